/*
 * Runs the order confirmation screen, where staff review the chosen dishes, set the table and
 * guest count, and then submit, print or move to checkout. On each resume, initProduct loads the
 * intent data once through an OrderConfirmSource that OrderConfirmSourceFactory picks by the
 * isEdited flag. It then filters the list in parseData and rebuilds the list adapter. Quantity
 * changes from the adapter or from added dishes flow through one listener, which keeps the amount
 * and quantity text views as running totals. Submitting goes through the source's
 * checkBeforeSubmission and submitOrder, then orderSubmit, which saves table state and hands the
 * order to OrderPaymentRepository. Results come back either through processAfterSubmit in online
 * mode or as broadcasts handled by MessageReceiver.
 */
package com.ixsalia.agate.order.confirm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.OrderResultActivity;
import com.ixsalia.agate.order.OrderSyncChecker;
import com.ixsalia.agate.order.OrderPrintManager;
import com.ixsalia.agate.order.TimeOutController;
import com.ixsalia.agate.order.adapter.ProductListAdapter;
import com.ixsalia.agate.order.payment.OrderPaymentRepository;
import com.ixsalia.agate.order.payment.OrderSubmitter;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmSubmitter;
import com.ixsalia.agate.order.confirm.source.OrderConfirmSource;
import com.ixsalia.agate.order.confirm.source.OrderConfirmSourceFactory;
import com.ixsalia.agate.order.create.OrderCreateActivity;
import com.ixsalia.agate.order.create.ProductCallbacks;
import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.opentable.PhoneOpenTableActivity;
import com.ixsalia.agate.order.settlement.OrderConfirmView;
import com.ixsalia.agate.order.settlement.OrderSettlementCallback;
import com.ixsalia.agate.order.settlement.SettlementActivity;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.DataParser;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.agate.util.MoneyFormat;
import com.ixsalia.agate.util.network.NetworkResult;
import com.ixsalia.dcb.api.common.ConnectState;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.MoneyUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OrderConfirmView so that the confirm source and the submit flow can call back into
 * this screen for showing data, progress and the next page.
 */
public class OrderConfirmActivity extends BaseActivity implements OrderConfirmView {

    /**
     * Request codes used with startActivityForResult and matched in onActivityResult.
     * SETTLEMENT_PAGE and RESULT_PAGE are also the values of nextPage, which decides what
     * showNextPage opens.
     */
    private static final int ADD_DISH_PAGE = 0;  // 返回点菜页面
    private static final int CHANGE_TABLE_PAGE = 1; // 改变桌台页面
    private static final int SETTLEMENT_PAGE = 2;  // 结账页面
    private static final int RESULT_PAGE = 3; // 结果页面
    private View person_add_btn, person_sub_btn;
    private ListView productList;
    private TextView qtyTotal, amountTotal, settlementButton, orderSubmit;
    private View ll_table_addProduct;
    private View table_addProduct;
    private TextView uiTitlebarTxt;
    private View ivProgress;
    private View table;
    private View rl_order_submit;
    private View table_print;
    /* intent获取过来的值*/
    private ArrayList<ProductEntity> arrSelectProduct;
    /**
     * Created and registered in setViews and unregistered in onDestroy, so it only receives
     * broadcasts between those two calls.
     */
    private OrderConfirmActivity.MessageReceiver messageReceive;
    /*桌号和人数*/
    private TextView etTableNumber;
    private TextView etPersonNumber;
    /**
     * Passed to each new ProductListAdapter; it is set to false just before exitPage is called.
     */
    private boolean isShow;
    /**
     * Size of the product list when it was read from the intent. parseData keeps zero-quantity
     * items at indices below this count in arrSelectProduct and drops those at or above it.
     */
    private int productCount;
    /**
     * Set after submitOrder. A 1005 broadcast that finds the server offline uses it to stop the
     * timeout and retry the heartbeat only once per submit.
     */
    private boolean isSubmit;
    /**
     * Products whose quantity is non-zero. parseData rebuilds it on every refresh, and it feeds
     * both the adapter and the positive-quantity sum in the change listener.
     */
    private ArrayList<ProductEntity> data;
    private ProductCallbacks.ProductNumberChangeListener mProductRightChanged;
    /**
     * Read from the intent. It selects the confirm source and the adapter mode, decides whether
     * updateBeforeSubmit stamps a new time and strips zero items, and sets isPrint in the 2002
     * broadcast.
     */
    private boolean isEdited;
    private OrderConfirmSource orderConfirmSource;
    /**
     * onResume resets this to RESULT_PAGE, and the checkout button switches it to SETTLEMENT_PAGE
     * before calling showNextPage.
     */
    private int nextPage = RESULT_PAGE; // 下一步

