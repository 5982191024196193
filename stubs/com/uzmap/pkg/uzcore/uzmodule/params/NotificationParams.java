package com.uzmap.pkg.uzcore.uzmodule.params;

import org.json.JSONObject;

/**
 * Stand-in for the APICloud engine's notification call arguments (not served by the registry):
 * what a page asks to be notified with, as the engine hands it on. A call with a trigger is a timed
 * one.
 */
public class NotificationParams {

    public String title;
    public String content;
    public String target;
    public boolean foreground = true;
    public boolean notify;
    public JSONObject trigger;
    public JSONObject extra;
    public String sound;
    public boolean light;
    public long[] vibrate;

    public boolean isTimed() {
        return trigger != null;
    }

    public boolean isNotify() {
        return notify;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }

    public boolean isForeground() {
        return foreground;
    }
}
