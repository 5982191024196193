package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's search SDK (not served by the registry): the answer to an address search,
 * which the stand-in's GeoCoder is never asked for.
 */
public class GeoCodeResult {
}
