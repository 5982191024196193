package com.ixsalia.agate.eventbus

/**
 * The outcome of a payment made in another app (code 1: paid), posted on the event bus.
 */
class BusPayEvent(val code: Int)
