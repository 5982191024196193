/*
 * Drives a clothing product edit screen: it loads and saves a ClothProductEntity through
 * ProductEditDataSourceProxy, edits the product's colour and size variant rows in memory, and
 * prints size labels. Each repository call runs inside an RxJava Observable whose disposable is
 * registered with addDisposable, and the results go to the attached ClothProductEditView. The
 * variant editors all work on specList, where a colour row (itemTypes 1) is followed by its size
 * rows (itemTypes 2), and a negative type hides a row as deleted. Rows built here for one colour
 * share one sizeInfoList and one ColorInfo, so in-place edits to those reach every row of that
 * group. attachView must run before any repository call, because it creates the proxy.
 */
package com.ixsalia.kyanite.view.product.clothproductedit

import android.text.TextUtils
import com.ixsalia.agate.R
import com.ixsalia.entity.TagTemplate
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ClothesSizeItem
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.kyanite.view.product.productedit.ProductEditDataSourceProxy
import com.ixsalia.print.model.BluetoothPrinterManager
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.usage.PrinterUsage
import com.ixsalia.product.models.ClothesSizeInfo
import com.ixsalia.product.models.ClothesSizeType
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import io.reactivex.Observable
import label.LabelTemplateFactory
import label.TsplLabelBuilder
import http.ApiResponse
import printer.PrinterEncoder
import printlog.PrintLog
import com.ixsalia.basic.RootApplication
import app.util.CollectionUtils
import app.util.ToastUtils

/**
 * 服装产品编辑 Presenter
 */
class ClothProductEditPresenter : BasePresenter<ClothProductEditView>() {

    /**
     * Created in attachView from the view's context. Any method that reaches the repository before
     * attachView throws, because the lateinit is still unset.
     */
    private lateinit var productEditRepository: ProductEditDataSourceProxy

    override fun attachView(view: ClothProductEditView) {
        super.attachView(view)
        // The proxy needs the view's context, so attachView must receive a view whose getContext()
        // is non-null.
        productEditRepository = ProductEditDataSourceProxy(this.view?.getContext()!!)
    }

    fun loadProduct(id: Long) {
        // The repository read runs inside Observable.create, so subscribeOnIoObserveOnMain decides
        // its thread. The disposable goes to addDisposable so the request can be cleared together
        // with the presenter.
        addDisposable(
                Observable.create<ClothProductEntity> { emitter ->
                    emitter.onNext(productEditRepository.getClothProduct(id))
                    // Calling onComplete after the single onNext lets the completion callback hide
                    // the loading indicator on success.
                    emitter.onComplete()
                }
                        .subscribeOnIoObserveOnMain()
                        .subscribe({
                            view!!.showClothProduct(it)
                        }, {
                            it.printStackTrace()
                            // On a load error the loading is hidden and a failure message is shown.
                            view?.hideLoading()
                            view?.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                        },
                                {
                                    // In RxJava the completion callback runs only after success,
                                    // so the error path hides the loading itself.
                                    view?.hideLoading()
                                })
        )
    }

    /**
     * Uses the same single-shot pattern as loadProduct, but neither path hides a loading indicator
     * and the completion callback is empty. The arguments 20 and 0 are passed to the repository
     * unchanged.
     */
    fun getProductTypes() {
        addDisposable(
                Observable.create<ArrayList<ProductTypeEntity>> { emitter ->
                    emitter.onNext(productEditRepository.getProductTypes(20, 0))
                    emitter.onComplete()
                }
                        .subscribeOnIoObserveOnMain()
                        .subscribe({
                            view!!.showProductTypes(it)
                        }, {
                            it.printStackTrace()
                            view!!.showMessageRes(R.string.pos_stock_inventory_load_data_fail)
                        }, {

                        })
        )
    }

