/*
 * A ViewModel with no state beyond a tag string; clearing only calls the base class.
 */
package com.ixsalia.kyanite.viewmodel

import androidx.lifecycle.ViewModel

internal class CommunicateViewModel : ViewModel() {

    private val tag = "CommunicateViewModel"


    override fun onCleared() {
        super.onCleared()
    }
}
