package com.uzmap.pkg.uzkit.update;

import java.util.List;

/**
 * Stand-in for the APICloud engine's update answer (not served by the registry): what the update
 * check answers, as UpdateParser fills it; EMPTY stands for an answer that could not be read.
 */
public class UpdateInfo {

    public static final UpdateInfo EMPTY = new UpdateInfo(0);

    public final int status;
    public boolean hasResult;
    public boolean push;
    public boolean update;
    public boolean closed;
    public String version;
    public String closeTip;
    public String updateTip;
    public String source;
    public String time;
    public List<WidgetInfo> widgets;
    public LauncherConfig launcher;

    public UpdateInfo(int status) {
        this.status = status;
    }
}
