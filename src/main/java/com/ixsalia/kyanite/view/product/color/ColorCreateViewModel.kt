/*
 * Holds the state of a color create-or-edit screen as Rx relays, and sends its create, update,
 * delete and list calls to a presenter obtained from ColorPresenterFactory. The screen writes into
 * colorName and colorValue. combineLatest lays those two values over the current originColorInfo
 * to produce editableColorInfo, which the screen reads back. Outcomes arrive on the factory's
 * message stream and are passed on through message. originColorInfo must be set before
 * subscribeOriginColorInfo is called, or a default ColorInfo seeds the edit relays instead.
 */
package com.ixsalia.kyanite.view.product.color

import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.ixsalia.basic.RootApplication
import com.ixsalia.product.models.ColorInfo
import com.ixsalia.product.models.HandlerMessage
import com.ixsalia.product.models.ProductColor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ColorCreateViewModel : ViewModel() {
    private val repository by lazy {
        ColorPresenterFactory(RootApplication.getApplication())
    }

    private val messageRelay by lazy {
        PublishRelay.create<HandlerMessage>()
    }
    val message: PublishRelay<HandlerMessage>
        get() = messageRelay

    private val colorNameRelay by lazy {
        BehaviorRelay.createDefault("")
    }

    val colorName: BehaviorRelay<String>
        get() = colorNameRelay

    private val colorValueRelay by lazy {
        BehaviorRelay.createDefault(ProductColor.NONE.first)
    }
    val colorValue: BehaviorRelay<Int>
        get() = colorValueRelay

    private val originColorInfoRelay by lazy {
        BehaviorRelay.createDefault(ColorInfo())
    }

    private val editableColorInfoRelay by lazy {
        BehaviorRelay.createDefault(ColorInfo())
    }

    val editableColorInfo: BehaviorRelay<ColorInfo>
        get() = editableColorInfoRelay

    /**
     * Keeps every other field of the current origin, such as its id, and replaces only color and
     * name. With an origin of id 7 named "Red", typing "Reds" gives a copy with id 7 and name
     * "Reds".
     */
    private fun buildColorInfo(t1: String, t2: Int): ColorInfo {
        return originColorInfo.value!!.copy(color = t2, name = t1)
    }

    init {

        // Subscribing the relay itself as the observer means each message the factory emits is
        // re-emitted to whoever listens on message.
        this.repository.message.subscribe(this.messageRelay)

        // Both relays have defaults, so this emits at once with an empty name and
        // ProductColor.NONE.first. distinctUntilChanged drops any result equal to the previous
        // one, which stops the screen's setText echo from emitting the same info again.
        Observable.combineLatest(
            colorName,
            colorValue,
            { t1: String, t2: Int -> buildColorInfo(t1, t2) })
            .distinctUntilChanged { t1, t2 -> t1.equals(t2) }
            .subscribe(editableColorInfo)
    }

    val originColorInfo: BehaviorRelay<ColorInfo>
        get() = originColorInfoRelay

    fun createColor() {
        // The color Int is sent as its decimal text, so 255 becomes "255".
        this.repository.createPresenter().addColor(colorName.value!!, "${colorValue.value}")
    }

    fun deleteColor() {
        this.repository.createPresenter().deleteColor("${originColorInfo.value!!.id}")
    }


    /**
     * BehaviorRelay replays its current value, so this pushes the origin name and color into the
     * edit relays once, as soon as it is first called; later calls and origins leave the edits.
     */
    private var originColorInfoDisposable: Disposable? = null

    fun subscribeOriginColorInfo() {
        if (originColorInfoDisposable != null) return
        originColorInfoDisposable = originColorInfo.take(1).subscribe {
            colorName.accept(it.name)
            colorValue.accept(it.color)
        }
    }

    override fun onCleared() {
        originColorInfoDisposable?.dispose()
        super.onCleared()
    }

    fun getColorList(): List<ColorInfo> {
        return repository.createPresenter().colors
    }

    fun updateColor() {
        this.repository.createPresenter().updateColor(
            colorName.value!!,
            "${colorValue.value}",
            "${originColorInfo.value!!.id}"
        )
    }
}
