/*
 * Declares a CardView subclass with only a protected constructor and an empty companion object.
 */
package com.ixsalia.ui.togglebuttonlayout

import androidx.cardview.widget.CardView

class ToggleButtonLayout protected constructor() : CardView(null) {

    companion object
}