    /**移除尺码*/
    fun removeSizeItem(productEntity: ClothProductEntity?, index: Int) {
        // Removes the size row outright and drops its size code from the group's sizeInfoList.
        // index must be a valid specList position. A null product changes nothing and the view is
        // not notified.
        productEntity?.run {
            // 删除选择的尺码信息
            val items = specList[index]
            specList.removeAt(index)
            // sizeInfoList is the list shared by the colour's rows, so removing the code here also
            // updates the selection that addSelectedSizes later compares against.
            CollectionUtils.removeIf(items.sizeInfoList) {
                it.code == items.clothesSizeInfo.size.code
            }
            view?.onSizeItemRemoved(index)
        }
    }

    /**将尺码标记为删除*/
    fun markSizeItemDeleted(productEntity: ClothProductEntity?, index: Int) {
        // Unlike removeSizeItem, the row stays in specList with itemTypes -2. That lets
        // addSelectedSizes and changeItemSize find and revive it by colour id and size code.
        productEntity?.run {
            val items = specList[index]
            // The copy keeps the same clothesSizeInfo and sizeInfoList references; only the type
            // becomes -2.
            specList[index] = items.copy(items.clothesSizeInfo, -2, items.sizeInfoList)
            CollectionUtils.removeIf(items.sizeInfoList) {
                it.code == items.clothesSizeInfo.size.code
            }
            view?.onSizeItemChanged(index)
        }
    }

    /**添加尺码*/
    fun addSelectedSizes(productEntity: ClothProductEntity?, selectSizeInfo: ArrayList<SizeInfo>, index: Int) {
        // index is expected to point at the colour row. itemChanged gates the single
        // onSizeListChanged call at the end, so a selection equal to the current sizes does not
        // notify the view.
        var itemChanged = false
        productEntity?.run {
            val items = specList[index]
            val sizeInfoList = items.sizeInfoList
            // The scan steps past every size row, whether live (2) or hidden (-2), and stops at
            // the next colour row or the list end. Example: [C(1), S(2), M(-2), D(1)] with index 0
            // ends with insertPosition 3, so the group span passed below is index + 1 = 1 with a
            // count of 3 - 0 - 1 = 2.
            var insertPosition = index + 1
            while (insertPosition < specList.size && Math.abs(specList[insertPosition].itemTypes) == 2) {
                insertPosition++
            }
            // An empty selection marks every size row of the group deleted.
            if (selectSizeInfo.isEmpty() && sizeInfoList.isNotEmpty()) {
                // The for loop below does nothing for an empty selection, so this branch is the
                // only place that hides the group's rows in that case.
                CollectionUtils.applyInRange(specList, index + 1, insertPosition - index - 1) {
                    if (it.itemTypes == 2) {
                        it.itemTypes = -2
                        true
                    } else false
                }
                itemChanged = true
            }
            // For each selected size, the inner scan goes over all old sizes again. Marking
            // unselected old sizes -2 repeats once per selected size, but the result is the same
            // each time.
            for (selectSize in selectSizeInfo) {
                var containSize = false

                // 统计待删除的尺码
                val oldSizeInfoList = sizeInfoList.listIterator()
                while (oldSizeInfoList.hasNext()) {
                    val oldSizeInfo = oldSizeInfoList.next()
                    // 如果新选择的尺码中没有旧的尺码，删除旧的尺码
                    if (CollectionUtils.find(selectSizeInfo) { it.code == oldSizeInfo.code } == null) {
                        CollectionUtils.applyInRange(specList, index + 1, insertPosition - index - 1) {
                            if (it.itemTypes == 2 && it.clothesSizeInfo.size.code == oldSizeInfo.code) {
                                it.itemTypes = -2
                                true
                            } else false
                        }
                        itemChanged = true
                    }
                    // containSize records whether this selected size was already in the group, so
                    // only newly chosen sizes reach the add branch.
                    if (oldSizeInfo.code == selectSize.code) {
                        containSize = true
                    }
                }

                // 如果有新增的尺码，添加子尺码
                if (!containSize) {
                    // The search covers the whole specList, but the colour id filter limits it to
                    // this group's hidden rows. A revived row keeps its old position and its
                    // clothesSizeInfo.
                    CollectionUtils.find(specList) {
                        it.itemTypes == -2 && it.clothesSizeInfo.color.id == items.clothesSizeInfo.color.id && it.clothesSizeInfo.size.code == selectSize.code
                    }?.apply {
                        // 被删除的尺码重新显示
                        itemTypes = 2
                    } ?: let {
                        // 添加新的尺码项
                        specList.add(insertPosition, ClothesSizeItem(
                                ClothesSizeInfo(items.clothesSizeInfo.color, selectSize, 0, true, 0L),
                                2,
                                sizeInfoList
                        ))
                        // Advancing after each insert keeps new rows in selection order behind the
                        // existing ones. Each new row holds sizeInfoList itself, so it joins the
                        // shared group list.
                        insertPosition++
                    }
                    itemChanged = true
                }
            }

            // 保存新的尺码信息
            sizeInfoList.clear()
            // The list is cleared and refilled rather than replaced, because every row of the
            // group holds this same list object. Afterwards it equals the selection, in selection
            // order.
            sizeInfoList += selectSizeInfo
            if (itemChanged) {
                view?.onSizeListChanged()
            }
        }
    }

