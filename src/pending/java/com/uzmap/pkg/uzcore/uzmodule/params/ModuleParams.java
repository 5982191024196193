/*
 * Parses a module request's JSON parameters into public fields when constructed: id, path, a
 * WidgetParam built from wgtParam, retData and the silent flag. getReturnData converts the stored
 * retData string into a JSONObject. resolvePath rewrites path against a widget's info, so it only
 * has an effect after parsing has filled path.
 */
package com.uzmap.pkg.uzcore.uzmodule.params;

import com.uzmap.pkg.common.util.StringUtil;
import com.uzmap.pkg.uzcore.PathResolver;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.WidgetParam;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import org.json.JSONObject;

public class ModuleParams extends JsonParamsBase {

    public String moduleId;
    public String path;
    public String returnData;
    public boolean silentMode;
    public WidgetParam widgetParam;

    public ModuleParams(String s, UZWebView uzwebview, boolean flag) {
        super(s, uzwebview, flag);
        parseParams();
    }

    public JSONObject getReturnData() {
        JSONObject jsonobject = null;
        JSONObject jsonobject1;
        // A missing retData gives an empty object, and so does unparsable text, because the caught
        // exception leaves jsonobject null; the caller therefore never receives null.
        if (returnData == null) {
            jsonobject = new JSONObject();
        } else {
            try {
                jsonobject = new JSONObject(returnData);
            } catch (Exception exception) { }
        }

        jsonobject1 = jsonobject;
        if (jsonobject == null) {
            jsonobject1 = new JSONObject();
        }
        return jsonobject1;
    }

    protected void parseParams() {
        // With empty parameters every field keeps its default: null strings, false and no
        // WidgetParam.
        if (empty()) {
            return;
        } else {
            moduleId = optString("id", null);
            path = optString("path", null);
            widgetParam = new WidgetParam(optString("wgtParam"));
            returnData = optString("retData", null);
            silentMode = optBoolean("silent");
            return;
        }
    }

    public void resolvePath(UZWidgetInfo uzwidgetinfo) {
        // A null or empty path is left unchanged rather than being resolved.
        if (StringUtil.isEmpty(path)) {
            return;
        } else {
            path = PathResolver.resolve(path, uzwidgetinfo);
            return;
        }
    }
}
