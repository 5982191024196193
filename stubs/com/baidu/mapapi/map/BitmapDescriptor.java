package com.baidu.mapapi.map;

/**
 * Stand-in for Baidu's map SDK (not served by the registry): a marker image (the stand-in's map
 * draws none).
 */
public class BitmapDescriptor {
}
