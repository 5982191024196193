/*
 * Singleton holding fixed start and end values, assigned once in init.
 */
package com.ixsalia.product.models

object ProductDateRange {

  val startTime: Long
  val endTime: Long

  init {
    startTime = 1534749074000L
    endTime = 1536558119001L
  }
}
