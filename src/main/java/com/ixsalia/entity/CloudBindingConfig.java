/*
 * Holds one cloud binding setting (an enabled flag, a binding type taken from the three constants,
 * and a URL) and converts it to and from an org.json object. The keys are enabled, bindingType and
 * url, and toJson writes the same keys that fromJson reads, so a written config reads back equal.
 */
package com.ixsalia.entity;

import app.util.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudBindingConfig implements Serializable, Cloneable {
	public static final int BINDING_LQK = 1;
	public static final int BINDING_PRIVATE = 2;
	public static final int BINDING_UNKOWN = 0;

	private boolean enabled = true;
	private int bindingType = BINDING_LQK;
	private String url = "";

	/**
	 * Reads all three keys strictly. A missing key or a value of the wrong type raises
	 * JSONException, and the result is then null rather than a partly filled config.
	 */
	public static CloudBindingConfig fromJson(JSONObject jsonObject) {
		try {
			CloudBindingConfig c = new CloudBindingConfig();
			c.enabled = jsonObject.getBoolean("enabled");
			c.bindingType = jsonObject.getInt("bindingType");
			c.url = jsonObject.getString("url");
			return c;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (!(o instanceof CloudBindingConfig)) {
			return false;
		}
		CloudBindingConfig that = (CloudBindingConfig) o;
		if (this.enabled != that.enabled) {
			return false;
		}
		if (this.bindingType != that.bindingType) {
			return false;
		}
		if (!StringUtils.isEqual(this.url, that.url)) {
			return false;
		}
		return true;
	}

	public int getBindingType() {
		return this.bindingType;
	}

	public String getUrl() {
		return this.url;
	}

	/**
	 * 是否开启了微店功能，始终开启
	 */
	public boolean isWeshopEnabled() {
		return true;
	}

	public void setBindingType(int bindingType) {
		this.bindingType = bindingType;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns null only if the library raises JSONException while a value is being put.
	 */
	public JSONObject toJson() {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("enabled", this.enabled);
			jsonObject.put("bindingType", this.bindingType);
			jsonObject.put("url", this.url);
		} catch (JSONException e) {
			return null;
		}
		return jsonObject;
	}
}
