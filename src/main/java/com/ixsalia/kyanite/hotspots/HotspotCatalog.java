/*
 * Declares an empty final class with no fields or methods.
 */
package com.ixsalia.kyanite.hotspots;

public final class HotspotCatalog {
}