    /**添加尺码，取消选择的尺码直接移除*/
    fun addSizesRemovingOld(productEntity: ClothProductEntity?, selectSizeInfo: ArrayList<SizeInfo>, index: Int) {
        // Unlike addSelectedSizes, unselected rows are removed from specList instead of marked -2,
        // and each new size always gets a fresh row.
        var itemChanged = false
        productEntity?.run {
            val items = specList[index]
            val sizeInfoList = items.sizeInfoList
            // The end of the group is taken as index + 1 + sizeInfoList.size. That matches the row
            // count only while each listed size has exactly one row after the colour row. Example:
            // index 3 with two sizes gives 6.
            var insertPosition = sizeInfoList.size + index + 1
            // An empty selection removes every size row of the group.
            if (selectSizeInfo.isEmpty() && sizeInfoList.isNotEmpty()) {
                // This branch is needed because the for loop below does nothing on an empty
                // selection.
                CollectionUtils.removeInRange(specList, { it.itemTypes == 2 }, index + 1, insertPosition - index - 1)
                itemChanged = true
            }
            for (selectSize in selectSizeInfo) {
                var containSize = false

                val oldSizeInfoList = sizeInfoList.listIterator()
                while (oldSizeInfoList.hasNext()) {
                    val oldSizeInfo = oldSizeInfoList.next()
                    // 如果新选择的尺码中没有旧的尺码，删除旧的尺码
                    if (CollectionUtils.find(selectSizeInfo) { it.code == oldSizeInfo.code } == null) {
                        // Kotlin evaluates the arguments before the call, so the count uses
                        // insertPosition as it was. The predicate then lowers insertPosition once
                        // for each row it matches, so the later insert still lands right after the
                        // shrunken group.
                        CollectionUtils.removeInRange(specList, {
                            val matched = it.itemTypes == 2 && it.clothesSizeInfo.size.code == oldSizeInfo.code
                            if (matched) {
                                // 被删除的项位于插入位置之前
                                insertPosition--
                            }
                            matched
                        }, index + 1, insertPosition - index - 1)
                        itemChanged = true
                    }
                    if (oldSizeInfo.code == selectSize.code) {
                        containSize = true
                    }
                }

                // 如果有新增的尺码，添加子尺码
                if (!containSize) {
                    // Each new size gets its own row holding the shared sizeInfoList, and
                    // insertPosition then moves past that row.
                    specList.add(insertPosition, ClothesSizeItem(
                            ClothesSizeInfo(items.clothesSizeInfo.color, selectSize, 0, true, 0L),
                            2,
                            sizeInfoList
                    ))
                    insertPosition++
                    itemChanged = true
                }
            }

            // 保存新的尺码信息
            sizeInfoList.clear()
            // Refilled in place for the same reason as in addSelectedSizes: every row of the group
            // refers to this list.
            sizeInfoList += selectSizeInfo
            if (itemChanged) {
                view?.onSizeListChanged()
            }
        }
    }

