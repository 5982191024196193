/*
 * Turns an update-check response string into an UpdateInfo. It builds a widget list from the
 * "widgets" array and a LauncherConfig from the "launcher" object inside "result". Invalid input
 * yields UpdateInfo.EMPTY. A response without a "result" object yields an UpdateInfo with only the
 * status set and hasResult false.
 */
package com.uzmap.pkg.uzkit.update;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.uzmap.pkg.uzcore.config.AppConfig;

public class UpdateParser {

	public static JSONObject parseJson(String info) {
		if (null == info)
			return null;
		try {
			return new JSONObject(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UpdateInfo parseUpdateInfo(String info, AppConfig config) {
		JSONObject json = parseJson(info);
		if (json == null) {
			return UpdateInfo.EMPTY;
		}
		int status = json.optInt("status");
		UpdateInfo updateInfo = new UpdateInfo(status);

		JSONObject resultJson = json.optJSONObject("result");
		if (resultJson == null) {
			updateInfo.hasResult = false;
			return updateInfo;
		}
		updateInfo.hasResult = true;
		// push defaults to true when absent; update and closed default to false.
		updateInfo.push = resultJson.optBoolean("push", true);
		updateInfo.update = resultJson.optBoolean("update");
		updateInfo.closed = resultJson.optBoolean("closed");
		updateInfo.version = resultJson.optString("version");

		String closeTip = resultJson.optString("closeTip", "");
		// A JSON null read through optString comes back as the text "null", so it is replaced with
		// a fixed default message. An absent key stays "".
		if ("null".equals(closeTip)) {
			closeTip = "本应用该版本不再使用";
		}
		updateInfo.closeTip = closeTip;
		
		String updateTip = resultJson.optString("updateTip", "");
		if ("null".equals(updateTip)) {
			updateTip = "有新版本啦";
		}
		updateInfo.updateTip = updateTip;
		
		updateInfo.source = resultJson.optString("source");
		updateInfo.time = resultJson.optString("time");
		updateInfo.widgets = parseWidgets(resultJson, config);
		updateInfo.launcher = parseLauncher(resultJson);
		return updateInfo;
	}

	private static List<WidgetInfo> parseWidgets(JSONObject rst, AppConfig config) {
		if (rst == null)
			return null;
		JSONArray widgetsArr = rst.optJSONArray("widgets");
		if (widgetsArr == null)
			return null;
		List<WidgetInfo> widgets = null;
		final int len = widgetsArr.length();
		// The capacity is the array length, but entries that are not objects are skipped, so the
		// list can be shorter.
		widgets = new ArrayList<WidgetInfo>(len);
		for (int i = 0; i < len; ++i) {
			JSONObject obj = widgetsArr.optJSONObject(i);
			if (obj == null)
				continue;
			int version = obj.optInt("incNo");
			String url = obj.optString("url");
			// Only the exact value 1 marks a widget silent; 0, 2 or a missing key give false.
			boolean silent = (1 == obj.optInt("silent")) ? true : false;
			String extra = obj.optString("extra");
			// Every widget gets the same AppConfig reference passed into parseUpdateInfo.
			WidgetInfo widget = new WidgetInfo(config);
			widget.incNo = version;
			widget.url = url;
			widget.silent = silent;
			widget.extra = extra;
			widgets.add(widget);
		}
		return widgets;
	}
	
	public static LauncherConfig parseLauncher(JSONObject rst) {
		if (rst == null)
			return null;
		JSONObject launcherObj = rst.optJSONObject("launcher");
		if (launcherObj == null)
			return null;
		// Unlike LauncherConfig.fromJson, this does not read "localimg", so localImage stays null.
		boolean enabled = launcherObj.optBoolean("enabled");
		LauncherConfig launcher = new LauncherConfig(enabled);
		launcher.extra = launcherObj.opt("extra");
		launcher.interval = launcherObj.optInt("interval");
		launcher.image = launcherObj.optString("img");
		return launcher;
	}

}
