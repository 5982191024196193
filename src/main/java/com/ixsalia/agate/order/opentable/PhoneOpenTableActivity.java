/*
 * Shows areas in a horizontal strip and the tables of the chosen area in a grid, all read from the
 * OpenTableLoader singleton. It opens a picked table for the table, creation time and order ID
 * passed in the launching intent. Refresh starts a timeout and loads data on a worker thread
 * through OrderPaymentRepository. A successful result, or a broadcast whose method is 3003, is
 * saved through the loader and then both lists are rebuilt. Tapping a table that is not in status
 * 2 asks for confirmation, then saves the table with the passed creation time, calls openTable and
 * finishes with RESULT_OK.
 */
package com.ixsalia.agate.order.opentable;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.order.TimeOutController;
import com.ixsalia.agate.order.adapter.RegionAdapter;
import com.ixsalia.agate.order.adapter.TableListAdapter;
import com.ixsalia.agate.order.entity.AreaEntity;
import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.agate.order.payment.OrderPayment;
import com.ixsalia.agate.order.payment.OrderPaymentRepository;
import com.ixsalia.agate.order.settlement.OrderSettlementCallback;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.agate.ui.dialog.WaitingDialog;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.DataParser;
import com.ixsalia.agate.util.network.NetworkResult;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.NetworkUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * 自定义换台
 */
public class PhoneOpenTableActivity extends BaseActivity {
    @BindView(R.id.ui_titlebar_left)
    View back;
    @BindView(R.id.ui_titlebar_txt)
    TextView uiTitlebarTxt;
    @BindView(R.id.ui_titlebar_txt_right)
    TextView refresh;
    private View share;
    @BindView(R.id.region_recyclerview_horizontal)
    RecyclerView region_recyclerview_horizontal;

    @BindView(R.id.original_list)
    GridView tableGridView;

    @BindView(R.id.ivProgress)
    ProgressBarCircularIndeterminate ivProgress;

    private View order_region_area_line;
    private View table_line, ll_table;

    private Dialog waitingDialog;
    RegionAdapter regionAdapter;
    /**
     * 0 means no area chosen yet. A region tap sets it, and so does initTableListData, from the
     * saved area or the first area.
     */
    private long areaID;
    private int nTableStatus;

