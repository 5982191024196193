/*
 * Splits a URL string into the path before '?' and a map of query parameters, without
 * percent-decoding.
 */
package com.ixsalia.kyanite.ordercode;

import java.util.HashMap;
import java.util.Map;

public class ParsedUrl {

    public String path;
    public Map<String, String> queryParams;

    public static ParsedUrl parse(final String url) {
        ParsedUrl result = new ParsedUrl();
        if (url == null) return result;
        String urlTrim = url.trim();
        if (urlTrim.equals("")) return result;
        // For "a/b?x=1&y&x=2=3" the path is "a/b" and the map holds x="2=3" and y="". Later
        // duplicates win, '=' splits only once, and text after a second '?' is dropped. Null,
        // blank or "a?" input leaves queryParams null.
        String[] urlParts = urlTrim.split("\\?");
        result.path = urlParts[0];

        if (urlParts.length == 1) return result;

        String[] resultQueryParams = urlParts[1].split("&");
        result.queryParams = new HashMap<String, String>();
        for (final String param : resultQueryParams) {
            String[] paramParts = param.split("=", 2);
            result.queryParams.put(paramParts[0], paramParts.length > 1 ? paramParts[1] : "");
        }

        return result;
    }
}
