/*
 * Callbacks the member-edit presenter uses to show a record, toggle editing and report success.
 */
package app.vip.edit

import com.ixsalia.entity.VipEntity
import presenter.PresenterView

interface VipEditView : PresenterView {

    fun showVip(vip: VipEntity?)

    fun setEditEnabled(enable: Boolean)

    fun onEditSucceeded()

    fun onDeleteSucceeded()
}
