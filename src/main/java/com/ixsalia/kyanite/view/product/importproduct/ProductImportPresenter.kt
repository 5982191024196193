/*
 * Keeps a clothing product's color and size rows in step with the user's picks and notifies
 * ProductTypeListView after each change; it also loads product types on an IO thread. specList is
 * a flat list of groups: a color title row (itemTypes 1) followed by its size rows (itemTypes 2),
 * with -1 and -2 marking rows that are hidden but kept so they can be restored. attributeList
 * holds the chosen colors, and selectedOption receives their names joined by "/". updateColors,
 * updateSizeList, changeSize and deselectSizeItem hide and restore rows with these marks, while
 * addColors, addSizes and removeSizeItem take rows out of specList. The rows of a group created
 * here share one sizeInfoList, so methods that change a group's sizes also rewrite that list.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.app.Activity
import app.util.CollectionUtils
import app.util.ToastUtils
import com.ixsalia.agate.R
import com.ixsalia.kyanite.base.App
import com.ixsalia.kyanite.databinding.AdapterProductItemBinding
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.entity.ClothesSizeItem
import com.ixsalia.kyanite.entity.ProductTypeEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.kyanite.view.product.productedit.ProductEditDataSourceProxy
import com.ixsalia.product.models.ClothesSizeInfo
import com.ixsalia.product.models.ClothesSizeType
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.SizeInfo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ProductImportPresenter(private val activity: Activity, val view: ProductTypeListView) {

    /**
     * Holds the subscription that each loadProductTypes call starts.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()

    private val productTypeLoader = ProductEditDataSourceProxy(activity)



    fun loadProductTypes(binding: AdapterProductItemBinding) {
        // Calls getProductTypes(20, 0) once on an IO thread, emits the list and completes, so the
        // result reaches the view on the main thread. The same binding is handed back to
        // bindTypeItems with the list. On an error the stack trace is printed and the view gets
        // the load-failure string.
        disposables.add(Observable.create<ArrayList<ProductTypeEntity>> { emitter ->
            emitter.onNext(productTypeLoader.getProductTypes(20, 0))
            emitter.onComplete()
        }.subscribeOnIoObserveOnMain()
                .subscribe(
                        Consumer<ArrayList<ProductTypeEntity>> {
                            view.bindTypeItems(it, binding)
                        },
                        Consumer<Throwable> { throwable ->
                            throwable.printStackTrace()
                            view.onLoadFailed(R.string.pos_stock_inventory_load_data_fail)
                        },
                        Action {})
        )
    }

    /**
     * Makes the product's colors match selectColorList. Colors no longer chosen have their rows
     * hidden (1 to -1, 2 to -2) and leave attributeList. Newly chosen colors either get their
     * hidden rows back or get a fresh title row plus one average-size row. The view is told to
     * redraw only if something changed.
     */
    fun updateColors(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>) {
        val colorContent = StringBuilder()
        var hasChange = false
        // With a null product nothing happens: no text update and no redraw.
        productEntity?.run {
            // With an empty selection the loop never runs, so every color is removed here first and
            // the option text becomes empty.
            if (selectColorList.isEmpty() && attributeList.isNotEmpty()) {
                CollectionUtils.applyAll(specList) {
                    if (it.itemTypes == 1) {
                        it.itemTypes = -1
                    } else if (it.itemTypes == 2) {
                        it.itemTypes = -2
                    }
                    true
                }
                attributeList.clear()
                hasChange = true
            }
            // Also builds the option text; for selections named A, B and C it becomes "A/B/C".
            selectColorList.forEachIndexed { index, colorInfo ->
                if (index > 0) {
                    colorContent.append("/")
                }
                colorContent.append(colorInfo.name)
                // The scan runs again for every selected color, but only the first pass removes
                // anything. After that, every remaining entry is in the selection, so later passes
                // only set isExistColor.
                val colorIterator = attributeList.listIterator()
                var isExistColor = false

                while (colorIterator.hasNext()) {
                    val color = colorIterator.next()
                    // An attributeList color that is missing from the whole selection is dropped,
                    // not just one that differs from the current colorInfo.
                    val colorModel = CollectionUtils.find(selectColorList) { it.id == color.id }
                    if (colorModel == null) {
                        // keep the items of the unselected color, but mark them as deleted
                        CollectionUtils.applyAll(specList) {
                            val matched = it.clothesSizeInfo.color.id == color.id
                            if (matched) {
                                if (it.itemTypes == 1) {
                                    it.itemTypes = -1
                                } else if (it.itemTypes == 2) {
                                    it.itemTypes = -2
                                }
                            }
                            matched
                        }
                        // Removing through the iterator is what lets the scan continue over
                        // attributeList while it shrinks.
                        colorIterator.remove()
                        hasChange = true
                    }
                    if (color.id == colorInfo.id) {
                        isExistColor = true
                    }
                }
                if (!isExistColor) {
                    // Both new rows share this single SizeInfo and this list, so a change to one
                    // row's size also shows in the other.
                    val sizeInfo = SizeInfo(ClothesSizeType.CLOTHES_AVG)
                    val sizeInfoList = arrayListOf<SizeInfo>()
                    sizeInfoList.add(sizeInfo)

                    val itemTitle = ClothesSizeItem(
                        ClothesSizeInfo(colorInfo, sizeInfo, 0, true, 0L), 1,
                        sizeInfoList
                    )
                    val itemFooter = ClothesSizeItem(
                        ClothesSizeInfo(colorInfo, sizeInfo, 0, true, 0L), 2,
                        sizeInfoList
                    )

                    // The same ColorInfo instance goes into attributeList and into both rows,
                    // which lets changeColor rename all three at once.
                    attributeList.add(colorInfo)
                    // restore previously deleted items of this color, or add new ones
                    val restored = CollectionUtils.applyAll(specList) {
                        val matched = it.clothesSizeInfo.color.id == colorInfo.id
                        if (matched) {
                            if (it.itemTypes == -1) {
                                it.itemTypes = 1
                            } else if (it.itemTypes == -2) {
                                it.itemTypes = 2
                            }
                        }
                        matched
                    }
                    // Fresh rows are added only when applyAll returns false. They are appended at
                    // the end of specList, so the new group comes after all existing groups.
                    if (!restored) {
                        specList.add(itemTitle)
                        specList.add(itemFooter)
                    }
                    hasChange = true
                }
            }
            selectedOption.accept("$colorContent")
        }

        // Text changes alone do not trigger a redraw; only row or color changes do.
        if (hasChange) {
            view.onSpecListChanged()
        }

    }

    /**
     * Changes the color of the row at index to the first entry of selectColorList, which must not
     * be empty. The change is refused with a toast if another color already in attributeList has
     * the new id.
     */
    fun changeColor(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>, index: Int) {
        if (productEntity == null) return
        val colorInfo = selectColorList[0]
        val clothesSizeItem = productEntity.specList[index]
        // The row's own current color is excluded, so choosing the color the row already has
        // passes this check.
        val existColor = productEntity.attributeList.firstOrNull { clothesSizeItem.clothesSizeInfo.color.id != it.id && it.id == colorInfo.id }
        if (existColor != null) {
            ToastUtils.showToast("${colorInfo.name}${App.application.getString(R.string.product_color_exist)}")
            return
        }
        // The color object is edited in place. For rows built here it is the same instance held in
        // attributeList, so the joined text below picks up the new name.
        clothesSizeItem.clothesSizeInfo.color.name = colorInfo.name
        clothesSizeItem.clothesSizeInfo.color.color = colorInfo.color
        clothesSizeItem.clothesSizeInfo.color.id = colorInfo.id

        val colorText = productEntity.attributeList.joinToString("/") { it.name }
        productEntity.selectedOption.accept("$colorText")
        view.onSpecListChanged()
    }

    /**
     * Changes the size of the row at index to the first entry of selectSizeList, which must not be
     * empty. The change is refused with a toast if the group's shared size list already has that
     * code on a different row.
     */
    fun changeSize(productEntity: ClothProductEntity?, selectSizeList: ArrayList<SizeInfo>, index: Int) {
        if (productEntity == null) return
        val sizeInfo = selectSizeList[0]
        val clothesSizeItem = productEntity.specList[index]
        // The size the row already has is excluded, so reselecting it is not reported as a
        // duplicate.
        val existSize = clothesSizeItem.sizeInfoList.firstOrNull {
            clothesSizeItem.clothesSizeInfo.size.code != it.code && it.code == sizeInfo.code
        }
        if (existSize != null) {
            ToastUtils.showToast("${sizeInfo.name}${App.application.getString(R.string.product_size_exist)}")
            return
        }

        // Looks for a hidden row of the same color that already has the new size code; reusing it
        // keeps that row's data.
        val deletedItem = CollectionUtils.find(productEntity.specList) {
            it.itemTypes == -2 &&
                    it.clothesSizeInfo.color.id == clothesSizeItem.clothesSizeInfo.color.id &&
                    it.clothesSizeInfo.size.code == sizeInfo.code
        }
        // The hidden row is brought back and this row is hidden in its place. The shared list
        // swaps the old code for the revived row's size.
        if (deletedItem != null) {
            deletedItem.itemTypes = 2
            clothesSizeItem.itemTypes = -2
            CollectionUtils.removeIf(clothesSizeItem.sizeInfoList) { it.code == clothesSizeItem.clothesSizeInfo.size.code }
            clothesSizeItem.sizeInfoList.add(deletedItem.clothesSizeInfo.size)
        } else {
            // With nothing to revive, the size is edited in place. For rows built here it is the
            // same object held in sizeInfoList, so the list follows.
            clothesSizeItem.clothesSizeInfo.size.name = sizeInfo.name
            clothesSizeItem.clothesSizeInfo.size.code = sizeInfo.code
            clothesSizeItem.clothesSizeInfo.size.groupID = sizeInfo.groupID
        }
        view.onSpecListChanged()
    }

    /**
     * Soft-delete version of addSizes. colorIndex must point at a color's title row. Sizes that
     * leave the selection have their rows marked -2, and sizes that join it revive a hidden row or
     * get a new row at the end of the group.
     */
    fun updateSizeList(
        productEntity: ClothProductEntity?,
        selectSizeInfo: ArrayList<SizeInfo>,
        colorIndex: Int
    ) {
        if (productEntity == null) return
        val colorSizeItem = productEntity.specList[colorIndex]
        val sizeInfoList = colorSizeItem.sizeInfoList
        var hasChange = false
        // The group ends at the first row that is neither 2 nor -2, so hidden rows stay inside the
        // scanned range.
        var endIndex = colorIndex + 1
        while (endIndex < productEntity.specList.size &&
            (productEntity.specList[endIndex].itemTypes == 2 || productEntity.specList[endIndex].itemTypes == -2)
        ) {
            endIndex++
        }

        // With an empty selection the loop below never runs, so every visible size row of the
        // group is hidden here.
        if (selectSizeInfo.isEmpty() && sizeInfoList.isNotEmpty()) {
            CollectionUtils.applyInRange(
                productEntity.specList,
                colorIndex + 1,
                endIndex - colorIndex - 1
            ) {
                if (it.itemTypes == 2) {
                    it.itemTypes = -2
                    true
                } else {
                    false
                }
            }
            hasChange = true
        }

        selectSizeInfo.forEach { size ->
            val iterator = sizeInfoList.listIterator()
            var exist = false

            while (iterator.hasNext()) {
                val existSize = iterator.next()
                // As in updateColors, unselected sizes are found on every pass, but rows already
                // marked -2 fail the itemTypes == 2 test, so marking them again has no effect.
                val sizeInfo = CollectionUtils.find(selectSizeInfo) { it.code == existSize.code }

                if (sizeInfo == null) {
                    // The scan starts after the title row. Example: colorIndex 4 with 3 size rows
                    // gives endIndex 8, so it starts at 5 and covers 8 - 4 - 1 = 3 rows.
                    CollectionUtils.applyInRange(
                        productEntity.specList,
                        colorIndex + 1,
                        endIndex - colorIndex - 1
                    ) {
                        if (it.itemTypes == 2 &&
                            it.clothesSizeInfo.size.code == existSize.code
                        ) {
                            it.itemTypes = -2
                            true
                        } else {
                            false
                        }
                    }
                    hasChange = true
                }

                if (existSize.code == size.code) {
                    exist = true
                }
            }

            // The lookup spans all of specList but requires this group's color id, so it does not
            // pick up rows from other colors.
            if (!exist) {
                val deletedItem = CollectionUtils.find(productEntity.specList) {
                    it.itemTypes == -2 && it.clothesSizeInfo.color.id == colorSizeItem.clothesSizeInfo.color.id &&
                            it.clothesSizeInfo.size.code == size.code
                }
                if (deletedItem != null) {
                    deletedItem.itemTypes = 2
                } else {
                    // The new row shares the group's color object and its sizeInfoList, keeping it
                    // tied to the rest of the group.
                    val itemTemp = ClothesSizeItem(
                        ClothesSizeInfo(
                            colorSizeItem.clothesSizeInfo.color,
                            size,
                            0,
                            true,
                            0L
                        ), 2, sizeInfoList
                    )
                    // It is inserted right after the last row of the group, and endIndex moves
                    // along so later new sizes follow it in selection order.
                    productEntity.specList.add(endIndex, itemTemp)
                    endIndex++
                }
                hasChange = true
            }
        }
        // Every row of the group holds this same list, so replacing its contents updates them all.
        // With an empty selection every row was marked above and the list ends up empty.
        sizeInfoList.clear()
        sizeInfoList.addAll(selectSizeInfo)
        if (hasChange) {
            view.onSpecListChanged()
        }

    }

    /**
     * Hard-delete version of updateColors: rows of unselected colors are removed from specList
     * rather than hidden, and new colors always get a fresh title row plus one average-size row.
     */
    fun addColors(productEntity: ClothProductEntity?, selectColorList: ArrayList<ColorInfo>) {
        val colorContent = StringBuilder()
        var hasChange = false
        productEntity?.run {
            selectColorList.forEachIndexed { index, colorInfo ->
                if (index > 0) {
                    colorContent.append("/")
                }
                colorContent.append(colorInfo.name)
                val colorIterator = attributeList.listIterator()
                var isExistColor = false

                while (colorIterator.hasNext()) {
                    val color = colorIterator.next()
                    val colorModel = CollectionUtils.find(selectColorList) { it.id == color.id }
                    if (colorModel == null) {
                        // Removes every row of that color, title included, wherever it sits in
                        // specList.
                        CollectionUtils.removeIf(specList) { it.clothesSizeInfo.color.id == color.id }
                        colorIterator.remove()
                        hasChange = true
                    }
                    if (color.id == colorInfo.id) {
                        isExistColor = true
                    }
                }
                if (!isExistColor) {
                    val sizeInfo = SizeInfo(ClothesSizeType.CLOTHES_AVG)
                    val sizeInfoList = arrayListOf<SizeInfo>()
                    sizeInfoList.add(sizeInfo)

                    val itemTitle = ClothesSizeItem(
                        ClothesSizeInfo(colorInfo, sizeInfo, 0, true, 0L), 1,
                        sizeInfoList
                    )
                    val itemFooter = ClothesSizeItem(
                        ClothesSizeInfo(colorInfo, sizeInfo, 0, true, 0L), 2,
                        sizeInfoList
                    )

                    attributeList.add(colorInfo)
                    // New groups are always appended at the end of specList.
                    specList.add(itemTitle)
                    specList.add(itemFooter)
                    hasChange = true
                }
            }
            selectedOption.accept("$colorContent")
        }

        if (hasChange) {
            view.onSpecListChanged()
        }

    }

    /**
     * Removes the size row at index outright and drops its size code from the group's shared list.
     * The row is read before removal so its code is still available. The view gets the index for a
     * single-row removal.
     */
    fun removeSizeItem(productEntity: ClothProductEntity?, index: Int) {
        productEntity?.run {
            val item = specList[index]
            specList.removeAt(index)
            CollectionUtils.removeIf(item.sizeInfoList) {
                it.code == item.clothesSizeInfo.size.code
            }
            view.onSpecItemRemoved(index)
        }
    }

    /**
     * Hard-delete version of updateSizeList for the group whose title is at colorIndex. Unselected
     * sizes lose their rows, and newly chosen sizes get rows appended at the end of the group.
     */
    fun addSizes(productEntity: ClothProductEntity?, filterList: ArrayList<SizeInfo>, colorIndex: Int) {
        productEntity?.run {
            var hasChange = false
            val colorSizeItem = specList[colorIndex]
            val sizeInfoList = colorSizeItem.sizeInfoList
            // Assumes exactly one row per entry of sizeInfoList. For example, colorIndex 2 with 3
            // sizes gives endIndex 6, so rows 3 to 5 are the group.
            var endIndex = colorIndex + sizeInfoList.size + 1

            // An empty filter list removes all the group's size rows here, since the loop below
            // does not run.
            if (filterList.isEmpty() && sizeInfoList.isNotEmpty()) {
                CollectionUtils.removeInRange(
                    specList,
                    { it.itemTypes == 2 },
                    colorIndex + 1,
                    endIndex - colorIndex - 1
                )
                hasChange = true
            }

            filterList.forEach { size ->
                val iterator = sizeInfoList.listIterator()
                var exist = false

                while (iterator.hasNext()) {
                    val existSize = iterator.next()
                    val sizeInfo = CollectionUtils.find(filterList) { it.code == existSize.code }

                    if (sizeInfo == null) {
                        CollectionUtils.removeInRange(
                            specList,
                            {
                                if (it.itemTypes == 2 &&
                                    it.clothesSizeInfo.size.code == existSize.code
                                ) {
                                    // Each removed row pulls endIndex back by one, so rows
                                    // inserted later still land right after the group. The range
                                    // length passed in was computed before these decrements.
                                    endIndex--
                                    true
                                } else {
                                    false
                                }
                            },
                            colorIndex + 1,
                            endIndex - colorIndex - 1
                        )
                        hasChange = true
                    }

                    if (existSize.code == size.code) {
                        exist = true
                    }
                }

                if (!exist) {
                    val itemTemp = ClothesSizeItem(
                        ClothesSizeInfo(colorSizeItem.clothesSizeInfo.color, size, 0, true, 0L),
                        2,
                        sizeInfoList
                    )
                    // New rows go in at the current end of the group in filterList order, each
                    // moving endIndex one further.
                    specList.add(endIndex, itemTemp)
                    endIndex++
                    hasChange = true
                }
            }
            // The shared list is rewritten last because the scans above read the old sizes from
            // it.
            sizeInfoList.clear()
            sizeInfoList.addAll(filterList)

            if (hasChange) {
                view.onSpecListChanged()
            }
        }
    }

    /**
     * Hides the size row at position instead of removing it, so updateSizeList or changeSize can
     * bring it back later. Its size code is dropped from the group's shared list, and the view is
     * told about that single row.
     */
    fun deselectSizeItem(productEntity: ClothProductEntity?, position: Int) {
        productEntity?.run {
            val item = specList[position]
            // A copy marked -2 replaces the row but keeps the same clothesSizeInfo and
            // sizeInfoList instances, so the group still shares one list.
            specList[position] = item.copy(
                clothesSizeInfo = item.clothesSizeInfo,
                itemTypes = -2,
                sizeInfoList = item.sizeInfoList
            )
            // Matching is by the row's size code, so any entry in the shared list with that code
            // is removed.
            CollectionUtils.removeIf(item.sizeInfoList) {
                it.code == item.clothesSizeInfo.size.code
            }
            view.onSpecItemDeselected(position)
        }
    }
}
