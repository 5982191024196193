package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.mall.MallFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;

import host.AndroidHost;
import host.CateringRunner;
import vendorserver.VendorServer;

/**
 * The mall lists the items of its tag from the server; an item's Taobao page needs a Taobao
 * sign-in, which there is none of.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MallTest {

    @Test
    public void listsTheTagsItemsAndOpensNoneWithoutTaobao() throws Exception {
        VendorServer server = VendorServer.start();
        server.pointJvmAtIt();
        server.catering.mallItems.put("8826", Collections.singletonList(
                new JSONObject().put("title", "打包盒").put("price", "30.00").put("discount_price", "25.00")
                        .put("open_iid", "AAE3").put("pic_url", "http://img.example/3.jpg")));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallFragment mall = new MallFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        AndroidHost host = new AndroidHost();
        ListView list = activity.findViewById(R.id.lv_mall);
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            host.runFor(100);
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("餐巾纸", ((HashMap<?, ?>) list.getAdapter().getItem(0)).get("title"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Taobao account not signed in", ShadowToast.getTextOfLatestToast());
        server.close();
    }
}
