package com.ixsalia.kyanite.view.product.clothsize.clothsizeinfocreate

import com.ixsalia.kyanite.base.BaseView

/**
 * 创建 尺寸Info
 */
interface ClothSizeInfoCreateView : BaseView {

    /**
     * 删除成功
     */
    fun onDeleteSuccess()

    /**
     * 删除失败
     */
    fun onDeleteFailed(errorCode: Int)

    /**
     * 保存失败
     */
    fun onSaveFailed(errorCode: Int)

    /**
     * 保存成功
     */
    fun onSaveSuccess()
}
