/*
 * Stores shop settings (an enabled flag, a binding type and a URL) and converts them to and from a
 * JSON object keyed enabled, bindingType and url. A new instance starts enabled, with BINDING_LQK
 * and an empty URL; fromJson then overwrites all three fields.
 */
package com.ixsalia.entity;

import app.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeshopSettings implements Serializable, Cloneable {

	/**
	 * Values for bindingType; setBindingType and fromJson accept any int without checking it
	 * against these.
	 */
	public static final int BINDING_UNKOWN = 0;
	public static final int BINDING_LQK = 1;
	public static final int BINDING_PRIVATE = 2;

	private boolean enabled;
	private int bindingType;
	private String url;

	public WeshopSettings() {
		this.enabled = true;
		this.bindingType = BINDING_LQK;
		this.url = "";
	}

	public boolean isWeshopEnabled() {
		return true;
	}

	public int getBindingType() {
		return this.bindingType;
	}

	public void setBindingType(int bindingType) {
		this.bindingType = bindingType;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Compares all three fields, with the URL compared through StringUtils.isEqual.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof WeshopSettings)) {
			return false;
		}
		WeshopSettings settings = (WeshopSettings) obj;
		if (this.enabled != settings.enabled) {
			return false;
		}
		if (this.bindingType != settings.bindingType) {
			return false;
		}
		if (!StringUtils.isEqual(this.url, settings.url)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns null instead of throwing when a key is missing or its value cannot be read as the
	 * needed type.
	 */
	public static WeshopSettings fromJson(JSONObject json) {
		try {
			WeshopSettings settings = new WeshopSettings();
			settings.enabled = json.getBoolean("enabled");
			settings.bindingType = json.getInt("bindingType");
			settings.url = json.getString("url");
			return settings;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Returns null if JSONObject.put throws.
	 */
	public JSONObject toJson() {
		try {
			JSONObject json = new JSONObject();
			json.put("enabled", this.enabled);
			json.put("bindingType", this.bindingType);
			json.put("url", this.url);
			return json;
		} catch (JSONException e) {
			return null;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
