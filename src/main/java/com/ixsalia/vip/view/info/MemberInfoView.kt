/*
 * Lets the presenter hand a loaded member, or null, to its screen.
 */
package com.ixsalia.vip.view.info

import com.ixsalia.entity.VipEntity
import presenter.PresenterView

interface MemberInfoView : PresenterView{

    fun showVipInfo(vipEntity: VipEntity?)
}
