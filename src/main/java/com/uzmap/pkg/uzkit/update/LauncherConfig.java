/*
 * Holds the launcher image settings: an on/off flag, an extra value, an image path, an interval
 * and a local image path. It converts to and from JSON using the keys "enabled", "extra", "img",
 * "interval" and "localimg", so toJson output can be read back by fromJson. It also compares two
 * configs and builds an image path tailored to the screen density.
 */
package com.uzmap.pkg.uzkit.update;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import com.uzmap.pkg.common.util.StringUtil;

public class LauncherConfig {
	public boolean enabled;
	public Object extra;
	public String image;
	public int interval;
	public String localImage;

	LauncherConfig(boolean fetchStatus) {
		this.enabled = fetchStatus;
	}

	/**
	 * Returns null when the text cannot be parsed; missing string keys become "" and missing
	 * numbers 0 or false.
	 */
	public static LauncherConfig fromJson(String jsonStr) {
		LauncherConfig config = null;
		try {
			JSONObject json = new JSONObject(jsonStr);
			config = new LauncherConfig(json.optBoolean("enabled"));
			config.extra = json.opt("extra");
			config.image = json.optString("img");
			config.interval = json.optInt("interval");
			config.localImage = json.optString("localimg");
		} catch (Exception e) {
		}
		return config;
	}

	public void setLocalImage(String localImage) {
		this.localImage = localImage;
	}

	public boolean isImageChanged(String img) {
		// Returns false when the stored image is null; otherwise true for any differing value,
		// including null.
		return image != null && !image.equals(img);
	}

	/**
	 * Both sides must have a non-null image and extra for a match, so two configs with null images
	 * are never equivalent. localImage is not compared.
	 */
	public boolean isEquivalent(LauncherConfig that) {
		if (that == null) {
			return false;
		}
		boolean sameImage = image != null && image.equals(that.image);
		boolean sameExtra = extra != null && extra.equals(that.extra);
		boolean sameInterval = interval == that.interval;
		boolean sameEnabled = enabled == that.enabled;
		return sameImage && sameExtra && sameInterval && sameEnabled;
	}

	// Inserts a screen resolution picked from the density before the image's extension.
	public String getImagePath(Context context) {
		if (StringUtil.isEmpty(image)) {
			return null;
		}
		String path = image;
		int index = path.lastIndexOf(".");
		// A path with no dot, or only a leading dot, is returned unchanged.
		if (index > 0) {
			// densityDpi values between the named buckets fall through to the else branch. For
			// example, 280 or 400 get "480x800".
			float density = context.getResources().getDisplayMetrics().densityDpi;
			String resolution;
			if (density == DisplayMetrics.DENSITY_HIGH) {
				resolution = "480x800";
			} else if (density == DisplayMetrics.DENSITY_XHIGH) {
				resolution = "720x1280";
			} else if (density == DisplayMetrics.DENSITY_XXHIGH) {
				resolution = "1080x1920";
			} else if (density < DisplayMetrics.DENSITY_HIGH) {
				resolution = "480x800";
			} else if (density > DisplayMetrics.DENSITY_XXHIGH) {
				resolution = "1080x1920";
			} else {
				resolution = "480x800";
			}
			// For example, "splash.png" at density 320 (XHIGH) becomes "splash.720x1280.png".
			path = image.substring(0, index) + "." + resolution + "." + image.substring(index + 1);
		}
		return path;
	}

	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("enabled", enabled);
			json.put("extra", extra);
			json.put("img", image);
			json.put("interval", interval);
			json.put("localimg", localImage);
		} catch (Exception e) {
		}
		return json.toString();
	}
}
