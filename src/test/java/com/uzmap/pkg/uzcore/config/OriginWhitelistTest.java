package com.uzmap.pkg.uzcore.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Access rules: listed paths are allowed, or in deny mode ("^") excluded; "*" and "local" origins. */
@RunWith(RobolectricTestRunner.class)
public class OriginWhitelistTest {

    @Test
    public void pathsAreAllowedOrDeniedByPrefix() {
        OriginWhitelist allow = new OriginWhitelist();
        allow.addPaths("/shop,/member");
        assertTrue(allow.allowsPath("/shop/list"));
        assertFalse(allow.allowsPath("/admin"));

        OriginWhitelist deny = new OriginWhitelist();
        deny.addPaths("^/admin");
        assertFalse(deny.allowsPath("/admin/users"));
        assertTrue(deny.allowsPath("/shop"));

        OriginWhitelist local = new OriginWhitelist();
        local.addOrigin("local", false);
        assertTrue(local.isLocalOnly());
        assertFalse(local.isAllowAll());
        local.addOrigin("*", false);
        assertTrue(local.isAllowAll());
        assertTrue(local.isOriginAllowed("https://any.host/page"));
    }
}
