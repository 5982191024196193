package com.ixsalia.agate.base

import com.trello.rxlifecycle2.LifecycleProvider

/**
 * A screen a presenter talks to; its lifecycle events (E) bound the presenter's streams.
 */
interface IView<E> : LifecycleProvider<E>