    /**替换尺码*/
    fun changeItemSize(productEntity: ClothProductEntity?, selectSizeList: ArrayList<SizeInfo>, index: Int) {
        // Only the first entry of selectSizeList is used, so an empty list throws
        // IndexOutOfBoundsException.
        productEntity?.run {
            val newSize = selectSizeList[0]

            // 判断新的尺码是否已经存在
            val items = specList[index]
            val sizeInfoList = items.sizeInfoList
            // A match on the row's own current code is ignored. Picking the same size again
            // therefore passes the check and just rewrites the row's fields.
            val existItem = sizeInfoList.firstOrNull {
                items.clothesSizeInfo.size.code != it.code && it.code == newSize.code
            }
            if (existItem != null) {
                // 尺码已经存在
                ToastUtils.showToast(newSize.name + App.application.getString(R.string.product_size_exist))
                // This return leaves changeItemSize itself, so the view gets no onSizeListChanged.
                return
            }

            // 如果尺码存在，则等同于添加尺码操作
            val targetSizes = CollectionUtils.find(specList) {
                it.itemTypes == -2 && it.clothesSizeInfo.color.id == items.clothesSizeInfo.color.id && it.clothesSizeInfo.size.code == newSize.code
            }
            // Reviving swaps rows: the hidden row of the new size becomes visible, the current row
            // is hidden, and the group list trades the old code for the revived row's SizeInfo.
            targetSizes?.apply {
                // 恢复尺码为显示状态
                itemTypes = 2
                // 将旧的尺码项标记为删除
                items.itemTypes = -2
                // 从尺码组中移除旧的尺码
                CollectionUtils.removeIf(items.sizeInfoList) {
                    it.code == items.clothesSizeInfo.size.code
                }
                // 添加新的尺码
                items.sizeInfoList.add(clothesSizeInfo.size)
            } ?: let {
                // With no hidden row to revive, the row's SizeInfo is edited in place. Rows built
                // in this class put that same SizeInfo instance into sizeInfoList, so for them the
                // group list sees the new code too.
                items.clothesSizeInfo.size.name = newSize.name
                items.clothesSizeInfo.size.code = newSize.code
                items.clothesSizeInfo.size.groupID = newSize.groupID
            }
            view?.onSizeListChanged()
        }
    }