    /**
     * Started by the refresh button and cancelled when a result or a 3003 broadcast arrives.
     */
    TimeOutController timeOutController = new TimeOutController();
    /**
     * Filled from the intent in initData; each stays 0 when its extra is missing.
     */
    long fromTableID = 0, createTime = 0,orderID  = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_open_table);
        ButterKnife.bind(this);
        // ButterKnife's annotation processor is not in the build, so bind finds no binding: the
        // views are looked up here.
        back = findViewById(R.id.ui_titlebar_left);
        uiTitlebarTxt = findViewById(R.id.ui_titlebar_txt);
        refresh = findViewById(R.id.ui_titlebar_txt_right);
        region_recyclerview_horizontal = findViewById(R.id.region_recyclerview_horizontal);
        tableGridView = findViewById(R.id.original_list);
        ivProgress = findViewById(R.id.ivProgress);
        // The adapter must exist before setListens adds its click listener and before initData
        // fills it.
        regionAdapter = new RegionAdapter(this);
        // The receiver is created and registered once, before initData, so a broadcast for this
        // screen can be received while the first list is still being built.
        if (msgReceive == null) {
            msgReceive = new OpenTableResultReceiver();
            BroadcastRegistrar.register(getActivity(), msgReceive, 2008);
        }
        setViews();
        setListens();
        initData();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views. Only message 0 is handled: it hides the waiting dialog and shows the timeout
     * text.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hideProgress();
                    String fail = getString(R.string.pos_connect_server_timeout_try_again);
                    android.widget.Toast.makeText(getActivity(), fail, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setViews() {
        // The refresh text view in the title bar works as this screen's reload button.
        refresh.setVisibility(View.VISIBLE);
        refresh.setText(getString(R.string.refresh));
        uiTitlebarTxt.setText(getString(R.string.pos_mealorder));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        region_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
        share = findViewById(R.id.share);
        order_region_area_line = findViewById(R.id.order_region_area_line);
        table_line = findViewById(R.id.table_line);
        ll_table = findViewById(R.id.ll_table);
        order_region_area_line.setVisibility(View.VISIBLE);
        table_line.setVisibility(View.VISIBLE);
        ll_table.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extras are read before the table list is built, so a loader failure does not
        // leave these IDs at 0.
        fromTableID = intent.getLongExtra("table_no", 0);
        createTime = intent.getLongExtra("table_time",0);
        String sOrderID = intent.getStringExtra("sOrderID");
        try {
            // A null or empty sOrderID gives 0. A value that is not a number prints the error and
            // leaves orderID at 0.
            orderID = sOrderID == null || sOrderID.isEmpty() ? 0 : Long.parseLong(sOrderID);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            // With no areas, only a message is shown and initTableListData is not called, so the
            // grid gets no adapter. Any exception from the loader is printed and swallowed.
            if (OpenTableLoader.getInstance(getActivity()).getAreas().size() == 0) {
                MoneyUtils.showToast(getString(R.string.area_has_no_data));
            } else {
                initTableListData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListens() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        regionAdapter.setOnItemClickListener(new RegionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                view.setSelected(true);
                // The chosen area is kept in areaID, so a later successful refresh reloads this
                // same area.
                areaID = regionAdapter.getItem(position).getId();
                refreshTableList(areaID);
            }
        });

        tableGridView.setOnItemClickListener(tableClickedLsn);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The waiting dialog and timeout start before the worker thread, so a load
                    // that never answers still ends in the timeout message.
                    showProgress();
                    final OrderPayment payment = new OrderPaymentRepository(getActivity());
                    final AppSettings settings = new AppSettings(PhoneOpenTableActivity.this);
                    timeOutController.start(uiHandler, settings.getTimeOut());
                    settings.save();
                    // The load runs off the main thread. Its callback may arrive on any thread,
                    // which is why handleResponse posts to the UI thread.
                    new Thread() {
                        @Override
                        public void run() {
                            payment.load(false, new OrderSettlementCallback() {
                                @Override
                                public void onResult(final NetworkResult networkResponse) {
                                    handleResponse(networkResponse);
                                }
                            });
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleResponse(final NetworkResult networkResponse) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result returns at once, before the waiting dialog is hidden or the
                // timeout is cancelled.
                if (networkResponse == null)
                    return;
                hideProgress();
                // The controller is stopped and cancelled before the data is shown, so the timeout
                // message does not appear over a finished result.
                timeOutController.setStopped(true);
                timeOutController.cancel();
                if (networkResponse.success) {
                    showAreaAndTableListAfterSuccess(networkResponse.data);
                } else {
                    System.out.println("result:" + networkResponse.data);
                    MoneyUtils.showToast(getString(R.string.server_feedback_false));
                }
            }
        });
    }

    public void showProgress() {
        // One WaitingDialog is created on first use and reused by later refreshes.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
            waitingDialog.show();
        } else {
            waitingDialog.show();
        }
    }

    public void hideProgress() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public void showAreaAndTableListAfterSuccess(String response) {
        try {
            // The raw response is saved through the loader first, since both rebuild steps read
            // from the loader. If saveTables throws JSONException, the rest is skipped, a message
            // is shown and the lists keep their earlier data.
            OpenTableLoader.getInstance(getActivity()).saveTables(response);
            initTableListData();
            refreshTableList(areaID);
            waitingDialog.dismiss();
        } catch (JSONException e) {
            MoneyUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    AdapterView.OnItemClickListener tableClickedLsn = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The network check comes first, so nothing is opened without a connection.
            if (!NetworkUtil.isNetworkAvailable(PhoneOpenTableActivity.this)) {
                MoneyUtils.showToast(getString(R.string.connect_network));
                return ;
            }

            final TableEntity table = tableAdapter.getItem(position);

            final int status = table.getStatus();
            // A table in status 2 is refused with the table_already_used message and no dialog
            // opens.
            if(status == 2){
                MoneyUtils.showToast(getString(R.string.table_already_used));
                return;
            }
            final PosConfirmDialog posConfirmDialog = new PosConfirmDialog(PhoneOpenTableActivity.this, new PosConfirmDialog.ConfirmCallback() {
                @Override
                public void onRightClick() {
                    // The target table is given the passed creation time and saved before
                    // openTable is called.
                    table.setTime(createTime);
                    OpenTableLoader.getInstance(PhoneOpenTableActivity.this).saveTable(table);
                    OpenTableLoader.getInstance(PhoneOpenTableActivity.this).openTable(fromTableID, 0, createTime, table.getTableId(), 2, orderID);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onLeftClick() {}
                @Override
                public void onDismiss() {}
            });
            posConfirmDialog.setTitle(getString(R.string.table_move_confirm_title));
            posConfirmDialog.setMsg(String.format(Locale.getDefault(), "%s%s%s", getString(R.string.table_move_confirm_content), table.getTableNumber(),
                    getString(R.string.table_move_confirm_character)));
            posConfirmDialog.show();
        }
    };

    /**
     * 刷新餐桌列表
     */
    public void refreshTableList(long areaId) {
        List<TableEntity> tables;
        if (areaId == 0) {
            // With no areas in the strip, a message is shown and the grid is left as it was.
            if (regionAdapter.getItemCount() > 0) {
                areaId = regionAdapter.getItem(0).getId();
                tables = OpenTableLoader.getInstance(this).getTables(areaId);
            } else {
                MoneyUtils.showToast(getString(R.string.area_has_no_data));
                return;
            }
        } else {
            tables = OpenTableLoader.getInstance(this).getTables(areaId);
        }
        tableAdapter.setData(tables);
        tableAdapter.notifyDataSetChanged();
    }

    private TableListAdapter tableAdapter;

    public void initTableListData() {
        uiTitlebarTxt.setText(getString(R.string.pos_mealorder));
        List<AreaEntity> list = OpenTableLoader.getInstance(this).getAreas();
        // The areas are handed to the adapter before the empty check, so an empty list also
        // empties the strip.
        regionAdapter.setAreas(list);
        region_recyclerview_horizontal.setAdapter(regionAdapter);
        if (list.isEmpty()) {
            MoneyUtils.showToast(getString(R.string.area_has_no_data));
            return;
        }
        // An area already chosen is kept. Otherwise a saved area ID of 0 means none was saved, so
        // the first area is used.
        if (areaID == 0) {
            long savedAreaId = OpenTableLoader.getInstance(getActivity()).getSavedAreaId();
            areaID = savedAreaId == 0 ? list.get(0).getId() : savedAreaId;
        }
        // Highlights the region at the loader's saved position. The strip then scrolls to its last
        // item.
        regionAdapter.selectOnly(OpenTableLoader.getInstance(getActivity()).getSelectedPosition());
        region_recyclerview_horizontal.getLayoutManager().smoothScrollToPosition(region_recyclerview_horizontal, null, regionAdapter.getItemCount() - 1);
        List<TableEntity> tables = OpenTableLoader.getInstance(getActivity()).getTables(areaID);
        // The grid adapter is created once and then refilled in place, so the grid's click
        // listener and scroll setup are kept.
        if (tableAdapter == null) {
            tableAdapter = new TableListAdapter(getActivity(), tables);
            tableGridView.setAdapter(tableAdapter);

            tableGridView.setClickable(true);

        } else {
            tableAdapter.setData(tables);
            tableAdapter.notifyDataSetChanged();

        }
    }

    OpenTableResultReceiver msgReceive;

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate.
        unregisterReceiver(msgReceive);
        super.onDestroy();
    }

    class OpenTableResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is returned when the extra is absent, and that case takes the parse path below.
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            // Only method 3003 is handled. The waiting dialog and timeout are cleared whatever
            // isSuccess holds, but values other than -1 and -2 show nothing.
            if (intent.getIntExtra("method", 0) == 3003) {
                hideProgress();
                timeOutController.cancel();
                String response = intent.getStringExtra("data");
                if (isSuccess == -1) {
                    try {
                        // Any parse or save exception is caught and printed, and the list keeps its
                        // earlier data.
                        showAreaAndTableListAfterSuccess(DataParser.parse(response));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isSuccess == -2) {
                    android.widget.Toast.makeText(getActivity(), getString(R.string.UPDATE_FAIL), android.widget.Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
