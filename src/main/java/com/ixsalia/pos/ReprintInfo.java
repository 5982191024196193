/*
 * Holds three optional text fields and converts them to and from a JSONObject, using the same key
 * names in both directions; null fields are left out of the JSON instead of being written.
 */
package com.ixsalia.pos;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ReprintInfo {
    @Nullable
    public String companyName;
    @Nullable
    public String address;
    @Nullable
    public String regNo;

    @NonNull
    public static ReprintInfo fromJson(@NonNull JSONObject json) {
        ReprintInfo info = new ReprintInfo();
        // With a null fallback, optString yields null for a missing key, so absent keys stay null
        // on the object.
        info.companyName = json.optString("companyName", null);
        info.address = json.optString("address", null);
        info.regNo = json.optString("regNo", null);

        return info;
    }

    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (companyName != null)
            jsonObject.put("companyName", companyName);
        if (address != null)
            jsonObject.put("address", address);
        if (regNo != null)
            jsonObject.put("regNo", regNo);
        return jsonObject;
    }
}
