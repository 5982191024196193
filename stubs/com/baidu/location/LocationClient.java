package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Baidu's location SDK (not served by the registry; a plain stand-in, no Baidu
 * service): while started, it reports the device's last known location (the newest one that
 * LocationManager holds for any provider) to its listeners on the main thread, once and then every
 * scan span (a span below 1000 ms means once). The coordinates are the device's as they come,
 * whatever coordinate type is asked for; the address comes from the device's Geocoder when one is
 * present and asked for. With no known location it reports nothing.
 */
public class LocationClient {
    private static boolean agreePrivacy;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = lastKnownLocation();
            if (location != null) {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        if (newest == null) {
            return null;
        }
        return new BDLocation(newest, option.needAddress ? addressOf(newest) : null);
    }

    private Address addressOf(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<android.location.Address> found = new Geocoder(context)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found == null || found.isEmpty()) {
                return null;
            }
            android.location.Address a = found.get(0);
            return new Address(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null,
                    a.getLocality(), a.getSubLocality());
        } catch (Exception e) {
            return null;
        }
    }
}
