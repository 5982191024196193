/*
 * View contract the presenter drives: delivering ranks, opening a created member, and setting the
 * loading state.
 */
package com.ixsalia.vip.view.create

import com.ixsalia.entity.MemberRank
import presenter.PresenterView

interface MemberCreateView : PresenterView {
    fun showRankDiscounts(ranks: List<MemberRank>)
    fun openMemberInfo(customerId: Long)
    fun setLoading(isLoad: Boolean)
}
