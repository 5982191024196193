/*
 * Callbacks reporting a found member or a failed mobile lookup.
 */
package com.ixsalia.vip.view.query

import com.ixsalia.entity.VipEntity
import presenter.PresenterView

interface MemberQueryView : PresenterView {
    fun showVipEntity(vipEntity: VipEntity)
    fun showMobileError()
}
