/*
 * Immutable holder for one location fix: coordinates, altitude, speed, the three accuracy values
 * and an address.
 */
package com.ixsalia.kyanite.hotspots

data class LocationData(val verticalAccuracy: Double, val speed: Float, val longitude: Double,
                       val horizontalAccuracy: Double, val address: String, val latitude: Double, val accuracy: Double, val altitude: Double)