    /**
     * Taken from the intent in showCommonData; an empty or null value becomes "0" before it is
     * parsed as a long.
     */
    String sOrderID = null;
    /**
     * oldTableEntity is a field-by-field copy made once, while newTableEntity holds whatever
     * getCurrentTable returns. Checkout is refused while their table ids differ.
     */
    private TableEntity oldTableEntity;
    private TableEntity newTableEntity;
    private long oldTableID = 0; // 原始的桌号
    /**
     * Snapshot of the product list taken before an edit starts. buildChangeData compares it with
     * the current list when printing, checking out or submitting.
     */
    private ArrayList<ProductEntity> arrInitData = null; // 修改订单前的订单信息

    // 标记是否已经点击了提交按钮
    private boolean isSubmitButtonClicked = false;
    // 超时控制器
    TimeOutController timeOutController = new TimeOutController();
    /**
     * This handler is passed to timeOutController.start in orderSubmit. Only what == 0 is handled:
     * it restores the submit button and shows the retry toast.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hideProgress();
                    String label = OrderConfirmActivity.this.getString(R.string.pos_submit_order_timeout_try_again);
                    Toast.makeText(OrderConfirmActivity.this, label, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * Print callback handed to every OrderConfirmSubmitter and to the payment submitter; each
     * onPrint call forwards all of its arguments to OrderPrintManager.print.
     */
    OrderConfirmHelper.ConfirmCallback orderModelCallBacks =
            new OrderConfirmHelper.ConfirmCallback() {

                @Override
                public void onPrint(OrderDetail orderModel, OrderDetail.OrderItem orderItemModel,
                                    OrderDetail.OrderSummary orderTotalModel, boolean isPrint) {
                    System.out.println("print job started.");
                    OrderPrintManager.print(orderModel, orderItemModel, orderTotalModel, isPrint);
                }
            };

