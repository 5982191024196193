/*
 * Callbacks that report, for each size-group request, either success or a server error code.
 */
package com.ixsalia.kyanite.view.product.clothsize.clothtypecreate

import com.ixsalia.kyanite.base.BaseView

interface ClothTypeCreateView : BaseView {
    fun onCreateSuccess()
    fun showSaveError(code:Int)

    fun onUpdateSuccess()
    fun showUpdateError(code:Int)

    fun onDeleteSuccess()
    fun showDeleteError(code:Int)

}
