package com.ixsalia.agate.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.widget.EditText;

import com.ixsalia.agate.ui.dialog.IpInputDialog;
import org.robolectric.shadows.ShadowDialog;

import host.CateringRunner;

/**
 * The table tab: with the host linked it shows the host's areas and the tables of the first area;
 * choosing another area shows its tables; a table the host reports taken shows as taken. When the
 * link drops the tab says so and hides the tables; with the host's address typed in again it links
 * and shows them again.
 */
@RunWith(CateringRunner.class)
@Config(application = MyApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OpenTableTabTest {

    private OrderHost shop;

    @Before
    public void setUp() throws Exception {
        shop = new OrderHost();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    static List<String> tableNames(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            TextView name = row.findViewById(R.id.table_center_name).getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.table_center_name) : row.findViewById(R.id.table_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    static FragmentActivity openTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PhoneOpenTableFragment()).commitNow();
        return activity;
    }

    @Test
    public void showsTheHostsAreasAndTables() throws Exception {
        shop.host.tables.get(12L).status = 2;
        shop.host.tables.get(12L).persons = 3;
        shop.link();
        FragmentActivity activity = openTab();
        GridView grid = activity.findViewById(R.id.original_list);
        OrderHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("[A1, A2]", tableNames(grid).toString());
        View taken = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, taken.findViewById(R.id.ll_opentable_time).getVisibility());
        assertTrue(((TextView) taken.findViewById(R.id.people)).getText().toString().startsWith("3"));

        RecyclerView areas = activity.findViewById(R.id.region_recyclerview_horizontal);
        areas.measure(0, 0);
        areas.layout(0, 0, 1000, 100);
        assertEquals(2, areas.getAdapter().getItemCount());
        TextView second = (TextView) areas.getLayoutManager().findViewByPosition(1);
        assertEquals("包间", second.getText().toString());
        second.performClick();
        OrderHost.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("[V1]", tableNames(grid).toString());
    }

    @Test
    public void linksAgainAfterTheLinkDrops() throws Exception {
        shop.link();
        FragmentActivity activity = openTab();
        GridView grid = activity.findViewById(R.id.original_list);
        OrderHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        TextView title = activity.findViewById(R.id.ui_titlebar_txt);
        String connected = activity.getString(R.string.pos_please_connect_connected);
        assertTrue(title.getText().toString().contains(connected));

        shop.host.dropClients();
        String dropped = activity.getString(R.string.pos_has_been_disconnected);
        OrderHost.await(() -> title.getText().toString().contains(dropped));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_table).getVisibility());

        // the address is typed in again (title bar, left)
        activity.findViewById(R.id.ui_titlebar_left).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof IpInputDialog);
        ((EditText) ask.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ask.findViewById(R.id.btn_ok).performClick();
        OrderHost.await(() -> {
            shop.runStartedServices();
            return activity.findViewById(R.id.ll_table).getVisibility() == View.VISIBLE;
        });
        assertTrue(title.getText().toString().contains(connected));
        assertEquals("[A1, A2]", tableNames(grid).toString());
    }
}
