package com.uzmap.pkg.uzcore.uzmodule.params;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

/**
 * Stand-in for the APICloud engine's refresh-header settings (not served by the registry): the
 * values a page sets for its pull-to-refresh header.
 */
public class RefreshInfo extends UZModuleContext {

    public int textColor;
    public int bgColor;
    public String pullText;
    public String releaseText;
    public String loadingText;
    public String updateTime;
    public boolean showTime;
    public String arrowImage;
}
