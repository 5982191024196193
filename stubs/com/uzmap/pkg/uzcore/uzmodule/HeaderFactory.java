package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.external.refresh.DefaultRefreshHeader;

/**
 * Stand-in for the APICloud engine's refresh-header factory (not served by the registry): a header
 * is named by its class; with no name, or one that cannot be made, the default header serves.
 */
public class HeaderFactory {

    private static final HeaderFactory instance = new HeaderFactory();

    public static HeaderFactory getInstance() {
        return instance;
    }

    public RefreshHeader getHeader(String name) {
        if (name != null && name.length() > 0) {
            try {
                return (RefreshHeader) Class.forName(name).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DefaultRefreshHeader();
    }
}
