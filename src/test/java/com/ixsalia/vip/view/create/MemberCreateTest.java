package com.ixsalia.vip.view.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip.view.info.MemberInfoActivity;
import com.ixsalia.vip_mobile_module.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AndroidHost;
import vendorserver.VendorServer;

/** MEMBER_CREATE: the form is sent to the server, and the new member's card opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberCreateTest {
    private VendorServer server;
    private List<JSONObject> members;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        members = server.members.members;
        members.clear();
        server.members.ranks.clear();
        server.members.ranks.add(new JSONObject().put("id", "1").put("rankName", "普通").put("rankDiscount", "100"));
        server.members.ranks.add(new JSONObject().put("id", "2").put("rankName", "银卡").put("rankDiscount", "95"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Activity fill(AndroidHost host, String phone, String card) {
        Activity form = host.start(MemberCreateActivity.class);
        host.runFor(300);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_card)).setText(card);
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        return form;
    }

    @Test
    public void savedMemberIsCreatedWithTheChosenRankAndShown() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity form = fill(host, "13900000001", "V001");
        assertEquals("普通", ((TextView) form.findViewById(R.id.tv_level_name)).getText().toString());
        form.findViewById(R.id.ll_vip_level).performClick();
        RecyclerView levels = (RecyclerView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        levels.measure(0, 0);
        levels.layout(0, 0, 600, 600);
        levels.getChildAt(1).performClick();
        assertEquals("银卡", ((TextView) form.findViewById(R.id.tv_level_name)).getText().toString());
        form.findViewById(R.id.btn_save).performClick();

        Activity info = host.runUntil(MemberInfoActivity.class, 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(info instanceof MemberInfoActivity);
        JSONObject saved = members.get(0);
        assertEquals("13900000001", saved.getString("sContactMobilePhone"));
        assertEquals("王五", saved.getString("sName"));
        assertEquals("2", saved.getString("nBPartnerType"));
        assertEquals("银卡", saved.getString("sBPartnerTypeName"));
        assertEquals("95.0", saved.getString("fDiscount"));
        assertEquals(VipServer.SHOP_ID, saved.getString("nBelongShopID"));
        host.runFor(1500);
        assertTrue(AndroidHost.texts(info).contains("王五"));
    }

    @Test
    public void missingFieldsAndRefusedCardsKeepTheForm() throws Exception {
        AndroidHost host = new AndroidHost();
        Activity form = fill(host, "", "V001");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.vip_phone_can_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) form.findViewById(R.id.et_card)).setText("");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.vip_card_can_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(members.isEmpty());

        // a card the shop already has is refused with the server's reason
        members.add(VipServer.member("1", "张三", "13900000009", "V001"));
        ((EditText) form.findViewById(R.id.et_card)).setText("V001");
        form.findViewById(R.id.btn_save).performClick();
        host.runFor(2000);
        assertEquals("卡号已存在", ShadowToast.getTextOfLatestToast());
        assertEquals(form, host.current());
        assertEquals(1, members.size());
    }
}
