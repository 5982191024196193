package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Baidu's search SDK (not served by the registry; a plain stand-in, no Baidu
 * service): a reverse geocode asks the device's Geocoder (when one is present and the SDK was
 * initialised) for the addresses
 * at the point, off the main thread, and answers on the main thread with one place per address.
 * Where the Geocoder knows none, the one place it answers is the point itself, named by its
 * coordinates as text.
 */
public class GeoCoder {
    private static final int MAX_RESULTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null || worker.isShutdown()) {
            return false;
        }
        worker.execute(() -> {
            final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, placesAt(point));
            handler.post(() -> {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            });
        });
        return true;
    }

    private static List<PoiInfo> placesAt(LatLng point) {
        List<PoiInfo> places = new ArrayList<>();
        if (Geocoder.isPresent() && SDKInitializer.getContext() != null) {
            try {
                List<Address> addresses = new Geocoder(SDKInitializer.getContext())
                        .getFromLocation(point.latitude, point.longitude, MAX_RESULTS);
                if (addresses != null) {
                    for (Address address : addresses) {
                        places.add(place(address, point));
                    }
                }
            } catch (Exception e) {
                // no Geocoder answer: fall back to the point itself
            }
        }
        if (places.isEmpty()) {
            PoiInfo here = new PoiInfo();
            here.name = String.format(Locale.ROOT, "%.6f,%.6f", point.latitude, point.longitude);
            here.address = here.name;
            here.location = point;
            places.add(here);
        }
        return places;
    }

    private static PoiInfo place(Address address, LatLng fallback) {
        PoiInfo info = new PoiInfo();
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        info.name = address.getFeatureName() != null ? address.getFeatureName() : line;
        info.address = line != null ? line : info.name;
        info.city = address.getLocality();
        info.location = address.hasLatitude() && address.hasLongitude()
                ? new LatLng(address.getLatitude(), address.getLongitude()) : fallback;
        return info;
    }

    public void destroy() {
        worker.shutdownNow();
        listener = null;
    }
}
