/*
 * An empty final class; it declares no fields or methods.
 */
package com.ixsalia.kyanite.hotspots;

public final class HotspotNamespace {
}