    /**
     * setViews must run before setListens, because the listeners are attached to views that
     * setViews looks up. addActivity puts this screen on the app's exit stack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*添加退出栈*/
        addActivity(this);
        setContentView(R.layout.order_confirm_list);
        setViews();
        setListens();
    }

    /**
     * Each resume reloads the products, so returning from the add-dish or table screens refreshes
     * the list. showSubmitButton may leave the page right away when the total quantity reads "0".
     */
    @Override
    public void onResume() {
        hideProgress();
        // 初始化数据
        initData();
        // 显示下单按钮
        showSubmitButton();
        // Clearing this flag lets checkBeforeSubmission allow a new submit after the user comes
        // back to this screen.
        isSubmitButtonClicked = false;
        nextPage = RESULT_PAGE; // 默认跳转结果页面
        super.onResume();
    }

    @Override
    public void initData() {
        // 点菜的页面商品列表信息
        initProduct();
    }

    @Override
    public void onDestroy() {
        if (messageReceive != null) {
            unregisterReceiver(messageReceive);
        }
        super.onDestroy();
    }

    @Override
    public void setViews() {
        // The receiver is created and registered once per onCreate; the matching unregister call
        // is in onDestroy.
        messageReceive = new MessageReceiver();
        BroadcastRegistrar.register(this, messageReceive, 2002);
        table = findViewById(R.id.table);
        etTableNumber = (TextView) findViewById(R.id.etTableNumber);
        etTableNumber.setFocusable(true);
        etTableNumber.setFocusableInTouchMode(true);
        // Focus goes to the table number field first, which is also where checkBeforeSubmission
        // sends focus when that field is empty.
        etTableNumber.requestFocus();
        etPersonNumber = (TextView) findViewById(R.id.etPersonNumber);
        /*总价格*/
        amountTotal = (TextView) findViewById(R.id.price_totle);
        TextView amountTotalPre = (TextView) findViewById(R.id.price_totle_pre);
        /*修改为结账*/
        settlementButton = (TextView) findViewById(R.id.ui_titlebar_txt_right);

        /*总数量*/
        qtyTotal = (TextView) findViewById(R.id.num_totle);
        amountTotal.getPaint().setFakeBoldText(true);
        amountTotalPre.getPaint().setFakeBoldText(true);

        uiTitlebarTxt = (TextView) findViewById(R.id.ui_titlebar_txt);

        table_print = findViewById(R.id.table_print);
        /*继续添加菜*/
        table_addProduct = findViewById(R.id.table_addProduct);
        /*菜品列表*/
        productList = (ListView) findViewById(R.id.product_list);
        /*下单*/
        orderSubmit = (TextView) findViewById(R.id.order_submit);
        rl_order_submit = findViewById(R.id.rl_order_submit);
        ivProgress = findViewById(R.id.ivProgress);
        // 底部的两个按钮
        ll_table_addProduct = findViewById(R.id.ll_table_addProduct);
        person_add_btn = findViewById(R.id.person_add_btn);
        person_sub_btn = findViewById(R.id.person_sub_btn);

    }

    /*判断数量为零退出界面*/
    @Override
    public void showSubmitButton() {
        // Only the exact text "0" counts as empty. This check runs on every resume and on every
        // change to qtyTotal through the text watcher.
        if (qtyTotal.getText().toString().equals("0")) {

            // quitPage starts the order creation screen and finishes this one; the button is
            // disabled after that call.
            quitPage();

            orderSubmit.setEnabled(false);
        } else {
            orderSubmit.setEnabled(true);
        }
    }

    /**
     * Sends the current totals as strings, plus the product list and order id, back to
     * OrderCreateActivity with flag set to true. arrSelectProduct is cleared only after
     * startActivity has been called with the intent.
     */
    @Override
    public void quitPage() {

        Intent intent = new Intent();
        intent.setClass(OrderConfirmActivity.this, OrderCreateActivity.class);
        intent.putExtra("sTotalAmount", amountTotal.getText().toString());
        intent.putExtra("sTotalQty", qtyTotal.getText().toString());
        intent.putExtra("arrSelectProduct", arrSelectProduct);
        intent.putExtra("sOrderID", sOrderID);
        intent.putExtra("flag", true);
        startActivity(intent);
        finish();
        arrSelectProduct = null;
    }

    @Override
    public void setListens() {
        /*列表头的增减按钮*/
        person_add_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Parses the current guest count and adds one, so "3" becomes 4. The minus button
                // is shown again if an earlier decrement to 0 hid it.
                int personCount = MoneyFormat.parseCount(etPersonNumber.getText().toString());
                personCount ++;
                etPersonNumber.setText(String.valueOf(personCount));
                if (person_sub_btn.getVisibility() == View.GONE) {
                    person_sub_btn.setVisibility(View.VISIBLE);
                }
            }
        });
        person_sub_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int personCount = MoneyFormat.parseCount(etPersonNumber.getText().toString());
                // Subtracts one from the parsed count; reaching 0 hides the minus button.
                personCount --;
                etPersonNumber.setText(String.valueOf(personCount));
                if (personCount == 0) {
                    person_sub_btn.setVisibility(View.GONE);
                }
            }
        });
        /*退出按钮*/
        findViewById(R.id.ui_titlebar_left).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                // Clears isShow before the source leaves the page, the same order used by the back
                // key and the empty-list cases.
                isShow = false;
                orderConfirmSource.exitPage();
            }
        });
        /*改为结账按钮*/
        settlementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // 检查服务器是否处于在线状态
                if (!OrderSyncChecker.isServerOnline(OrderConfirmActivity.this) &&
                        !OrderSyncChecker.isServerOnline()) {
                    MoneyUtils.showToast(getString(R.string.connection_failed_please_reconnect));
                    ServerConnectService serverConnectService=new ServerConnectService();
                    serverConnectService.CheckHeartBeat(OrderConfirmActivity.this);
                    return;
                }

                // 如果桌台已经变了
                if (newTableEntity.getTableId() != oldTableEntity.getTableId()) {
                    MoneyUtils.showToast(getString(R.string.table_already_changed));
                    return;
                }

                // 如果商品列表已经变
                if (OrderConfirmHelper.isOrderChanged(arrSelectProduct)) {
                    MoneyUtils.showToast(getString(R.string.order_already_changed));
                    return;
                }

                // 点击结账按钮的时候先更新桌台状态
                updateBeforeSubmit();

                // Switching nextPage makes showNextPage open SettlementActivity for a result
                // instead of the result page.
                nextPage = SETTLEMENT_PAGE;
                showNextPage();
            }
        });
        /*改变桌台*/
        table.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the table picker with the current table id, time and order id.
                // onActivityResult reloads newTableEntity from the loader whatever the result code
                // is.
                Intent intent = new Intent();
                intent.putExtra("page", CHANGE_TABLE_PAGE);
                intent.putExtra("table_no", newTableEntity.getTableId());
                // 将当前保存的时间设置给新的桌台
                intent.putExtra("table_time", newTableEntity.getTime());
                intent.putExtra("sOrderID", newTableEntity.getOrderId());
                intent.setClass(OrderConfirmActivity.this, PhoneOpenTableActivity.class);
                startActivityForResult(intent, CHANGE_TABLE_PAGE);
            }
        });
        /* 打印按钮*/
        table_print.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the table state first; the Chinese comment notes that otherwise edits
                // would be lost when going back to ordering. It then builds the change data from
                // the current list, the initial snapshot and the loader's current table, and
                // prints it with isPrint set to true. JSON errors are only logged.
                try {
                    // 更新桌台信息，
                    // 主要包括桌台的人数、账单的修改时间
                    // 否则返回点餐界面后再返回则会丢失改后的信息
                    updateBeforeSubmit();
                    // 生成打印数据
                    OrderConfirmHelper submitter = new OrderConfirmSubmitter(OrderConfirmActivity.this, orderModelCallBacks);
                    submitter.print(submitter.buildChangeData(arrSelectProduct,
                            arrInitData, OpenTableLoader.getInstance(OrderConfirmActivity.this).getCurrentTable()), true);
                    submitter.close();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        /*继续加菜按钮*/
        table_addProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /*将值赋给新的intent*/
                // Opens OrderCreateActivity for more dishes, passing isEdited. Products returned
                // with result code 1 are appended in onActivityResult.
                Intent intent = new Intent(OrderConfirmActivity.this,
                        OrderCreateActivity.class);
                intent.putExtra("isEdited", isEdited);
                startActivityForResult(intent, ADD_DISH_PAGE);
            }
        });
        /*商品列表数量监听*/
        qtyTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Keeps the submit button state, and the empty-order exit, in line with every change
            // to the quantity total.
            @Override
            public void afterTextChanged(Editable editable) {
                showSubmitButton();
            }
        });
        rl_order_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A true result from checkBeforeSubmission means the submit is blocked; only
                // otherwise is the order submitted and isSubmit set.
                if (orderConfirmSource.checkBeforeSubmission()) {
                    return;
                } else {
                    orderConfirmSource.submitOrder();
                    isSubmit = true;
                }

            }
        });
    }

    /**
     * Requires network access. Order mode 0 is treated as online mode. The table state is saved
     * before the payment repository submits, and in any other mode a timeout is armed first.
     */
    @Override
    public void orderSubmit() {
        try {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                MoneyUtils.showToast(getString(R.string.connect_network));
                return;
            }
            AppSettings settings = new AppSettings(this);
            // 订单模式为0时是在线模式
            boolean isOnlineMode = settings.getOrderMode() == 0;
            // Submits when the mode is online, or when it is offline but the server is reachable.
            // For example, mode 0 submits directly, while mode 1 with the server down falls to the
            // else-if branch.
            if (!isOnlineMode && OrderSyncChecker.isServerOnline() || isOnlineMode) {
                showProgress();
                // 在提交数据到服务器之前更新桌台状态
                updateBeforeSubmit();
                OrderSubmitter submitter = new OrderPaymentRepository(this);
                // 非在线模式就启动超时计时
                if (!isOnlineMode) {
                    // The setting is in seconds and the controller takes milliseconds, so 30
                    // becomes 30000.
                    int timeoutSeconds = settings.getTimeOutSeconds();
                    timeOutController.start(uiHandler, timeoutSeconds * 1000);
                }
                settings.clearPending();
                // 提交订单
                submitter.submit(isEdited, this.orderModelCallBacks,
                        arrSelectProduct, arrInitData,
                        new OrderSettlementCallback(){
                            @Override
                            public void onResult(NetworkResult networkResult) {
                                // The callback may run off the main thread; processAfterSubmit
                                // moves its work onto the UI thread.
                                processAfterSubmit(networkResult);
                            }
                        });
            } else if (settings.getOrderMode() == 1 && ConnectState.state != 1) {
                showProgress();
                MoneyUtils.showToast(getString(R.string.connection_failed_please_reconnect));
                new ServerConnectService().CheckHeartBeat(this);
                return;
            }
        } catch (InterruptedException e) {
            MoneyUtils.showToast(getString(R.string.order_submit_interrupted));
            e.printStackTrace();
        } catch (ExecutionException e) {
            MoneyUtils.showToast(getString(R.string.server_feedback_with_wrong_response));
            e.printStackTrace();
        }

        // Set after a submit attempt or a caught exception, but not when a branch returned early.
        // checkBeforeSubmission returns this flag, so a second tap is blocked until onResume
        // clears it.
        isSubmitButtonClicked = true;
    }

    /**
     * Returns true to block a submit. A negative amount, an empty table number or an empty guest
     * count each block with a toast. An empty product list only shows a toast, and the result then
     * comes from isSubmitButtonClicked.
     */
    @Override
    public boolean checkBeforeSubmission() {
        if (Double.parseDouble(amountTotal.getText().toString()) < 0){
            Toast.makeText(OrderConfirmActivity.this, R.string.choose_dishes,
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        if ("".equals(etTableNumber.getText().toString().trim())) {
            Toast.makeText(OrderConfirmActivity.this,
                    R.string.please_enter_the_table_number, Toast.LENGTH_SHORT)
                    .show();
            etTableNumber.requestFocus();
            return true;
        }
        if ("".equals(etPersonNumber.getText().toString().trim())) {
            Toast.makeText(OrderConfirmActivity.this,
                    R.string.please_enter_the_person_number, Toast.LENGTH_SHORT)
                    .show();
            etPersonNumber.requestFocus();
            return true;
        }
        if (!OrderConfirmHelper.hasProducts(arrSelectProduct)){
            MoneyUtils.showToast(getString(R.string.order_has_no_products));
        }

        return isSubmitButtonClicked;

    }


    /*加载已产生的订单*/
    @Override
    public void showViewInfoFromOrderChange(Intent intent) {

        // Used for editing an existing order. It loads the shared data, snapshots the products
        // before any edit, and shows the print, add-dish and checkout controls.
        showCommonData(intent);
        saveInitOrderChangeData();
        uiTitlebarTxt.setText(R.string.edited_dishes);
        showPrintAndAddDishButton();
    }

    /**
     * 复制一份订单修改前的订单内容
     */
    public void saveInitOrderChangeData() {
        // 先备份一份初始的数据
        if (arrInitData == null) {
            // Runs only on the first call, so later resumes keep the original snapshot. The copy
            // is a new list that holds the same ProductEntity objects.
            arrInitData = new ArrayList<>();
            arrInitData.addAll(arrSelectProduct);
        }
    }

    /**
     * Used for a new order: it loads the shared data and sets the title, without a snapshot or the
     * extra buttons.
     */
    public void showViewInfoFromOrderCreate(Intent intent) {
        showCommonData(intent);
        uiTitlebarTxt.setText(R.string.selected_dishes);
    }

    /**
     * Loads the loader's current table by order id, snapshots it once, restores the loader to the
     * original table id, and fills the table, guest, product and total fields from the intent.
     */
    @Override
    public void showCommonData(Intent intent) {
        sOrderID = intent.getStringExtra("sOrderID");
        try{
            // An empty or null id becomes "0". A parse or load failure is only logged, and the
            // loader's current table stays as it was.
            if("".equals(sOrderID)||sOrderID==null){
                sOrderID = "0";
            }
            // 加载当前的桌台
            OpenTableLoader.getInstance(this).
                    getCurrentTable().loadByOrderId(Long.parseLong(sOrderID));
        }catch(Exception e){
            e.printStackTrace();
        }

        // 复制一份
        if (oldTableEntity == null) {
            // Copied only the first time, so this keeps the table as it was when the screen
            // opened, even after the table picker changes the loader's current table.
            TableEntity table = OpenTableLoader.getInstance(this).getCurrentTable();
            oldTableEntity = new TableEntity(table.getTableId(), table.getEntityId(),
                    table.getTableNumber(), table.getStatus(), table.getPersonCount(), table.getBillingTime(), table.getOrderId(), table.getTime());
        }

        if (newTableEntity == null) {
            newTableEntity = OpenTableLoader.getInstance(this).getCurrentTable();
        }

        oldTableID = oldTableEntity.getTableId();
        // Each call points the loader back at the original table id, so the display below shows
        // the original table.
        OpenTableLoader.getInstance(this).setCurrentTable(oldTableID);

        OrderConfirmHelper submitter = new OrderConfirmSubmitter(this, null);

        etTableNumber.setText(submitter.formatTableName(oldTableEntity));
        submitter.close();

        // Shows the guest count of the original table as a plain integer.
        etPersonNumber.setText(String.format(Locale.getDefault(), "%d",oldTableEntity.getPersonCount()));
        // productCount records the list size at load time; parseData relies on it.
        arrSelectProduct = (ArrayList<ProductEntity>) intent.getSerializableExtra("arrSelectProduct");
        productCount = arrSelectProduct.size();
        // Totals are read as double extras and default to 0 when they are absent.
        double sTotalAmount = intent.getDoubleExtra("sTotalAmount", 0);
        double sTotalQty = intent.getDoubleExtra("sTotalQty", 0);
        amountTotal.setText(MoneyUtils.format(sTotalAmount, true, false));

        qtyTotal.setText(MoneyUtils.format(sTotalQty, true, false));
    }

    @Override
    public void showPrintAndAddDishButton() {
        ll_table_addProduct.setVisibility(View.VISIBLE);
        settlementButton.setVisibility(View.VISIBLE);
        settlementButton.setText(R.string.Checkout);
    }


    /*点菜的资源文件回调函数赋值给商品列表*/
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ADD_DISH_PAGE appends each returned product and reports its full quantity to the change
        // listener, so the totals grow by that amount. Checkout returning RESULT_OK closes this
        // screen too.
        switch (requestCode) {
            case ADD_DISH_PAGE:
                if (resultCode == 1) {
                    ArrayList<ProductEntity> arrTemp = (ArrayList<ProductEntity>) data.getSerializableExtra("arrSelectProduct");
                    for (ProductEntity temp : arrTemp) {
                        arrSelectProduct.add(temp);
                        mProductRightChanged.onProductNumberChanged(
                                temp.getnQuantity(), temp);
                    }
                }
                break;
            case CHANGE_TABLE_PAGE:
                // Runs for any result code and takes the loader's current table as the new one;
                // the settlement check compares its id with the old one.
                newTableEntity = OpenTableLoader.getInstance(this).getCurrentTable();
                etTableNumber.setText(newTableEntity.getTableNumber());
                break;
            case SETTLEMENT_PAGE:
                if(resultCode == RESULT_OK){
                    finish();
                }
                break;

        }

    }

    /**
     * Creates the quantity change listener once, then loads the intent data if needed and rebuilds
     * the list.
     */
    @Override
    public void initProduct() {
        isShow = true;
        if (mProductRightChanged == null) { // 设置adapter的回调
            mProductRightChanged = new ProductCallbacks.ProductNumberChangeListener() {
                @Override
                public void onProductNumberChanged(double quantity, ProductEntity product) {
                    try {
                        // Sums only positive quantities in the filtered list; when none remain,
                        // the page is left.
                        double positiveQty = 0;
                        for (ProductEntity entity : data) {
                            if (entity.getnQuantity() > 0) {
                                positiveQty += entity.getnQuantity();
                            }
                        }
                        // Attributes can be multi-select, so the selected attribute names are
                        // joined into the taste text that the user sees.
                        ArrayList<ProductAttributeRuleEntity> selectedAttrList =
                                product.getSelectedAttributes();
                        if (null != selectedAttrList) {
                            // 由于属性是多选，这里要过滤出要显示给用户的属性值字符串
                            product.setsTaste(ProductAttributeRuleEntity.getNames(selectedAttrList));
                        }
                        // quantity is treated as the change to apply. For example, a total of
                        // 25.50 plus 2 × 12.35 gives 50.2 after rounding to cents with
                        // Math.round(amount * 100) / 100.0.
                        double priceIncrease = quantity * product.getSaleTastePrice();
                        double amount = Double.parseDouble(amountTotal.getText().toString()) + priceIncrease;
                        amount = Math.round(amount * 100) / 100.0;//四舍五入
                        amountTotal.setText(MoneyUtils.format(amount, true, false));
                        // The quantity total moves by the same change and is rounded to two
                        // decimals; setting the text fires the watcher, which calls
                        // showSubmitButton.
                        double num = Double.parseDouble(qtyTotal.getText().toString())
                                + quantity;
                        num = Math.round(num * 100) / 100.0;//四舍五入
                        qtyTotal.setText(MoneyUtils.format(num, true, false));
                        if (positiveQty <= 0) {
                            isShow = false;
                            orderConfirmSource.exitPage();
                        }
                        // A product whose quantity is within 1e-6 of zero triggers a full reload,
                        // so parseData and a new adapter drop it from the shown list.
                        if (Math.abs(product.getnQuantity()) < 1.0e-6) {
                            initData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // Order matters: the intent data must be loaded before refreshData filters and shows it.
        getIntentDataAndShow();
        refreshData();
    }

    /*处理intent传递过来的数据*/
    @Override
    public void getIntentDataAndShow() {
        // Reads the intent only while arrSelectProduct is null, so a resume does not overwrite the
        // changes made in this screen.
        if (arrSelectProduct != null) return;
        Intent intent = getIntent();
        try {
            isEdited = intent.getBooleanExtra("isEdited", false);
            // Any failure while building the source or showing the data ends in the invalid-data
            // toast.
            orderConfirmSource = OrderConfirmSourceFactory.create(this.isEdited, this);
            orderConfirmSource.showViewInfo(intent);
        } catch (Exception e) {
            MoneyUtils.showToast(getString(R.string.last_page_data_not_valid));
        }
    }

    /**
     * Filters the list, leaves the page when no products remain, and builds a new adapter bound to
     * productList. The adapter is not kept in a field.
     */
    @Override
    public void refreshData() {
        parseData();
        try {
            if (arrSelectProduct == null || arrSelectProduct.size() <= 0) {
                isShow = false;
                orderConfirmSource.exitPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProductListAdapter adapter = new ProductListAdapter(OrderConfirmActivity.this, data, mProductRightChanged, isShow, productList);
        if (isEdited) {
            adapter.setOrderEdited(true);
        } else {
            adapter.setOrderEdited(false);
        }
    }

    /**
     * 在数据提交给主机之前先更新桌台状态
     * 此处应该更新为空闲 还是 点菜 或者其它状态？
     */
    @Override
    public void updateBeforeSubmit() {
        // Copies the guest count (parsed as an int) onto the new table, sets status 2, takes the
        // order id for the loader's current table, and records the previous table id when the
        // loader reports a table change.
        newTableEntity.setPersonCount(Integer.parseInt(etPersonNumber.getText().toString()));
        newTableEntity.setStatus(2);
        long tableId = OpenTableLoader.getInstance(this).getCurrentTable().getEntityId();
        String orderId = OpenTableLoader.getInstance(this).getOrderIdForTable(tableId);
        newTableEntity.setOrderId(orderId);
        if (OpenTableLoader.getInstance(this).isTableChanged()) {
            newTableEntity.setPreviousTableId(oldTableID);
        }

        // 新下单时，更新时间为当前时间
        if (!isEdited) {
            newTableEntity.setTime(System.currentTimeMillis());
            // For new orders, zero-quantity items are removed, and i steps back after each removal
            // so that no item is skipped. For example, [A(1), B(0), C(0), D(2)] becomes [A, D].
            for(int i=0;i<arrSelectProduct.size();i++){
                if(arrSelectProduct.get(i).getnQuantity()==0){
                    arrSelectProduct.remove(i);
                    i--;
                }
            }
        }
        // The table is saved before submit, print or checkout continues; updateAfterSubmitSuccess
        // later calls updateTable with the same object.
        OpenTableLoader.getInstance(this).saveTable(newTableEntity);
    }

    /**
     * 在数据提交给主机成功后更新桌台状态
     */
    @Override
    public void updateAfterSubmitSuccess() {
        // Runs after a successful submit, from processAfterSubmit or a 2002 broadcast with state
        // -1.
        OpenTableLoader.getInstance(this).updateTable(newTableEntity);
    }

    @Override
    public void showNextPage() {
        // The result page opens through the helper; checkout opens SettlementActivity for a result
        // so that RESULT_OK can also close this screen.
        if (nextPage == RESULT_PAGE) {
            OrderConfirmHelper.startPage(OrderConfirmActivity.this, 1, true,
                    OrderResultActivity.class);
        } else if (nextPage == SETTLEMENT_PAGE) {
            Intent intent = new Intent();
            // The amount is parsed from its shown text, and the order is sent as the JSON string
            // from getOrderChangeContent.
            intent.putExtra("sTotalAmount", Double.parseDouble(amountTotal.getText().toString()));
            intent.putExtra("order", getOrderChangeContent());
            intent.setClass(OrderConfirmActivity.this, SettlementActivity.class);

            startActivityForResult(intent, SETTLEMENT_PAGE);
        }
    }

    /**
     * Example with productCount 3 and [A(2), B(0), C(1), D(0)]: data becomes [A, C], B stays in
     * arrSelectProduct because index 1 is below 3, and D at index 3 is removed with i stepping
     * back.
     */
    @Override
    public void parseData() {
        data = new ArrayList<>();
        if (arrSelectProduct != null) {
            for (int i = 0; i < arrSelectProduct.size(); i++) {
                ProductEntity product = arrSelectProduct.get(i);
                if (product.getnQuantity() != 0) {
                    data.add(product);
                } else if (productCount > i) {
                } else {
                    arrSelectProduct.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Only the first back event is handled (repeat count 0). It is consumed and routed to the
     * source's exitPage instead of the default back action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            orderConfirmSource.exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The progress view takes the submit button's place, so the button cannot be tapped while a
     * request is in flight.
     */
    @Override
    public void showProgress() {
        orderSubmit.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        orderSubmit.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.GONE);
    }

    /**
     * Serializes the header, items and changed items built from the current list against the
     * snapshot. It returns an empty string if JSON building fails.
     */
    @Override
    public String getOrderChangeContent() {
        try {
            OrderConfirmHelper submitter = new OrderConfirmSubmitter(this, null);
            OrderConfirmHelper.OrderChangeData changeData =
                    submitter.buildChangeData(arrSelectProduct, arrInitData,
                            OpenTableLoader.getInstance(this).getCurrentTable());
            JSONObject data = submitter.toJson(changeData.getHeader(), changeData.getItems(), changeData.getChangedItems());
            submitter.close();
            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void processAfterSubmit(final NetworkResult result) {
        // Runs on the UI thread because the submit callback may arrive elsewhere. The pending flag
        // is cleared in every mode.
        OrderConfirmActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               AppSettings settings= new AppSettings(OrderConfirmActivity.this);
               int mode =settings.getOrderMode();
                boolean isOnlineMode=mode==0;
                settings.clearPending();
                // 在线模式下的逻辑
                if (isOnlineMode) {
                    if (result == null) {
                        return;
                    }
                    if (result.success) {//服务器反馈是无异常
                        // 提交成功
                        updateAfterSubmitSuccess();
                        showNextPage();
                    } else {//服务器反馈有异常。
                        hideProgress();
                        MoneyUtils.showToast(getString(R.string.order_submit_failed));
                    }
                }
            }
        });
    }

    /**
     * Handles broadcasts by their "method" extra: 1005 resubmits or retries the connection, 2002
     * completes a new order and prints, and 2007 completes an edit.
     */
    class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to -1. For methods 2002 and 2007, a state of -1 counts as
            // success, so a missing isSuccess extra takes the success path.
            int state = intent.getIntExtra("isSuccess", -1);
            int method = intent.getIntExtra("method",-1);
            // When the server is online, the whole orderSubmit path runs again. Otherwise, a
            // pending submit stops its timeout, keeps the progress view shown and starts a new
            // heartbeat.
            if (method == 1005) {//ping回调
                if (OrderSyncChecker.isServerOnline()) {
                    orderSubmit();
                } else if (isSubmit) {
                    showProgress();
                    isSubmit=false;
                    // 设置停止标志
                    timeOutController.setStopped(true);
                    timeOutController.cancel();
                    ServerConnectService serverConnectService=new ServerConnectService();
                    serverConnectService.CheckHeartBeat(OrderConfirmActivity.this);
                }
            }else if(method == 2002){//打印返回数据
                // 设置停止标志
                timeOutController.setStopped(true);
                timeOutController.cancel();
                hideProgress();
                if (state == -1) {
                    // 提交成功
                    String data = intent.getStringExtra("data");
                    // The payload is passed through DataParser.parse and then read as JSON with
                    // the keys header, item and changed_item; only new orders (isEdited false)
                    // print with isPrint set to true.
                    data = DataParser.parse(data);
                    // 服务器打印机打印
                    OrderConfirmHelper submitter = new OrderConfirmSubmitter(context,orderModelCallBacks);
                    boolean isPrint = !isEdited;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        OrderConfirmHelper.OrderChangeData orderChangeData = new OrderConfirmHelper.OrderChangeData();
                        orderChangeData.setHeader(jsonObject.getJSONObject("header"));
                        orderChangeData.setItems(jsonObject.getJSONArray("item"));
                        orderChangeData.setChangedItems(jsonObject.getJSONArray("changed_item"));
                        submitter.print(orderChangeData, isPrint);
                        submitter.close();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when the JSON above failed and was only logged, so the table is
                    // still updated and the next page opened.
                    updateAfterSubmitSuccess();
                    showNextPage();
                } else if (state == -2) {
                    Toast.makeText(context, R.string.billing_failed_try_again, Toast.LENGTH_SHORT)
                            .show();

                } else if (state == -3) {
                    Toast.makeText(context, R.string.table_number_already_exists, Toast.LENGTH_SHORT)
                            .show();

                } else if (state == -4) {
                    Toast.makeText(context, R.string.table_number_already_faile, Toast.LENGTH_SHORT)
                            .show();

                } else if (state == -5) {
                    Toast.makeText(context, R.string.table_number_already_move_faile, Toast.LENGTH_SHORT)
                            .show();
                }
            }else if(method == 2007){
                // The edit result stops the timeout and restores the button. On -1 it opens the
                // result page with the product list; -2 and -3 show failure toasts.
                timeOutController.setStopped(true);
                timeOutController.cancel();
                hideProgress();

                if (state == -1) {
                    Toast.makeText(context, R.string.edit_order_success, Toast.LENGTH_SHORT).show();
                    OrderConfirmHelper.startPageWithProducts(OrderConfirmActivity.this, 1, false,
                            OrderResultActivity.class, arrSelectProduct);
                } else {
                    if(state==-2){
                        MoneyUtils.showToast(getString(R.string.order_submit_failed));
                    }else if(state==-3){
                        Toast.makeText(context, R.string.order_table_number_already_exists,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // 超时提示
            if (method == 1005 && state == -2) {
                Toast.makeText(context, R.string.time_out_notice, Toast.LENGTH_SHORT).show();

            }
        }
    }
}
