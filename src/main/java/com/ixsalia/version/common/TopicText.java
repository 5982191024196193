package com.ixsalia.version.common;

import android.text.Html;

/**
 * The text of a comment or reply as the server sends it (HTML-escaped) made plain for display.
 */
public final class TopicText {
    private TopicText() {
    }

    public static String format(String text) {
        return text == null ? "" : Html.fromHtml(text).toString().trim();
    }
}
