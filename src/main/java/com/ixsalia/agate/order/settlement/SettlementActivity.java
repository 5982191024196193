/*
 * Runs the order settlement screen. It reads an order string and a total from the launching
 * intent, keeps the amount, discount-percent and paid fields in step with each other, and lets the
 * cashier pick a pay type from a paged grid. On pay, settlementMethod reads the fields into the
 * selected PayTypeItem. The two QR pay types open PhoneMonitorPayDialog. Every other type goes
 * through OrderPaymentRepository, with a 60-second timeout when offline. Results come back through
 * payResultCallback or the PaymentResultReceiver broadcast and lead to OrderResultActivity, whose
 * result closes this screen. The state shared across these paths is payType, payTypeItem,
 * payButtonIsClicked, isClickButton and timeOutController.
 */
package com.ixsalia.agate.order.settlement;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.ixsalia.agate.R;
import com.ixsalia.agate.config.AccountConfig;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.order.OrderResultActivity;
import com.ixsalia.agate.order.OrderPrintManager;
import com.ixsalia.agate.order.OrderSyncChecker;
import com.ixsalia.agate.order.TimeOutController;
import com.ixsalia.agate.order.payment.OrderPaymentRepository;
import com.ixsalia.agate.order.adapter.PayTypePagerAdapter;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.agate.order.confirm.helper.OrderConfirmSubmitter;
import com.ixsalia.agate.order.entity.OrderDetail;
import com.ixsalia.agate.util.BroadcastRegistrar;
import com.ixsalia.agate.util.DataParser;
import com.ixsalia.agate.util.AppSettings;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.entity.PayTypeItem;
import com.ixsalia.pos.industry.IndustryConstants;
import com.ixsalia.util.MoneyUtils;

import java.lang.ref.WeakReference;

