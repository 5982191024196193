/*
 * Runs the phone screen for opening a table: a horizontal strip of regions, a grid of that
 * region's tables, a connection title bar and the dialogs for connecting, entering an IP,
 * reconnecting, retrying, logging in again and choosing a till. onCreateView builds the views,
 * wires the listeners, registers NetReceiver and starts the first load: loadData calls
 * requestData, which binds the shared loader to handler and starts a DataRequestThread. Results
 * come back as broadcasts, which NetReceiver routes by their "method" code, and through helper
 * listeners, runnables and threads, which reach the private members via the static access methods.
 * Several pieces of shared state steer what happens next: the static ConnectState.state, the net
 * status in netState (0 is treated as stand-alone), pendingState, dialogBusy, selectedAreaId and
 * the region and table cache in the OpenTableLoader singleton. setViews must run before setListens
 * and before anything else that touches a view field.
 */
package com.ixsalia.agate.order.opentable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseFragment;
import com.ixsalia.agate.order.NetOrderDiagnoseDialog;
import com.ixsalia.agate.order.OpenTableReconnectDialog;
import com.ixsalia.agate.order.OpenTableRequestDialog;
import com.ixsalia.agate.order.adapter.RegionAdapter;
import com.ixsalia.agate.order.adapter.TableListAdapter;
import com.ixsalia.agate.order.confirm.OrderConfirmActivity;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.entity.AreaEntity;
import com.ixsalia.agate.ui.dialog.IpInputDialog;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.agate.ui.dialog.PosSelectDialog;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.agate.ui.dialog.WaitingDialog;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.dcb.api.connect.ServerConnectService;

import com.ixsalia.util.NetworkUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DensityUtils;
import pos.shared.agate.message.MessageDispatcher;
import pos.shared.agate.order.TableDataLoader;
import pos.shared.agate.order.OrderSync;
import pos.shared.agate.order.data.parser.OrderParser;
import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.order.entity.TableEntity;
import pos.shared.agate.order.service.TableService;
import pos.shared.agate.order.service.TableServiceImpl;
import pos.shared.agate.order.opentable.DataRequestThread;
import pos.shared.agate.order.opentable.IpInputCallback;
import pos.shared.agate.order.opentable.OpenTableHandler;
import pos.shared.agate.order.opentable.OpenTableMessageCallback;
import pos.shared.agate.order.opentable.OpenTableMessageListener;
import pos.shared.agate.order.opentable.OrderRunnable;
import pos.shared.agate.order.opentable.ReLoginConfirmListener;
import pos.shared.agate.order.opentable.ReconnectListener;
import pos.shared.agate.order.opentable.RefreshClickListener;
import pos.shared.agate.order.opentable.RegionClickListener;
import pos.shared.agate.order.opentable.RequestDialogListener;
import pos.shared.agate.order.opentable.RestClickListener;
import pos.shared.agate.order.opentable.ResultRunnable;
import pos.shared.agate.order.opentable.SelectDialogListener;
import pos.shared.agate.order.opentable.StatusUpdateRunnable;
import pos.shared.agate.order.opentable.TableFetchCallback;
import pos.shared.agate.order.opentable.TableFetchRunnable;
import pos.shared.agate.order.opentable.TableItemClickListener;
import pos.shared.agate.order.opentable.TableRequestThread;
import pos.shared.agate.order.opentable.TitleLeftClickListener;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.DataParser;
import pos.shared.agate.utils.NetStatePreferences;
import pos.shared.agate.utils.result.RequestResult;
import com.ixsalia.dcb.api.common.ConnectState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开台页面
 */
public class PhoneOpenTableFragment extends BaseFragment {
    /**
     * Loaded in setViews with a linear interpolator so it spins at a steady speed; loadData starts
     * it on the refresh icon only when asked to, and connection changes and status replies clear
     * it.
     */
    public Animation rotateAnim;
    public TableService tableService;
    public NetStatePreferences netState;
    /**
     * Shared by requestData and startRequest, which each rebind it to handler and the current
     * server config before starting a worker thread; stopLoading marks it stopped before calling
     * stop.
     */
    public TableDataLoader loader = new TableDataLoader();
    public PosConfirmDialog confirmDialog;//提示框
    public PosSelectDialog selectDialog;//选择对话框
    public View rootView;
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;

    /**
     * Taken from the "status" field in handleStatus; onConnectStateChanged shows the connect
     * dialog after a disconnect only when this is true and the net status is 1.
     */
    public boolean online;