    /**添加颜色*/
    fun addColors(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>) {
        // sb collects the selected names in selection order, joined by "/"; for example, Red then
        // Blue gives "Red/Blue". Every selection entry is added, whether the colour is new or
        // already present.
        val sb = StringBuilder()
        var itemsChanged = false
        productEntity?.run {
            // An empty selection skips this loop, so no colour is removed, itemsChanged stays
            // false, and an empty string is passed to selectedOption.
            for ((index, selectColor) in selectColorList.withIndex()) {
                if (index > 0) {
                    sb.append("/")
                }
                sb.append(selectColor.name)
                var colorExist = false
                // 去除旧的颜色属性
                val oldAttributeList = attributeList.listIterator()
                // All unselected old colours are removed during the first outer pass; later passes
                // only set colorExist.
                while (oldAttributeList.hasNext()) {
                    val oldColorItem = oldAttributeList.next()
                    // 如果新的颜色中没有旧的颜色，移除旧的颜色信息
                    if (CollectionUtils.find(selectColorList) { it.id == oldColorItem.id } == null) {
                        // 销毁不用的子颜色
                        CollectionUtils.removeIf(specList) {
                            it.clothesSizeInfo.color.id == oldColorItem.id
                        }
                        // 删除父颜色
                        oldAttributeList.remove()
                        itemsChanged = true
                    }
                    if (oldColorItem.id == selectColor.id) {
                        colorExist = true
                    }
                }
                // 如果是新的颜色，新增子颜色
                if (!colorExist) {
                    // 创建统一尺码
                    val size = SizeInfo(ClothesSizeType.CLOTHES_AVG)
                    // 尺码组
                    val sizeGroup = arrayListOf(size)
                    // The colour row (1) and one size row (2) share the average SizeInfo and the
                    // one-element sizeGroup list. That list becomes the group's sizeInfoList for
                    // later size edits.
                    val colorItem = ClothesSizeItem(
                            ClothesSizeInfo(selectColor, size, 0, true, 0L),
                            1,
                            sizeGroup
                    )
                    val sizeItem = ClothesSizeItem(
                            ClothesSizeInfo(selectColor, size, 0, true, 0L),
                            2,
                            sizeGroup
                    )
                    // 添加新的颜色
                    attributeList.add(selectColor)
                    // 添加新的变体
                    specList.add(colorItem)
                    // New groups are appended at the end of specList, colour row first, which is
                    // the layout addSelectedSizes scans.
                    specList.add(sizeItem)
                    itemsChanged = true
                }
            }
            // 发送颜色选择变化的广播事件
            selectedOption.accept(sb.toString())
        }

        // The view is told only when specList or attributeList was actually changed.
        if (itemsChanged) {
            // 数据改变
            view?.onSizeListChanged()
        }
    }

    /**添加颜色，取消选择的颜色标记为删除*/
    fun addColorsMarkingOld(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>) {
        // Follows the same flow as addColors, but an unselected colour's rows are hidden by
        // negating their type (1 to -1, 2 to -2) and kept in specList, so reselecting the colour
        // can bring them back.
        val sb = StringBuilder()
        var itemsChanged = false
        productEntity?.run {
            for ((index, selectColor) in selectColorList.withIndex()) {
                if (index > 0) {
                    sb.append("/")
                }
                sb.append(selectColor.name)
                var colorExist = false
                // 去除旧的颜色属性
                val oldAttributeList = attributeList.listIterator()
                while (oldAttributeList.hasNext()) {
                    val oldColorItem = oldAttributeList.next()
                    // 如果新的颜色中没有旧的颜色，将旧颜色的变体标记为删除
                    if (CollectionUtils.find(selectColorList) { it.id == oldColorItem.id } == null) {
                        // Only the attributeList entry is removed; the rows stay in specList with
                        // negative types.
                        CollectionUtils.applyAll(specList) {
                            val matched = it.clothesSizeInfo.color.id == oldColorItem.id
                            if (matched) {
                                if (it.itemTypes == 1) {
                                    it.itemTypes = -1
                                } else if (it.itemTypes == 2) {
                                    it.itemTypes = -2
                                }
                            }
                            matched
                        }
                        // 删除父颜色
                        oldAttributeList.remove()
                        itemsChanged = true
                    }
                    if (oldColorItem.id == selectColor.id) {
                        colorExist = true
                    }
                }
                // 如果是新的颜色，新增子颜色
                if (!colorExist) {
                    // 创建统一尺码
                    val size = SizeInfo(ClothesSizeType.CLOTHES_AVG)
                    // 尺码组
                    val sizeGroup = arrayListOf(size)
                    val colorItem = ClothesSizeItem(
                            ClothesSizeInfo(selectColor, size, 0, true, 0L),
                            1,
                            sizeGroup
                    )
                    val sizeItem = ClothesSizeItem(
                            ClothesSizeInfo(selectColor, size, 0, true, 0L),
                            2,
                            sizeGroup
                    )
                    // 添加新的颜色
                    attributeList.add(selectColor)
                    // 恢复被标记为删除的变体，没有则添加新的变体
                    if (!CollectionUtils.applyAll(specList) {
                                // All rows of the reselected colour are revived, including size
                                // rows that were hidden one by one before the colour was dropped.
                                // When applyAll reports no match for this colour id, the prepared
                                // colorItem and sizeItem are appended instead.
                                val matched = it.clothesSizeInfo.color.id == selectColor.id
                                if (matched) {
                                    if (it.itemTypes == -1) {
                                        it.itemTypes = 1
                                    } else if (it.itemTypes == -2) {
                                        it.itemTypes = 2
                                    }
                                }
                                matched
                            }) {
                        specList.add(colorItem)
                        specList.add(sizeItem)
                    }
                    // itemsChanged is set for a newly selected colour whether its rows were
                    // revived or appended.
                    itemsChanged = true
                }
            }
            // 发送颜色选择变化的广播事件
            selectedOption.accept(sb.toString())
        }

        if (itemsChanged) {
            // 数据改变
            view?.onSizeListChanged()
        }
    }

