package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for Baidu's search SDK (not served by the registry): receives a GeoCoder's answers.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