    public TextView statusText;
    public GridView tableGrid;// 桌台数组
    public RecyclerView regionList;//区域列表
    public View regionLine;//区域标题的横线
    public View tableLine;//桌台标题的横线
    public View tableLayout;//整个桌台部分的布局
    public TableListAdapter tableAdapter;
    public RegionAdapter regionAdapter;
    /**
     * refreshView sets it to the first region's id, or to the saved id when that is non-zero;
     * handleData then passes it to selectArea, where 0 means "use the first region".
     */
    public long selectedAreaId; // 保存当前选中区域id

    public View titleLeft; // 标题栏左侧按钮
    public TextView titleText; // 未连接/已连接的文字
    public View restLayout;//剩余桌台
    public View restProgress;//剩余桌台刷新进度
    public TextView restText;//剩余桌台的文字
    public View shareView;//分享
    public View titleRight, titleRightImage; // 刷新按钮
    public ProgressBarCircularIndeterminate progressBar; // 进度条

    /**
     * The static access methods let helper objects that were built with this fragment call its
     * private methods and read or write its fields; each setter hands back the value it stored.
     */
    public static void accessHandleResult(PhoneOpenTableFragment fragment, RequestResult state, boolean online) {
        fragment.handleResult(state, online);
    }

    public static void accessOpenCreateOrder(PhoneOpenTableFragment fragment) {
        fragment.openCreateOrder();
    }

    public static NetStatePreferences accessNetState(PhoneOpenTableFragment fragment) {
        return fragment.netState;
    }

    public static void accessDismissDialogs(PhoneOpenTableFragment fragment) {
        fragment.dismissDialogs();
    }

    public static void accessRestartService(PhoneOpenTableFragment fragment) {
        fragment.restartService();
    }

    public static TextView accessRestText(PhoneOpenTableFragment fragment) {
        return fragment.restText;
    }

    public static void accessShowStandAloneNotice(PhoneOpenTableFragment fragment) {
        fragment.showStandAloneNotice();
    }

    public static View accessRestLayout(PhoneOpenTableFragment fragment) {
        return fragment.restLayout;
    }

    public static void accessShowConnectDialog(PhoneOpenTableFragment fragment) {
        fragment.showConnectDialog();
    }

    public static void accessOnConnectStateChanged(PhoneOpenTableFragment fragment) {
        fragment.onConnectStateChanged();
    }

    public static void accessShowIpInputDialog(PhoneOpenTableFragment fragment) {
        fragment.showIpInputDialog();
    }

    public static View accessRestProgress(PhoneOpenTableFragment fragment) {
        return fragment.restProgress;
    }

    public static long accessSelectedAreaId(PhoneOpenTableFragment fragment) {
        return fragment.selectedAreaId;
    }

    public static void accessStopLoading(PhoneOpenTableFragment fragment) {
        fragment.stopLoading();
    }

    public static void accessShowRequestDialog(PhoneOpenTableFragment fragment) {
        fragment.showRequestDialog();
    }

    public static TableListAdapter accessTableAdapter(PhoneOpenTableFragment fragment) {
        return fragment.tableAdapter;
    }

    public static TableService accessTableService(PhoneOpenTableFragment fragment) {
        return fragment.tableService;
    }

    public static void accessStartRequest(PhoneOpenTableFragment fragment, int tableId) {
        fragment.startRequest(tableId);
    }

    public static void accessSetPanelVisibility(PhoneOpenTableFragment fragment, int visible) {
        fragment.setPanelVisibility(visible);
    }

    /**
     * A value of 0 or more makes the next switch to connected state call requestData and reset
     * this to -1, instead of calling initData.
     */
    public static int accessSetPendingState(PhoneOpenTableFragment fragment, int state) {
        fragment.pendingState = state;
        return state;
    }

    public static void accessFetchData(PhoneOpenTableFragment fragment, String tableData) {
        fragment.fetchData(tableData);
    }

    public static void accessHandleOrder(PhoneOpenTableFragment fragment, RequestResult result) throws Exception {
        fragment.handleOrder(result);
    }

    /**
     * Sets the flag that showConnectDialog checks before showing a dialog when a server IP is
     * already known.
     */
    public static boolean accessSetDialogBusy(PhoneOpenTableFragment fragment, boolean busy) {
        fragment.dialogBusy = busy;
        return busy;
    }