    /**替换颜色*/
    fun changeItemColor(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>, index: Int) {
        // Only the first entry of selectColorList is used. A colour already present under a
        // different id stops the method with a toast and no view update.
        productEntity?.run {
            val newColor = selectColorList[0]

            // 判断新的颜色是否已经存在
            val items = specList[index]
            val existItem = attributeList.firstOrNull {
                // Comparing against the row's own colour id lets the user reselect the current
                // colour without the warning.
                items.clothesSizeInfo.color.id != it.id && it.id == newColor.id
            }
            if (existItem != null) {
                // 颜色已经存在
                ToastUtils.showToast(newColor.name + App.application.getString(R.string.product_color_exist))
                return
            }

            // The ColorInfo is changed in place; addColors puts the same instance into attributeList
            // and the rows, so the joined names below already carry the new name.
            items.clothesSizeInfo.color.run {
                this.name = newColor.name
                this.color = newColor.color
                this.id = newColor.id
            }
            // The joined names are rebuilt from attributeList in its current order and published
            // the same way addColors does.
            val sb = attributeList.joinToString(separator = "/") { it.name }
            // 发送颜色选择变化的广播事件
            selectedOption.accept(sb)
            view?.onSizeListChanged()
        }
    }

    /**更新产品*/
    fun updateProduct(productEntity: ClothProductEntity?) {
        // A response with isSuccess false shows the server message when it is non-empty, otherwise
        // the fixed failure string. A thrown error shows its own message, or the fixed string when
        // it has none.
        addDisposable(
                Observable.create<ApiResponse> {
                    it.onNext(productEditRepository.updateClothProduct(productEntity))
                    it.onComplete()
                }.subscribeOnIoObserveOnMain()
                        .subscribe({
                            if (it.isSuccess) {
                                view!!.showMessageRes(R.string.pos_update_product_success)
                                view!!.onUpdateSuccess()
                            } else {
                                val message = it.message
                                if (message != null && message.isNotEmpty()) {
                                    view!!.showMessage(message)
                                } else {
                                    view!!.showMessageRes(R.string.pos_update_product_fail)
                                }
                            }
                        }, {
                            it.printStackTrace()
                            if (it.message == null) {
                                view!!.showMessageRes(R.string.pos_update_product_fail)
                            } else {
                                view!!.showMessage(it.message ?: "")
                            }
                        }, {

                        })
        )
    }

    /**创建产品*/
    fun createProduct(productEntity: ClothProductEntity?) {
        // Mirrors updateProduct, using the create call, the create strings and onCreateSuccess.
        addDisposable(
                Observable.create<ApiResponse> {
                    it.onNext(productEditRepository.createClothProduct(productEntity))
                    it.onComplete()
                }.subscribeOnIoObserveOnMain()
                        .subscribe({
                            if (it.isSuccess) {
                                view!!.showMessageRes(R.string.pos_create_product_success)
                                view!!.onCreateSuccess()
                            } else {
                                val message = it.message
                                if (message != null && message.isNotEmpty()) {
                                    view!!.showMessage(message)
                                } else {
                                    view!!.showMessageRes(R.string.pos_create_product_fail)
                                }
                            }
                        }, {
                            it.printStackTrace()
                            if (it.message == null) {
                                view!!.showMessageRes(R.string.pos_create_product_fail)
                            } else {
                                view!!.showMessage(it.message ?: "")
                            }
                        }, {

                        })
        )
    }

