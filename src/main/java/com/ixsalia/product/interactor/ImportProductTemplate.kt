/*
 * Copies a bundled product template spreadsheet to a directory the caller names, and reports
 * through ImportResult whether the copy worked. The Chinese template is used when the app language
 * is Chinese, and the English one otherwise. If the asset cannot be opened, open throws before any
 * result is built.
 */
package com.ixsalia.product.interactor

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import usecase.UseCase
import util.FileUtils
import app.util.ToastUtils

class ImportProductTemplate : UseCase<ImportProductTemplate.ImportRequest, ImportProductTemplate.ImportResult>() {

    override fun execute(requestValues: ImportRequest): ImportResult {
        val isZh = ToastUtils.isChinese(RootApplication.getApplication())

        //按语言选择商品模板
        val inputStream = RootApplication.getApplication().assets
            .open(if (isZh) "productTemplates_zh.xls" else "productTemplates_en.xls")

        // use closes the asset stream whether copyStream returns or throws, and the return inside
        // the block leaves execute with the copy result.
        inputStream.use {
            // The file name comes from a localized string resource, so a directory D and a name
            // resolving to N give D/N.xls.
            val savePath = requestValues.udiskPath + "/" +
                    RootApplication.getApplication().getString(R.string.pos_product_product_template_name) + ".xls"

            val result = FileUtils.copyStream(it, savePath)
            return ImportResult(result)
        }
    }

    class ImportRequest(val udiskPath: String) : UseCase.RequestValues

    class ImportResult(val success: Boolean) : UseCase.ResponseValue

    companion object
}