import watcher.SimpleTextWatcher;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettlementActivity extends BaseActivity {

    /**
     * Read from a boolean resource in onCreate before setViews runs. When true, setViews adds the
     * two pay types from PayTypeEntity.getPayTypeMT and getPayTypeDZDP.
     */
    private boolean hasOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        hasOther = getResources().getBoolean(R.bool.pos_switch_meituandazhongdianping);
        ButterKnife.bind(this);
        // ButterKnife's annotation processor is not in the build, so bind finds no binding: the
        // views are looked up, and their click and text handlers set, here.
        paidTitle = findViewById(R.id.paidTitle);
        etAmount = findViewById(R.id.etAmount);
        etDiscount = findViewById(R.id.etDiscount);
        etPaid = findViewById(R.id.etPaid);
        payButton = findViewById(R.id.rl_order_pay);
        title = findViewById(R.id.ui_titlebar_txt);
        back = findViewById(R.id.ui_titlebar_left);
        save = findViewById(R.id.ui_titlebar_txt_right);
        mPager = findViewById(R.id.vPager);
        payButton.setOnClickListener(v -> pay());
        back.setOnClickListener(v -> setBack());
        etAmount.addTextChangedListener(new SimpleTextWatcher() { public void afterTextChanged(Editable s) { onAmountChanged(); } });
        etDiscount.addTextChangedListener(new SimpleTextWatcher() { public void afterTextChanged(Editable s) { onDiscountChanged(); } });
        etPaid.addTextChangedListener(new SimpleTextWatcher() { public void afterTextChanged(Editable s) { onPaidChanged(); } });

        // The null check creates and registers the receiver at most once per instance, through
        // BroadcastRegistrar with 3005. onDestroy unregisters it.
        if (null == msgReceive) {
            msgReceive = new PaymentResultReceiver();
            BroadcastRegistrar.register(getActivity(), msgReceive, 3005);
        }
        // setViews must run before initData: it builds the pay-type grid and preselects the first
        // item. initData then fills the fields, and the text watchers added above fire on those
        // writes.
        setViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View ivProgress;
    /**
     * Ordered list of every selectable pay type. Its index maps directly to a grid slot: item i
     * goes to page i / 6, slot i % 6.
     */
    private ArrayList<PayTypeItem> payTypeItems;
    private List<View> listViews; // Tab页面列表

    @Override
    public void setViews() {
        order_pay = (TextView) findViewById(R.id.order_pay);
        save.setVisibility(View.GONE);

        ivProgress = findViewById(R.id.ivProgress);

        payTypeItems = new ArrayList<PayTypeItem>();
        payTypeItems.add(new PayTypeItem(PayTypeEntity.PAYTYPE_CASH, 0, getString(
                R.string.cash_label), 0, 100, 0, R.drawable.pay_cash_type_bg));
        payTypeItems.add(new PayTypeItem(PayTypeEntity.PAYTYPE_ALPAY, 0,
                getString(R.string.alipay_label), 0, 100, 0, R.drawable.pay_alipay_type_bg));
        payTypeItems.add(new PayTypeItem(PayTypeEntity.PAYTYPE_WECHAT, 0,
                getString(R.string.wechat_label), 8, 100, 0, R.drawable.pay_wechat_type_bg));
        if (hasOther) {
            PayTypeEntity payTypeMT = PayTypeEntity.getPayTypeMT();
            payTypeItems.add(new PayTypeItem(payTypeMT.accountID, 0, payTypeMT.name, 0, 100, 0, R.drawable.bg_mt_image));
            PayTypeEntity payTypeDZDP = PayTypeEntity.getPayTypeDZDP();
            payTypeItems.add(new PayTypeItem(payTypeDZDP.accountID, 0, payTypeDZDP.name, 0, 100, 0, R.drawable.bg_dzdp_image));
        }
        PayTypeEntity payTypeDP = PayTypeEntity.getPayTypeDP();
        payTypeItems.add(new PayTypeItem(payTypeDP.accountID, 0, payTypeDP.name, 0, 100, 0, R.drawable.bg_coupons_image));
        ReportDatabase reportDatabase = new ReportDatabase(this);

        for (PayTypeEntity personalPay : reportDatabase.getCustomPayTypes()) {
            payTypeItems.add(new PayTypeItem(personalPay.accountID, 0, personalPay.name, personalPay.ID, 100, 0, personalPay.textColorOrBackgroundID));
        }

        LayoutInflater mLi = getLayoutInflater();
        listViews = new ArrayList<View>();
        final int pageSize = 6;
        // pageCount rounds up. With the four fixed types and three custom ones, 7 / 6 gives 2
        // pages, and the second page shows one slot.
        for (int page = 0, pageCount = (int) Math.ceil(payTypeItems.size() / (double) pageSize); page < pageCount; page++) {
            View view = mLi.inflate(R.layout.add_pay_type_item, null);
            for (int index = 0; index < pageSize; index++) {
                // Slots are looked up by the resource names "type1" to "type6", so the page layout
                // must define exactly those ids for pageSize 6.
                LinearLayout typeBtn = (LinearLayout) view.findViewById(getResources().getIdentifier("type" + (index + 1), "id", getPackageName()));
                addView(page * pageSize + index, typeBtn, view);
            }
            listViews.add(view);
        }

        mPager.setAdapter(new PayTypePagerAdapter(listViews));// 设置适配器

        mPager.setCurrentItem(0);
        // Focus goes to the discount field here, but initData later moves it to paidTitle.
        etDiscount.setFocusable(true);
        etDiscount.setFocusableInTouchMode(true);
        etDiscount.requestFocus();
    }

    /**
     * Fills one grid slot from payTypeItems[index]. Slots past the end of the list are set
     * INVISIBLE rather than GONE, so a partly filled last page keeps its grid shape.
     */
    private void addView(int index, LinearLayout view, View rootView) {
        if (index < payTypeItems.size()) {
            PayTypeItem payTypeItem = payTypeItems.get(index);
            ImageView ivPayment = (ImageView) view.findViewById(R.id.ivPayment);
            TextView iconText = (TextView) view.findViewById(R.id.iconText);
            view.setVisibility(View.VISIBLE);
            PayTypeHolder payTypeHolder = new PayTypeHolder(rootView, payTypeItem);
            view.setTag(payTypeHolder);
            view.setOnClickListener(typeClickLsn);
            ((TextView) view.findViewById(R.id.tvPayment)).setText(payTypeItem.name);

            // The id is switched on as a string. Only "10013" gets the text icon built from the
            // first letter of the name; an empty name shows a single space so the charAt call
            // cannot fail.
            String paymentType = "" + payTypeItem.payTypeId;
            switch (paymentType) {
                default:
                    ivPayment.setImageResource(payTypeItem.iconResource);
                    iconText.setVisibility(View.GONE);
                    break;
                // 10013 使用背景图加名称首字作为图标
                case "10013":
                    ivPayment.setImageBitmap(BitmapFactory.decodeResource(getResources(), payTypeItem.iconResource));
                    iconText.setText(payTypeItem.name.isEmpty() ? " " : String.valueOf(payTypeItem.name.charAt(0)));
                    iconText.setTextColor(payTypeItem.iconResource);
                    iconText.setVisibility(View.VISIBLE);
                    break;
            }
            // The item at global index 0 is preselected, so cash is the pay type until the user
            // taps another slot.
            if (index == 0) {
                view.setActivated(true);
                payType = payTypeHolder.payTypeItem.payTypeId;
                this.payTypeItem = payTypeHolder.payTypeItem;
            }
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Attached as the slot's tag. Its view is the whole page root passed to addView, not the slot
     * itself.
     */
    private class PayTypeHolder {
        private View view;
        private PayTypeItem payTypeItem;

        public PayTypeHolder(View view, PayTypeItem payTypeItem) {
            this.view = view;
            this.payTypeItem = payTypeItem;
        }
    }

    /**
     * Handles a tap on a slot. It toggles the page root's activated state, toggles it back if the
     * slot was already activated, and then marks the slot activated. The tapped item becomes the
     * payType and payTypeItem that settlementMethod and the URL getters read.
     */
    View.OnClickListener typeClickLsn = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PayTypeHolder payTypeHolder = (PayTypeHolder) v.getTag();
            payTypeHolder.view.setActivated(!payTypeHolder.view.isActivated());
            if (v.isActivated()) {
                payTypeHolder.view.setActivated(!payTypeHolder.view.isActivated());
            }
            v.setActivated(true);
            payType = payTypeHolder.payTypeItem.payTypeId;
            payTypeItem = payTypeHolder.payTypeItem;
        }
    };


    class PaymentResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is both the default and the success code, so a 3004 broadcast with no isSuccess
            // extra takes the success branch.
            int isSuccess = intent.getIntExtra("isSuccess", -1);
            int method = intent.getIntExtra("method", 0);

            // On a connection-state broadcast, and only after the user has pressed pay, settlement
            // is retried if the link is up. If it is down, the pending timeout is cancelled and a
            // heartbeat is sent.
            if (method == 1005) {
                if (OrderSyncChecker.isServerOnline()) {
                    if (isClickButton) {
                        settlementMethod();
                    }
                } else {
                    if (isClickButton) {
                        showProgress();
                        timeOutController.setStopped(true);
                        timeOutController.cancel();
                        new ServerConnectService().CheckHeartBeat(SettlementActivity.this);
                    }
                }
            } else if (method == 3004) {
                // Success stops and cancels the pending timeout first, so the timeout cannot reset
                // the screen after the order has gone through.
                if (isSuccess == -1) {
                    timeOutController.setStopped(true);
                    timeOutController.cancel();
                    String data = intent.getStringExtra("data");
                    data = DataParser.parse(data);

                    // The parsed data goes to OrderConfirmSubmitter with the same print callbacks
                    // the payment paths use; then the result page opens.
                    OrderConfirmSubmitter orderConfirmModel = new OrderConfirmSubmitter(context, orderModelCallBacks);
                    orderConfirmModel.processOrderData(data);

                    showProgress();
                    showNextPage();
                } else if (isSuccess == -2) {
                    hideProgress();
                    payButtonIsClicked = false;
                    back.setEnabled(true);
                    MoneyUtils.showToast(getString(R.string.order_submit_failed));
                } else if (isSuccess == -3) {
                    hideProgress();
                    payButtonIsClicked = false;
                    back.setEnabled(true);
                    MoneyUtils.showToast(getString(R.string.order_has_been_settled));
                }
            }
        }
    }

    /**
     * Started by settlementMethod only for non-QR payments made while offline. It is stopped by
     * the receiver and delivers to uiHandler.
     */
    TimeOutController timeOutController = new TimeOutController();

    /**
     * Unregisters only if onCreate created the receiver.
     */
    @Override
    public void onDestroy() {
        if (null != msgReceive) {
            unregisterReceiver(msgReceive);
        }
        super.onDestroy();
    }

    @OnTextChanged(value = R.id.etAmount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onAmountChanged() {
        try {
            double amount = "".equals(etAmount.getText().toString()) ? 0 : Double.parseDouble(etAmount.getText().toString());
            double discount = "".equals(etDiscount.getText().toString()) ? 100 : Double.parseDouble(etDiscount.getText().toString());
            double paid = amount * discount / 100;
            // setText fires the discount and paid watchers, but each acts only while its own field
            // has focus. Without that guard, these writes would feed back into each other.
            etDiscount.setText(MoneyUtils.format(discount, true, false));
            etPaid.setText(MoneyUtils.format(paid, true, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnTextChanged(value = R.id.etDiscount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onDiscountChanged() {
        try {
            // Runs only while the user is editing discount, so programmatic writes from the other
            // watchers are ignored.
            if (etDiscount.hasFocus()) {
                // No empty check on amount here. An empty amount throws, is caught, and leaves
                // paid unchanged.
                double amount = Double.parseDouble(etAmount.getText().toString());
                double discount = "".equals(etDiscount.getText().toString()) ? 100 : Double.parseDouble(etDiscount.getText().toString());
                // An out-of-range discount only shows a toast and leaves paid as it was.
                if (isNotValidDiscount(discount)) {
                    MoneyUtils.showToast(getString(R.string.discount_out_of_range));
                } else {
                    double paid = amount * discount / 100;
                    etPaid.setText(MoneyUtils.format(paid, true, true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnTextChanged(value = R.id.etPaid, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPaidChanged() {
        try {
            // Derives discount from paid. Amount 80 and paid 72 give 100 * 72 / 80 = 90.
            if (etPaid.hasFocus()) {
                double amount = Double.parseDouble(etAmount.getText().toString());
                double paid = Double.parseDouble(etPaid.getText().toString());
                double discount = 100.0;
                // With a zero amount the ratio is skipped and the discount stays 100.
                if (amount != 0) {
                    discount *= (paid / amount);
                }
                if (isNotValidDiscount(discount)) {
                    MoneyUtils.showToast(getString(R.string.discount_out_of_range));
                }
                // Unlike onDiscountChanged, an out-of-range value is still written back after the
                // toast.
                etDiscount.setText(MoneyUtils.format(discount, true, false));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PaymentResultReceiver msgReceive;
    @BindView(R.id.paidTitle)
    TextView paidTitle;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.etDiscount)
    EditText etDiscount;
    @BindView(R.id.etPaid)
    EditText etPaid;
    /**
     * Raw order string from the intent extra "order"; passed unchanged to the repository and to
     * the QR request map.
     */
    private String order;
    @BindView(R.id.rl_order_pay)
    View payButton;
    /**
     * The currently selected item. settlementMethod writes amount, discount and paid straight into
     * this object, which is the same instance held in payTypeItems.
     */
    private PayTypeItem payTypeItem;

    /**
     * Forwards print requests to OrderPrintManager. Used by the broadcast path and by both payment
     * paths.
     */
    OrderConfirmHelper.ConfirmCallback orderModelCallBacks = new OrderConfirmHelper.ConfirmCallback() {
        @Override
        public void onPrint(OrderDetail order, OrderDetail.OrderItem orderItem, OrderDetail.OrderSummary orderSummary, boolean isNewOrder) {
            System.out.println("print job started.");
            OrderPrintManager.print(order, orderItem, orderSummary, isNewOrder);
        }
    };


    private Dialog waitingDialog;
    /**
     * Set only in pay and never cleared, so once pay has been pressed, the connection broadcasts
     * in the receiver keep acting for the rest of the activity's life.
     */
    private boolean isClickButton;

    @OnClick(R.id.rl_order_pay)
    public void pay() {
        isClickButton = true;
        settlementMethod();
    }

    /**
     * Checks connectivity and the double-submit flag, reads the three fields, and sends the
     * payment by the route that matches payType. A malformed number in any field ends in the
     * NumberFormatException handler.
     */
    private void settlementMethod() {

        try {
            AppSettings appSetting = new AppSettings(this);
            // In order mode 1 an offline server blocks payment and starts a heartbeat check. The
            // connection broadcast can then call this method again.
            if (appSetting.getOrderMode() == 1 && !OrderSyncChecker.isServerOnline()) {
                MoneyUtils.showToast(getString(R.string.connection_failed_please_reconnect));
                ServerConnectService mServerConn = new ServerConnectService();
                mServerConn.CheckHeartBeat(this);
                return;
            }

            // This blocks a second submission after a non-QR payment has started. The flag is
            // cleared when the payment fails or times out.
            if (payButtonIsClicked) {
                return;
            }
            // Only cash shows the spinner before the fields are parsed.
            if(payType == PayTypeEntity.PAYTYPE_CASH){
                showProgress();
            }

            // The trade number is the current time in milliseconds as a decimal string.
            String outTradeNo = System.currentTimeMillis() + "";
            double amount = Double.parseDouble(etAmount.getText().toString());
            double discount = Double.parseDouble(etDiscount.getText().toString());
            double paid = Double.parseDouble(etPaid.getText().toString());
            // Validated again here because the paid field can save a discount outside 0 to 300.
            if (isNotValidDiscount(discount)) {
                MoneyUtils.showToast(getString(R.string.discount_out_of_range));
                return;
            }
            payTypeItem.amount = amount;
            payTypeItem.discount = discount;
            payTypeItem.paidAmount = paid;
            String url = getPayUrl();
            String cancelUrl = getCancelPayUrl();

            // This map is only consumed by the QR dialog branch.
            HashMap<String, Object> map = new HashMap<>();
            map.put("out_trade_no", outTradeNo);
            map.put("order", order);
            map.put("pay_type_item", payTypeItem);
            map.put("total_amount", String.valueOf(paid));
            map.put("shop_id", AccountConfig.shopId());
            map.put("pay_type", String.valueOf(payType));

            switch (payType) {
                case PayTypeEntity.PAYTYPE_ALPAY:
                case PayTypeEntity.PAYTYPE_WECHAT:
                    // The dialog receives the map, both URLs and both callbacks. Payment progress
                    // then reaches this screen through payResultCallback.
                    PhoneMonitorPayDialog phoneMonitorPay = new PhoneMonitorPayDialog(SettlementActivity.this, map, QRCodeHandler, url, cancelUrl, payResultCallback, orderModelCallBacks);
                    Display display = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = phoneMonitorPay.getWindow().getAttributes();
                    Point size = new Point();
                    display.getSize(size);
                    // MATCH_PARENT: the dialog spans the full screen width.
                    p.width = WindowManager.LayoutParams.MATCH_PARENT;
                    phoneMonitorPay.getWindow().setAttributes(p);
                    phoneMonitorPay.show();
                    // For QR types the flag stays false, so the button is not locked while the
                    // dialog is open.
                    payButtonIsClicked = false;
                    break;
                default:
                    // The default branch covers cash, the coupon and extra types, and every custom
                    // type.
                    orderRepository = new OrderPaymentRepository(getActivity());
                    orderRepository.pay(this, order, payTypeItem, payResultCallback, orderModelCallBacks);
                    // The 60000 ms timeout is armed only when offline; online non-QR payments rely
                    // on the callbacks and broadcasts alone.
                    if (!OrderSyncChecker.isServerOnline(this)) {
                        timeOutController.start(uiHandler, 60000);
                    }
                    // Locks pay and back until a failure broadcast or the timeout handler releases
                    // them.
                    payButtonIsClicked = true;
                    back.setEnabled(false);
                    break;

            }
            appSetting.close();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            hideProgress();
            MoneyUtils.showToast(getString(R.string.order_submit_failed));
        }
    }

    /**
     * Non-QR types get an empty string; these URLs only reach PhoneMonitorPayDialog, which is
     * built only for the two QR types.
     */
    private String getPayUrl() {
        String url = "";
        switch (payType) {
            case PayTypeEntity.PAYTYPE_ALPAY:
                url = IndustryConstants.PAY_ZFB;
                break;
            case PayTypeEntity.PAYTYPE_WECHAT:
                url = IndustryConstants.PAY_WX;
                break;
            default:
                break;
        }
        return url;
    }

    private String getCancelPayUrl() {
        String url = "";
        switch (payType) {
            case PayTypeEntity.PAYTYPE_ALPAY:
                url = IndustryConstants.INDUSTRY_INQUIRY_ALIPAY_CANCEL_PAY;
                break;
            case PayTypeEntity.PAYTYPE_WECHAT:
                url = IndustryConstants.INDUSTRY_INQUIRY_WECHAT_CANCEL_PAY;
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Static, so it is shared by every instance of this activity, not just the current screen.
     */
    public static int payType;
    private TextView order_pay;
    private OrderPaymentRepository orderRepository;
    /**
     * Given to the QR dialog. ActivityHandler holds the activity only through a WeakReference.
     */
    private Handler QRCodeHandler = new ActivityHandler(this);

    /**
     * what 0x00 undoes the pay lock, enables back and shows a long timeout toast; other message
     * codes are ignored.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x00:
                    hideProgress();
                    payButtonIsClicked = false;
                    back.setEnabled(true);

                    String msgString = getString(R.string.connection_timeout_try_again);
                    Toast toast = Toast.makeText(SettlementActivity.this,
                            msgString, Toast.LENGTH_LONG);
                    toast.show();
                    break;
            }
        }
    };

    /**
     * A static nested class has no implicit reference to the outer activity, so only the weak
     * reference links them.
     */
    static class ActivityHandler extends Handler {
        private WeakReference<SettlementActivity> activityRef;

        ActivityHandler(SettlementActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    /**
     * onPayFinished ignores its boolean and always moves to the result page; onPayStarted only
     * shows the spinner.
     */
    PaymentCallbacks.PayResultCallback payResultCallback = new PaymentCallbacks.PayResultCallback() {
        @Override
        public void onPayFinished(
                boolean onPayComplete) {
            showProgress();
            showNextPage();

        }

        @Override
        public void onPayStarted() {
            showProgress();
        }
    };

    /**
     * Double-submit guard read by settlementMethod; set by the non-QR path and cleared by failure
     * broadcasts and the timeout.
     */
    private boolean payButtonIsClicked = false;

    /**
     * Swaps the pay label for the progress view; hideProgress does the reverse.
     */
    public void showProgress() {
        order_pay.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        order_pay.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.GONE);
    }

    @BindView(R.id.ui_titlebar_txt)
    TextView title;
    @BindView(R.id.ui_titlebar_left)
    View back;
    @BindView(R.id.ui_titlebar_txt_right)
    TextView save;

    /**
     * back is disabled while a non-QR payment is pending, so this cannot finish the screen in that
     * window.
     */
    @OnClick(R.id.ui_titlebar_left)
    public void setBack() {
        finish();
    }

    @Override
    public void setListens() {
    }

    @Override
    public void addActivity(Activity activity) {
    }

    /**
     * Fills the fields from the intent: "sTotalAmount" defaults to 0, the discount starts at 100,
     * and paid equals the total.
     */
    @Override
    public void initData() {
        title.setText(R.string.settlement_title_label);
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        double sTotalAmount = intent.getDoubleExtra("sTotalAmount", 0);
        etAmount.setText(MoneyUtils.format(sTotalAmount, true, false));
        etDiscount.setText(MoneyUtils.format(100.0, true, false));
        etPaid.setText(MoneyUtils.format(sTotalAmount * 1, true, false));
        // Moves focus off every editable field, so the focus-guarded watchers stay idle until the
        // user taps one.
        paidTitle.setFocusable(true);
        paidTitle.setFocusableInTouchMode(true);
        paidTitle.requestFocus();
        // Tapping paid gives it focus, which turns on onPaidChanged for the user's edits.
        etPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPaid.setFocusable(true);
                etPaid.setFocusableInTouchMode(true);
                etPaid.requestFocus();
            }
        });

    }

    private static final int showPre = 0x01;
    private static final int showNext = 0x02;
    private int offset = 0;
    private int currIndex = 0;

    /**
     * Request code 0 ties this launch to onActivityResult. The spinner is hidden once the result
     * page is started.
     */
    private void showNextPage() {
        Intent i = new Intent();
        i.putExtra("sProductResult", 4);
        i.setClass(SettlementActivity.this, OrderResultActivity.class);
        startActivityForResult(i, 0);
        hideProgress();
    }

    /**
     * Either outcome finishes this screen; only RESULT_OK is passed on to the caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                finish();
            }
        }

    }

    @BindView(R.id.vPager)
    ViewPager mPager;//页卡内容

    /**
     * 折扣值大于300或小于0即为不合法
     */
    private boolean isNotValidDiscount(double discount) {
        // Both ends are valid: 0 and 300 pass, while 300.01 or -0.5 fail. A discount of 120 means
        // paid is 1.2 times the amount.
        return discount > 300 || discount < 0;
    }
}