    /**保存产品*/
    fun saveProduct(isEdit: Boolean, productEntity: ClothProductEntity?) {
        // TextUtils.isEmpty treats a null name and "" alike, so both stop the save before any
        // request is made.
        if (productEntity == null || TextUtils.isEmpty(productEntity.name)) {
            view?.showMessageRes(R.string.product_edit_name_not_be_empty)
            return
        }
        // isEdit alone chooses the request; the entity is passed on as it is.
        if (isEdit) {
            updateProduct(productEntity)
        } else {
            createProduct(productEntity)
        }
    }

    /**打印条码*/
    fun printTagLabels(entity: ClothProductEntity?) {
        // A null entity returns at once, with no message.
        entity ?: return

        // With no printer the method stops before any label is built.
        val printers = PrinterUsage.getInstance(App.application).getPrinters()
        if (printers.isEmpty()) {
            ToastUtils.showToast(R.string.printer_notify_connected_failed)
            return
        }

        // One PrintContent collects every label, and the same content is later sent to each
        // printer, so each printer prints the full set.
        val content = PrintContent()
        val listener = PrintLog.getInstance()
        // 所有模板项都会打印
        val labelBuilder = TsplLabelBuilder {
            it.checkName == "productVipPrice"
            true
        }
        // The density is set once and applies to every label this builder produces.
        labelBuilder.density = 0

        // The base template is created once, with the current time, and buildTagTemplate fills
        // each row's data into it.
        val baseTemp = LabelTemplateFactory.createGeneralTemplate(
                App.application, System.currentTimeMillis())

        entity.specList.forEach {
            // Type 1 colour rows and rows marked deleted get no label; every other row prints qty
            // copies, so a qty of 0 prints none.
            if (it.itemTypes == 1 || it.itemTypes < 0) {
                return@forEach
            }
            // Example: a size row with qty 3 adds three copies of its label commands to content.
            for (i in 0 until it.clothesSizeInfo.qty) {
                content.addData(labelBuilder.buildCommands(buildTagTemplate(entity, baseTemp, it)), 0, 0)
            }
        }

        for (printer in printers) {
            // Each printer gets its own PrintJob over the shared content.
            val printJob = PrintJob(
                    printer, content, PrinterEncoder())
            // Every state change is recorded in PrintLog, not only the final one. The toast is
            // posted through RootApplication.runOnMainThread, so it shows on the main thread
            // whichever thread reports the state.
            printJob.setStateListener { job, status ->
                if (printJob.isFinished && status != 4) {
                    RootApplication.runOnMainThread { ToastUtils.showToast(R.string.printer_notify_connected_failed) }
                }
                listener.record(printJob)
            }
            BluetoothPrinterManager.print(printJob)
        }
    }

    /**
     * Fills the template's named fields for one row. toString on a null value yields the text
     * "null". The size/colour field puts the size first, for example "M/Red".
     */
    private fun buildTagTemplate(product: ClothProductEntity, baseTemp: TagTemplate, size: ClothesSizeItem): TagTemplate {
        val dataMap = HashMap<String, String>()
        dataMap["productBarcode"] = product.barcode.toString()
        dataMap["productName"] = product.name.toString()
        dataMap["productSizeColor"] = ("${size.clothesSizeInfo.size.name}/${size.clothesSizeInfo.color.name}")
        dataMap["productPrice"] = product.price.toString()
        dataMap["productVipPrice"] = product.memberPrice.toString()
        return TagTemplate.replaceContentToBuilder(baseTemp, dataMap)
    }

}