    public static void accessOpenOrderConfirm(PhoneOpenTableFragment fragment, String data) throws Exception {
        fragment.openOrderConfirm(data);
    }

    public static void accessRequestData(PhoneOpenTableFragment fragment, boolean isManual) {
        fragment.requestData(isManual);
    }

    public static long accessSetSelectedAreaId(PhoneOpenTableFragment fragment, long areaId) {
        fragment.selectedAreaId = areaId;
        return areaId;
    }

    public static void accessRefreshData(PhoneOpenTableFragment fragment, boolean isAuto, boolean isManual) {
        fragment.refreshData(isAuto, isManual);
    }

    public static void accessHandleStatus(PhoneOpenTableFragment fragment, String data, boolean online) {
        fragment.handleStatus(data, online);
    }

    /**
     * The stopped flag is set before stop(), so the earlier request is marked as abandoned as it
     * is halted.
     */
    private void stopLoading() {
        loader.setStopped(true);//停止上次的网络请求
        loader.stop();
    }

    @Override
    public void initData() {
        // Runs only when a network is available. An empty region cache means nothing has been
        // synced yet, so it shows the sync waiting message and starts a non-manual request;
        // otherwise it renders the cached data. Any exception, including one from the loader, ends
        // in the wrong-response toast.
        try {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                List<AreaEntity> areaEntities = OpenTableLoader.getInstance(getActivity()).getAreas();
                if (areaEntities.size() == 0) {
                    showWaiting(getString(R.string.pos_mealorder_connect_Synchronous_data));
                    requestData(false);
                } else {
                    refreshView();
                }
            } else {
                ToastUtils.showToast(getString(R.string.connect_network));
            }
        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and then reused if the view is created again, while the
        // adapter, netState and tableService are built anew on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.order_activity_open_table, container, false);
        }
        regionAdapter = new RegionAdapter(getActivity());
        netState = new NetStatePreferences(this);
        tableService = new TableServiceImpl(getActivity());
        // A non-null receiver means it is already registered, so a repeat onCreateView does not
        // register a second NetReceiver; the value 2001 is passed as given.
        if (receiver == null) {
            receiver = new NetReceiver();
            BroadcastRegistrar.register(getActivity(), receiver, 2001);
        }
        setViews();
        setListens();
        // Shows the plain waiting dialog, then loads as a manual request without spinning the
        // refresh icon.
        showLoading();
        loadData(true, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreateView and setListens registered: the broadcast receiver, the
        // application message callback and the dispatcher.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        MyApplication.getMyApplication().unregisterMessageCallback(messageCallback);
        MessageDispatcher.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when returning to the screen in stand-alone mode (net status 0) or while
        // connected (state 1); in any other state the connection flow drives the reload.
        if (netState.getNetStatus() == 0 || ConnectState.state == 1) {
            initData();
        }
    }

    /**
     * On every start after the first, any waiting dialog is dismissed; the first start leaves up
     * the one shown by onCreateView.
     */
    public boolean firstStart = true;//标记是否第一次启动此页面

    @Override
    public void onStart() {
        if (!firstStart) {
            dismissWaiting();
        } else {
            firstStart = false;
        }
        super.onStart();
    }

    @Override
    public void setListens() {
        // Registers both message channels, which onDestroy removes; the click listeners need the
        // views that setViews found, so it must run first.
        MyApplication.getMyApplication().registerMessageCallback(messageCallback);
        MessageDispatcher.register(messageListener);
        restLayout.setOnClickListener(new RestClickListener(this));
        regionAdapter.setOnItemClickListener(new RegionClickListener(this));
        tableGrid.setOnItemClickListener(itemClickListener);
        titleRight.setOnClickListener(new RefreshClickListener(this));
        titleLeft.setOnClickListener(new TitleLeftClickListener(this));
    }

