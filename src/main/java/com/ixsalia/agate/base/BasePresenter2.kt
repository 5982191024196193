package com.ixsalia.agate.base

/**
 * A presenter of a screen of type V; the screen calls onDestroy when it goes away, and the
 * presenter lets go of what it holds.
 */
abstract class BasePresenter2<V> {

    open fun onDestroy() {
    }
}
