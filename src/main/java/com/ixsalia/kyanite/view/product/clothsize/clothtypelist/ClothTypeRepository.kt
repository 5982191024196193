package com.ixsalia.kyanite.view.product.clothsize.clothtypelist

import com.ixsalia.product.models.ClothesSizeGroup

/**
 * @description: 服装尺码数据仓库
 */
interface ClothTypeRepository{

    /**
     * 获取尺码分组
     */
    fun getClothSizeGroups(): MutableList<ClothesSizeGroup>

}
