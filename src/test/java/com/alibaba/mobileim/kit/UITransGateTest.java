package com.alibaba.mobileim.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Links from chat open the app's own web view action, and goods open the shop client's detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UITransGateTest {

    @After
    public void tearDown() {
        UITransGate.setAction(null);
        UITransGate.setFlag(0);
    }

    @Test
    public void opensWebLinksAndGoods() {
        Application app = RuntimeEnvironment.getApplication();
        UITransGate.setAction("com.shop.WEB");
        UITransGate.setFlag(Intent.FLAG_ACTIVITY_NEW_TASK);

        assertTrue(UITransGate.ToWebview(app, "https://shop.example/a"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.shop.WEB", web.getAction());
        assertEquals("https://shop.example/a", web.getStringExtra("url"));

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UITransGate.ToGoodsInfo(chat, "com.tmall.wireless", "42"));
        Intent goods = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, goods.getAction());
        assertTrue(goods.getDataString().contains("itemId=42"));
    }
}
