package com.ixsalia.vip.view.memberlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.vip.VipServer;
import com.ixsalia.vip.view.info.MemberInfoActivity;
import com.ixsalia.vip_mobile_module.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import host.AndroidHost;
import vendorserver.VendorServer;

/** MEMBER_LIST: members page by page, searched by card or mobile, with a summary; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RootApplication.class)
public class MemberListTest {
    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = VipServer.start();
        server.members.members.add(VipServer.member("1", "张三", "13900000001", "V001").put("fSpareField1", "50"));
        server.members.members.add(VipServer.member("2", "李四", "13900000002", "V002").put("fSpareField1", "300"));
        server.members.members.add(VipServer.member("3", "王五", "13900000003", "V003").put("fSpareField1", "120"));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private static List<Map<String, String>> rows(Activity a, AndroidHost host, int count) {
        FormListView list = a.findViewById(R.id.lv_member);
        for (int i = 0; i < 100 && list.getDataList().size() != count; i++) {
            host.runFor(50);
        }
        host.runFor(300);
        return list.getDataList();
    }

    @Test
    public void membersAreListedSearchedAndOpened() throws Exception {
        AndroidHost host = new AndroidHost();
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(),
                MemberListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity a = host.runUntil(MemberListActivity.class, 3000);
        assertEquals(3, rows(a, host, 3).size());
        String header = ((TextView) a.findViewById(R.id.tv_header)).getText().toString();
        assertTrue(header, header.contains("3") && header.contains("470.00"));
        assertTrue(AndroidHost.texts(a).contains("李四"));

        ((EditText) a.findViewById(R.id.et_query)).setText("V002");
        List<Map<String, String>> found = rows(a, host, 1);
        assertEquals(1, found.size());
        assertEquals("李四", found.get(0).get("sName"));
        header = ((TextView) a.findViewById(R.id.tv_header)).getText().toString();
        assertTrue(header, header.contains("1") && header.contains("300.00"));

        ListView list = a.findViewById(R.id.lv_member);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity info = host.runUntil(MemberInfoActivity.class, 3000);
        assertEquals("2", info.getIntent().getStringExtra("id"));
    }
}
