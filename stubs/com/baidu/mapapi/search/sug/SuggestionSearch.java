package com.baidu.mapapi.search.sug;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Baidu's search SDK (not served by the registry; a plain stand-in, no Baidu
 * service): a suggestion request asks the device's Geocoder (when one is present and the SDK was
 * initialised) for the places named by the keyword, off the main thread, keeps those in the city
 * when the city limit is on, and answers on the main thread with one suggestion per place (none
 * when the Geocoder knows none).
 */
public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(final SuggestionSearchOption option) {
        if (option.keyword == null || worker.isShutdown()) {
            return false;
        }
        worker.execute(() -> {
            final SuggestionResult result = new SuggestionResult(suggest(option));
            handler.post(() -> {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            });
        });
        return true;
    }

    private static List<SuggestionResult.SuggestionInfo> suggest(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
        if (!Geocoder.isPresent() || SDKInitializer.getContext() == null) {
            return suggestions;
        }
        String query = option.city != null ? option.keyword + " " + option.city : option.keyword;
        try {
            List<Address> addresses = new Geocoder(SDKInitializer.getContext()).getFromLocationName(query, MAX_RESULTS);
            if (addresses == null) {
                return suggestions;
            }
            for (Address address : addresses) {
                if (option.cityLimit && option.city != null && !option.city.equals(address.getLocality())) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = address.getFeatureName() != null ? address.getFeatureName() : option.keyword;
                info.city = address.getLocality();
                info.district = address.getSubLocality();
                info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                info.pt = address.hasLatitude() && address.hasLongitude()
                        ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
                suggestions.add(info);
            }
        } catch (Exception e) {
            // no Geocoder answer: no suggestions
        }
        return suggestions;
    }

    public void destroy() {
        worker.shutdownNow();
        listener = null;
    }
}