    @Override
    public void setViews() {
        View imgView = rootView.findViewById(R.id.ui_titlebar_left_icon);
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        // The left title icon is forced to a 20dp square before the print drawable is set as its
        // background.
        layoutParams.width = DensityUtils.dpToPx(getActivity(), 20.0F);
        layoutParams.height = DensityUtils.dpToPx(getActivity(), 20.0F);
        imgView.setLayoutParams(layoutParams);
        imgView.setBackgroundResource(R.drawable.print_white);
        titleLeft = rootView.findViewById(R.id.ui_titlebar_left);
        titleText = (TextView) rootView.findViewById(R.id.ui_titlebar_txt);
        // The title reads "please connect" until a connection or status update replaces it.
        titleText.setText(getString(R.string.pos_please_connect));
        restLayout = rootView.findViewById(R.id.rl_rest);
        restProgress = rootView.findViewById(R.id.pro_rest);
        restText = (TextView) rootView.findViewById(R.id.tv_rest);
        titleRightImage = rootView.findViewById(R.id.ui_titlebar_img_right);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRight = rootView.findViewById(R.id.ui_titlebar_right); // 刷新按钮
        shareView = rootView.findViewById(R.id.share);
        regionLine = rootView.findViewById(R.id.order_region_area_line);
        tableLine = rootView.findViewById(R.id.table_line);
        tableLayout = rootView.findViewById(R.id.ll_table);
        regionList = (RecyclerView) rootView.findViewById(R.id.region_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal layout manager lets the regions scroll sideways as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        regionList.setLayoutManager(linearLayoutManager);
        tableGrid = (GridView) rootView.findViewById(R.id.original_list);
        progressBar = (ProgressBarCircularIndeterminate) rootView.findViewById(R.id.ivProgress);
        rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim.setInterpolator(lir);
    }

    /**
     * Static, so the choice is shared by every instance for as long as the process lives.
     * showIpInputDialog sets it to false when it actually shows, so later connect prompts use the
     * reconnect dialog instead.
     */
    public static boolean useIpInputDialog = true;


    private void showDiagnoseDialog(String ip) {
        // Created on first use and shown only in networked mode (net status 1) when it is not
        // already on screen.
        if (diagnoseDialog == null) {
            diagnoseDialog = new NetOrderDiagnoseDialog(getActivity());
        }
        if (!diagnoseDialog.isShowing()) {
            if (netState.getNetStatus() == 1) {
                diagnoseDialog.show(ip);
            }
        }
    }

    /**
     * 根据连接状态更新UI
     */
    private void onConnectStateChanged() {
        // State -1 and state 4 hide the table panel. State 0 also stops the refresh spin and
        // closes the waiting dialog. State 1 closes the connection dialogs, then either does a
        // full initData or, when pendingState was set, resets it and requests data.
        switch (ConnectState.state) {
            case -1://未连接
                setPanelVisibility(View.GONE);
                titleText.setText(getString(R.string.pos_please_connect));
                break;
            case 0://断开连接
                setPanelVisibility(View.GONE);
                titleText.setText(getString(R.string.print_content_dcb_label) + "(" + getString(R.string.pos_has_been_disconnected) + ")");
                titleRightImage.clearAnimation();
                dismissWaiting();
                // After a disconnect, the user is prompted to reconnect only in networked mode and
                // only when the last status reply said online.
                if (netState.getNetStatus() == 1 && online) {
                    showConnectDialog();
                }
                break;
            case 1://已连接
                titleText.setText(getString(R.string.print_content_dcb_label) + "(" + getString(R.string.pos_please_connect_connected) + ")");
                titleRightImage.clearAnimation();
                dismissDialogs();
                if (pendingState < 0) {
                    initData();
                } else {
                    pendingState = -1;
                    requestData(false);
                }
                break;
            case 4:
                setPanelVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void dismissDialogs() {
        // Closes the reconnect, retry, IP input and till selection dialogs when they are showing;
        // the waiting, confirm, notice and stand-alone dialogs are left alone.
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
        if (ipInputDialog != null && ipInputDialog.isShowing()) {
            ipInputDialog.dismiss();
        }
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
        }
    }

    /**
     * 跳转到创建订单
     */
    private void openCreateOrder() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), OrderCreateActivity.class);
        startActivity(intent);
    }

    /**
     * 关闭选择框和确认框
     */
    private void dismissSelectAndConfirm() {
        // Unlike dismissDialogs, this does not check isShowing first, and it also closes the
        // re-login confirm dialog.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    private void restartService() {
        // When already connected, only a reload is needed. Otherwise it hides the panel, shows the
        // connecting message, forces the state to -1 and updates the UI to match, stops the
        // service, marks netState as restarting and starts the heartbeat check.
        if (ConnectState.state == 1) {
            initData();
        } else {
            setPanelVisibility(View.GONE);
            showWaiting(getString(R.string.pos_mealorder_connect));
            ConnectState.state = -1;
            onConnectStateChanged();
            ServerConnectService.actionStop(getActivity());
            netState.setRestarting(true);
            new ServerConnectService();
            ServerConnectService.CheckHeartBeat(getActivity());
        }

    }

    public IpInputDialog ipInputDialog;

    private void showConnectDialog() {
        // Does nothing when the fragment is detached or hidden. With no saved server IP, a dialog
        // is always offered; with a known IP, it is offered only while dialogBusy is false, which
        // keeps a pending till choice from being covered.
        if (getActivity() != null && isVisible()) {
            final NetStatePreferences helper = new NetStatePreferences(getActivity());
            if (netState.getServerIp() == null) {
                if (useIpInputDialog) {
                    showIpInputDialog();
                } else {
                    showReconnectDialog();
                }
            } else if (getActivity() != null && isVisible() && !dialogBusy) {
                dialogBusy = false;
                if (useIpInputDialog) {
                    showIpInputDialog();
                } else {
                    showReconnectDialog();
                }
            }
            // The extra NetStatePreferences opened above is closed on both branches.
            helper.close();
        }
    }

    private void showIpInputDialog() {
        // Created once with its callback and then reused.
        if (ipInputDialog == null) {
            ipInputDialog = new IpInputDialog(getActivity());
            ipInputDialog.setCallBack(new IpInputCallback(this));
        }
        // Shown only in networked mode and only while not connected; it hides the panel first and
        // switches later prompts to the reconnect dialog.
        if (!ipInputDialog.isShowing() && netState.getNetStatus() == 1) {
            if (ConnectState.state != 1) {
                useIpInputDialog = false;
                setPanelVisibility(View.GONE);
                ipInputDialog.show();
            }
        }
    }


    public OpenTableReconnectDialog reconnectDialog;

    private void showReconnectDialog() {
        if (reconnectDialog == null) {
            reconnectDialog = new OpenTableReconnectDialog(getActivity(), new ReconnectListener(this));
        }
        // Follows the same rules as the IP dialog: created once, and shown only in networked mode,
        // only while not connected and only when it is not already showing.
        if (!reconnectDialog.isShowing() && netState.getNetStatus() == 1) {
            if (ConnectState.state != 1) {
                reconnectDialog.show(); // 重新连接对话框
            }
        }
    }

    public OpenTableRequestDialog requestDialog;

    private void showRequestDialog() {
        // The retry dialog is created once, and NetReceiver shows it when a table status query
        // fails (code 3003, state -2).
        if (requestDialog == null) {
            requestDialog = new OpenTableRequestDialog(getActivity(), new RequestDialogListener(
                    this));
        }
        if (!requestDialog.isShowing() && netState.getNetStatus() == 1) {
            if (ConnectState.state != 1) {
                requestDialog.show();
            }
        }
    }

    public StandAloneNoticeDialog standAloneDialog;

    /**
     * Clears the screen before the stand-alone notice appears: it hides the panel, stops the spin
     * and closes the waiting and connection dialogs, so the notice is the only prompt left.
     */
    private void showStandAloneNotice() {
        setPanelVisibility(View.GONE);
        titleRightImage.clearAnimation();
        dismissWaiting();
        dismissDialogs();
        if (standAloneDialog == null) {
            standAloneDialog = new StandAloneNoticeDialog(getActivity());
        }
        if (!standAloneDialog.isShowing()) {
            standAloneDialog.show();
        }
    }

    public void showLoading() {
        // A null message makes showWaiting show the dialog without text and leave the other
        // dialogs open.
        showWaiting(null);
    }

    public void showNoticeDialog() {
        // Works like showStandAloneNotice but leaves the connection dialogs open.
        setPanelVisibility(View.GONE);
        titleRightImage.clearAnimation();
        dismissWaiting();
        if (noticeDialog == null) {
            noticeDialog = new OpenTableNoticeDialog(getActivity());
        }
        if (!noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    private void fetchData(final String tableData) {
        // fetchTable runs on the calling thread with a callback, and its boolean result is posted
        // to the UI thread; if the fragment has been detached by then, the result is dropped.
        final boolean result = OpenTableLoader.getInstance(getActivity()).fetchTable(tableData,
                new TableFetchCallback(this));
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new TableFetchRunnable(this, result));
    }

    /**
     * 桌台点击事件
     */
    public AdapterView.OnItemClickListener itemClickListener = new TableItemClickListener(this);


    public NetReceiver receiver;

    /**
     * 检查网络后加载数据
     */
    private void loadData(boolean isManual, boolean isShowRefreshView) {

        // 提示是否连接网络
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getString(R.string.connect_network));
            dismissWaiting();
            return;
        }
        if (rotateAnim != null && isShowRefreshView) {
            titleRightImage.startAnimation(rotateAnim);
        }
        requestData(isManual);
    }

    /**
     * 显示选中区域的桌台
     */
    public void selectArea(long areaId) {
        // An id of 0 falls back to the first region in the adapter; for example, with regions 7
        // and 9, selectArea(0) loads the tables of region 7. With no regions it shows a toast and
        // leaves the grid as it was. tableAdapter must already exist, which refreshView ensures
        // once it has seen any regions.
        if (areaId == 0) {
            if (regionAdapter.getItemCount() > 0) {
                areaId = regionAdapter.getItem(0).getId();
            } else {
                ToastUtils.showToast(getString(R.string.area_has_no_data));
                return;
            }
        }
        List<TableEntity> list = OpenTableLoader.getInstance(getActivity()).getTables(areaId);
        tableAdapter.setData(list);
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新页面
     */
    public void refreshView() {
        // The adapter is first filled with every cached area and then, when there are any,
        // replaced with getDisplayAreas.
        List<AreaEntity> areaEntities = OpenTableLoader.getInstance(getActivity()).getAreas();
        regionAdapter.setAreas(areaEntities);
        regionList.setAdapter(regionAdapter);
        // With no regions, the grid is emptied only if its adapter was created earlier; otherwise
        // there is nothing to clear.
        if (areaEntities.isEmpty()) {
            ToastUtils.showToast(getString(R.string.area_has_no_data));
            if (tableAdapter != null) {
                tableAdapter.setData(new ArrayList<TableEntity>());
                tableAdapter.notifyDataSetChanged();
            }
        } else {
            // For example, with areas 5 and 8 and a saved id of 8, area 8 is selected; with a
            // saved id of 0, area 5 is selected.
            selectedAreaId = areaEntities.get(0).getId();
            // 如果数据库中的区域Id是0，则默认选中第一个区域
            if (OpenTableLoader.getInstance(getActivity()).getSavedAreaId() != 0) {
                selectedAreaId = OpenTableLoader.getInstance(getActivity()).getSavedAreaId();
            }
            regionAdapter.setAreas(OpenTableLoader.getInstance(getActivity()).getDisplayAreas());
            // Scrolls the region strip to its last item, at position getItemCount() - 1.
            regionList.getLayoutManager().smoothScrollToPosition(regionList, null, regionAdapter.getItemCount() - 1);
            //刷新桌台
            List<TableEntity> list = OpenTableLoader.getInstance(getActivity()).getTables(selectedAreaId);
            // The table adapter is created on the first refresh that finds regions; after that,
            // only its data is swapped and redrawn.
            if (tableAdapter == null) {
                tableAdapter = new TableListAdapter(getActivity(), list);
                tableGrid.setAdapter(tableAdapter);
                tableGrid.setClickable(true);
            } else {
                tableAdapter.setData(list);
                tableAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示对话框
     */
    public void showWaiting(String message) {
        // Created on first use. A null or empty message shows it plainly; a real message first
        // closes the connection dialogs so the text is not hidden behind them.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
        }
        if (StringUtils.isEmpty(message)) {
            waitingDialog.show();
        } else {
            dismissDialogs();
            waitingDialog.show(message);
        }
    }

    /**
     * 弹出再次登录对话框
     */
    public void showReLoginConfirm() {

        if (confirmDialog == null) {
            // The listener and dialog are created once; dismissSelectAndConfirm also closes this
            // same dialog before its text and button are reset and it is shown again.
            ReLoginConfirmListener confirmDialogListener = new ReLoginConfirmListener(this);
            confirmDialog = new PosConfirmDialog(getActivity(), confirmDialogListener);
        }
        dismissSelectAndConfirm();
        confirmDialog.setMsg(getString(R.string.pos_re_login_tip));
        confirmDialog.setRightButtonText(getString(R.string.pos_re_login));
        confirmDialog.show();
    }

    /**
     * 后台请求数据
     */
    private void requestData(boolean isManual) {
        // The loader must be bound before the thread starts so the thread uses the current handler
        // and server config.
        loader.bind(handler, netState.getServerConfig());
        new DataRequestThread(this, isManual).start();
    }

    /**
     * 销毁对话框
     */
    public void dismissWaiting() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public WaitingDialog waitingDialog;
    public NetOrderDiagnoseDialog diagnoseDialog;

    /**
     * Built with this fragment, and requestData and startRequest bind the loader to it.
     */
    public Handler handler = new OpenTableHandler(this);

    private void setPanelVisibility(int visible) {
        // When visible, the title shows the connected label for net status 1 and the plain label
        // for 0, and stays unchanged for any other status; any hidden value resets it to "please
        // connect". All four panel views then take the same visibility.
        if (visible == View.VISIBLE) {
            if (netState.getNetStatus() == 1) {
                titleText.setText(getString(R.string.print_content_dcb_label) + "(" + getString(R.string.pos_please_connect_connected) + ")");
            } else if (netState.getNetStatus() == 0) {
                titleText.setText(getString(R.string.print_content_dcb_label));
            }
        } else {
            titleText.setText(getString(R.string.pos_please_connect));
        }
        regionLine.setVisibility(visible);
        tableLine.setVisibility(visible);
        tableLayout.setVisibility(visible);
        shareView.setVisibility(visible);
    }

    public OpenTableNoticeDialog noticeDialog;

    /**
     * Set to true when a till list arrives (code 1005, state 2).
     */
    public boolean dialogBusy = false;// 控制确认框同时弹出只显示一次

    public MessageDispatcher.Listener messageListener = new OpenTableMessageListener(this);

    public MyApplication.MessageCallback messageCallback = new OpenTableMessageCallback(this);

    private void handleResult(RequestResult state, boolean online) {
        // handleResult, onStatusUpdate and handleOrder can be called from worker threads, so each
        // posts its work to the main thread through a runnable.
        RootApplication.runOnMainThread(new ResultRunnable(this, state, online));
    }

    public void onStatusUpdate(boolean updateOnline, int state, String message, boolean online) {
        RootApplication.runOnMainThread(new StatusUpdateRunnable(this, updateOnline, state, message, online));
    }


    public void handleData(String data) {
        try {
            // If saving the tables throws a JSONException, only the toast is shown: the view is
            // not refreshed and the waiting dialog stays up. On success, selectArea reloads the
            // grid for the id that refreshView just chose.
            OpenTableLoader.getInstance(getActivity()).saveTables(data);
            refreshView();
            setPanelVisibility(View.VISIBLE);
            selectArea(selectedAreaId);
            dismissWaiting();
        } catch (JSONException e) {
            ToastUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
        }
    }

    private void handleStatus(String data, boolean online) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            // getBoolean throws when "status" is missing, which leads to the toast; "net_status"
            // is optional and defaults to 0, which means stand-alone.
            this.online = json.getBoolean("status");
            int status = 0;
            if (json.has("net_status")) {
                status = json.getInt("net_status");
            }
            // A change of mode, for example from stored 1 to received 0, clears the region cache,
            // so the next initData sees no areas and syncs again.
            if (netState.getNetStatus() != status) {//网络状态改变
                OpenTableLoader.getInstance(getActivity()).clearAreas();//清空区域数据
            }
            netState.setNetStatus(status);
            // Passes on both the online flag parsed from the reply and the online value supplied
            // by the caller.
            onStatusUpdate(this.online, status, data, online);
        } catch (JSONException e) {
            ToastUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
        }
    }

    private void handleOrder(RequestResult result) throws Exception {
        RootApplication.runOnMainThread(new OrderRunnable(this, result));
    }

    private void startRequest(final int tableId) {
        try {
            // The table request starts only in stand-alone mode or when OrderSync reports ready;
            // otherwise the tap does nothing and shows no message.
            boolean isStandAlone = netState.getNetStatus() == 0;
            if (isStandAlone || OrderSync.isReady()) {
                showLoading();
                loader.bind(handler, netState.getServerConfig());
                new TableRequestThread(this, tableId).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshData(boolean isAuto, boolean isManual) {
        try {
            showLoading();
            // For net status 1, the manual flag passes through only while not connected; when
            // connected, it is forced to false. Every other status loads as manual. For example,
            // with status 1, state 0 and isManual false, it calls loadData(false, isAuto). isAuto
            // decides whether the refresh icon spins.
            if (netState.getNetStatus() == 0) {
                loadData(true, isAuto);
            } else if (netState.getNetStatus() == 1) {
                loadData(ConnectState.state == 1 ? false : isManual, isAuto);
            } else {
                loadData(true, isAuto);
            }
        } catch (Exception e) {
            // On failure, the spin and the waiting dialog are cleared so the screen does not stay
            // in a loading state.
            titleRightImage.clearAnimation();
            dismissWaiting();
            e.printStackTrace();
        }
    }

    private void openOrderConfirm(String data) throws Exception {
        // A parse failure propagates to the caller; the NetReceiver path turns it into the
        // wrong-response toast.
        OrderDetail detail = new OrderParser(getActivity(), null).parse(data);
        Intent intent = new Intent();
        intent.putExtra("isEdited", true);
        intent.putExtra("table_no", detail.info.tableNo);
        intent.putExtra("actualPerson", detail.info.actualPerson);
        intent.setClass(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("sTotalQty", detail.getTotalQty());
        intent.putExtra("sTotalAmount", detail.getTotalAmount());
        intent.putExtra("arrSelectProduct", detail.getSelectedProducts());
        intent.putExtra("sOrderID", detail.info.orderId);
        intent.putExtra("flag", true);
        intent.setClass(getActivity(), OrderConfirmActivity.class);
        startActivity(intent);
    }

    /**
     * -1 means no data request is waiting for the next switch to connected state.
     */
    public int pendingState = -1;

    /**
     * 广播接收者
     */
    class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("isSuccess", -1);
            int method = intent.getIntExtra("method", 0);
            switch (method) {
                case 1005:
                    // State 2 carries the till names in "data" and blocks connect prompts until a
                    // till is chosen. State 3 asks for a new login, state -2 offers reconnection,
                    // and any other state just updates the UI for ConnectState.
                    if (state == 2) {
                        dialogBusy = true;
                        ArrayList<String> data = (ArrayList<String>) intent.getSerializableExtra("data");
                        showSelectDialog(data.toArray(new String[data.size()]));
                    } else {
                        if (state == 3) {// 重新登录
                            showReLoginConfirm();
                        } else if (state == -2) {//连接失败
                            showConnectDialog();
                        } else {
                            onConnectStateChanged();
                        }
                    }
                    break;

                // Shows the panel and reloads the table data.
                case 3006:
                    setPanelVisibility(View.VISIBLE);
                    requestData(false);
                    break;

                case 3002:// 获取桌台数据
                    setPanelVisibility(View.VISIBLE);
                    String tableData = intent.getStringExtra("data");
                    if (state == -1) {
                        try {
                            fetchData(DataParser.parse(tableData));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else if (state == -2) {
                        Toast.makeText(getActivity(), getString(R.string.UPDATE_FAIL), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2006:// 检查订单是否存在
                    // The pending request is stopped before the reply is handled. The waiting
                    // dialog is closed after each outcome, including states that show no message.
                    stopLoading();
                    if (state == -1) {
                        String data = intent.getStringExtra("data");
                        try {
                            openOrderConfirm(DataParser.parse(data));
                        } catch (Exception e) {
                            ToastUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
                            e.printStackTrace();
                        }
                    } else if (state == -2) {
                        Toast.makeText(getActivity(), getString(R.string.UPDATE_FAIL), Toast.LENGTH_SHORT).show();
                    } else if (state == -3) {
                        Toast.makeText(getActivity(), getString(R.string.order_does_not_exist), Toast.LENGTH_SHORT).show();
                    }
                    dismissWaiting();
                    break;

                case 3003:// 桌台状态查询
                    // State -1 carries the changed tables, while -2 swaps the waiting dialog for
                    // the retry dialog; in every case the refresh icon stops spinning.
                    stopLoading();
                    if (state == -1) {//桌台的变化
                        String data = intent.getStringExtra("data");
                        handleData(DataParser.parse(data));
                    } else if (state == -2) {
                        dismissWaiting();
                        showRequestDialog();
                    }
                    titleRightImage.clearAnimation();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 显示选择对话框
     */
    public void showSelectDialog(final String[] tills) {
        // While connected, no till choice is offered.
        if (ConnectState.state == 1) {
            return;
        }
        // The dialog is created once, but a new listener is attached on each call so it matches
        // the current till list.
        if (selectDialog == null) {
            selectDialog = new PosSelectDialog(getActivity());
        }
        SelectDialogListener listener = new SelectDialogListener(this,
                tills);
        selectDialog.setOnSelectListener(listener);
        dismissSelectAndConfirm();
        dismissWaiting();
        selectDialog.setData(tills);
        // The first till starts selected, and because the dialog cannot be cancelled, the user
        // must pick one to continue.
        selectDialog.setSelect(0);
        selectDialog.setCancelable(false);
        selectDialog.show();
    }
}
