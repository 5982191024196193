package com.ixsalia.agate.more.ordercode

import com.ixsalia.kyanite.utils.MultiClickListener

/**
 * Taps on the order-code scanner: the camera keeps scanning whatever the taps.
 */
class TouchCallback : MultiClickListener.Callback {
    override fun onSingleClick() {
    }

    override fun onDoubleClick() {
    }
}
