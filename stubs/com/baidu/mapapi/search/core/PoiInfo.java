package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's search SDK (not served by the registry): one place found.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
