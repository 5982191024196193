/*
 * Loads cloth products from a JSON string off the main thread and hands the list to the attached
 * view. attachView must run first, since it builds the navigator from the view's context.
 * loadClothProducts wraps buildClothProductList in an Observable that runs on IO and is observed
 * on main. The result goes to showClothProducts, an error is printed and reported through
 * showLoadError, and completion hides loading. The subscription is registered with addDisposable.
 */
package com.ixsalia.kyanite.view.product.importproduct

import android.text.TextUtils
import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.entity.ClothProductEntity
import com.ixsalia.kyanite.utils.subscribeOnIoObserveOnMain
import com.ixsalia.json.JsonHelper
import com.ixsalia.product.models.ProductPictureHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.json.JSONObject

class ImportProductClothSizePresenter<S> : BasePresenter<ImportProductClothView<S>>() {
    private lateinit var navigator: ImportProductNavigator

    override fun attachView(view: ImportProductClothView<S>) {
        super.attachView(view)
        // The !! throws if the view gives back a null context.
        navigator = ImportProductNavigatorImpl(view?.getContext()!!)
    }

    fun loadClothProducts(data: String) {
        addDisposable(
                Observable
                        .create<ArrayList<ClothProductEntity>> { buildClothProductList(data, it) }
                        .subscribeOnIoObserveOnMain()
                        .subscribe(
                                {
                                    view?.showClothProducts(it)
                                },
                                {
                                    it.printStackTrace()
                                    view?.showLoadError()
                                },
                                {
                                    view?.hideLoading()
                                }
                        )
        )
    }

    // Emits 20 copies of the parsed product, each name suffixed with its index
    private fun buildClothProductList(data: String, emitter: ObservableEmitter<ArrayList<ClothProductEntity>>) {
        val result = ArrayList<ClothProductEntity>()
        for (index in 1 until 21) {
            // The data is parsed again on every pass.
            val entity = JsonHelper.fromJson(data, ClothProductEntity::class.java)
            if (!TextUtils.isEmpty(data)) {
                val jsonObject = JSONObject(data)
                // sSpareField1 holds a nested JSON string whose "default" entry carries picture
                // data, parsed against the entity ID; a non-empty result replaces stockList.
                if (jsonObject.has("sSpareField1")) {
                    val otherString = jsonObject.optString("sSpareField1")
                    if (!TextUtils.isEmpty(otherString)) {
                        val otherObject = JSONObject(otherString)
                        if (otherObject.has("default")) {
                            val defaultStr = otherObject.optString("default")
                            val pictureList = ProductPictureHelper.parsePictures(entity.ID, defaultStr)
                            if (pictureList.isNotEmpty()) {
                                entity.stockList = pictureList.toMutableList()
                            }
                        }
                    }
                    // The raw sSpareField1 string is copied even when it is empty or has no
                    // "default" key.
                    entity.sSpareField1 = jsonObject.optString("sSpareField1")
                }
            }
            // A product named "Tee" yields "Tee1" through "Tee20".
            entity.name = "${entity.name}$index"
            result.add(entity)
        }
        // A JSONException from malformed data is thrown inside create, so RxJava routes it to the
        // error callback and nothing is emitted.
        emitter.onNext(result)
        emitter.onComplete()
    }
}
