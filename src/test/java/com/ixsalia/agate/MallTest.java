package com.ixsalia.agate;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.mall.MallFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import host.AndroidHost;
import vendorserver.VendorServer;

/**
 * The mall lists the items of its tag from the server; an item's Taobao page needs a Taobao
 * sign-in, which there is none of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MallTest {

    @Test
    public void listsTheTagsItemsAndOpensNoneWithoutTaobao() throws Exception {
        ShopServer shop = ShopServer.start();
        shop.route("/mall", request -> {
            JSONArray items = new JSONArray();
            if ("8825".equals(request.param("TAG_ID"))) {
                items.put(new JSONObject().put("title", "餐巾纸").put("price", "12.00").put("discount_price", "9.90")
                        .put("open_iid", "AAE1").put("pic_url", "http://img.example/1.jpg"));
                items.put(new JSONObject().put("title", "一次性筷子").put("price", "20.00").put("discount_price", "15.00")
                        .put("open_iid", "AAE2").put("pic_url", "http://img.example/2.jpg"));
            }
            return VendorServer.Response.json(new JSONObject().put("i_select_item", items).toString());
        });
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
    }
}
