/*
 * Declares a final class that has no members at all.
 */
package com.ixsalia.kyanite.hotspots;

public final class HotspotRegistry {
}
