/*
 * Shows the dishes picked for a new order or an order being edited, keeps running totals, and
 * sends the order or the change. onCreate finds the views and registers OrderConfirmReceiver. Each
 * onResume runs initProduct, which creates the shared quantity callback pChange, loads the
 * selection from the launching intent and rebuilds the list. Quantity changes from the list, the
 * item dialogs or the add-dishes screen all go through pChange, which rewrites the amount and
 * quantity text. Submitting runs the request on a worker thread, and the receiver reacts to the
 * result codes for methods 2002 and 2007 by printing or opening OrderResultActivity.
 */
package com.ixsalia.agate.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.f.p;
import com.ixsalia.agate.f.v;
import com.ixsalia.agate.f.x;
import com.ixsalia.agate.f.y;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.order.adapter.ProductListAdapter;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.ui.dialog.ProductSelectDialog;
import com.ixsalia.agate.ui.dialog.ProductSelectMealSetDialog;
import com.ixsalia.dcb.api.connect.ServerConnectService;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.e;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * The running totals live only as text in amountTotal and qtyTotal. Each change parses that text,
 * adds a delta and writes it back, so anything that sets these views also changes the base for
 * later sums.
 */
public class OrderConfirmActivity extends BaseActivity {

    private EditText etTableNumber; // 桌号
    private View ivProgress;
    private TextView amountTotal; // 总金额
    private TextView priceTotalIdentification; // 总金额标识
    private TextView qtyTotal; // 总数量
    private TextView orderSubmit; // 下单按钮
    /**
     * Read from the intent only when editing. startTask passes it to the request only while
     * isEdited is true.
     */
    String sOrderID = null; // 订单号
    /**
     * Table number the edited order came with. On submit, sp.e is called with the typed number
     * only when it differs from this one.
     */
    private String sTableNO = null; // 编辑的桌号
    private TextView uiTitlebarTxt;
    private TextView ui_titlebar_txt_right;
    private ListView productList; // 菜品列表
    private ProductListAdapter mProductRightAdapter; // 适配器
    private com.ixsalia.agate.order.a_2.b pChange; // 添加点菜
    /**
     * Entries of arrSelectProduct with a non-zero count, rebuilt by parseData. Adapter positions
     * index this list, not arrSelectProduct.
     */
    private ArrayList<ProductEntity> data; // 选的菜品list
    /**
     * Full selection read from the intent extra. It can also hold zero-count original items, which
     * parseData keeps here but leaves out of data.
     */
    private ArrayList<ProductEntity> arrSelectProduct; // 已选的菜品
    private OrderConfirmReceiver msgReceive; // 广播
    /**
     * Set only in edit mode, to the number of entries the order arrived with. Indices below it are
     * original items whose tastes are saved in arrTaste. In a new order it stays 0.
     */
    private int productCount; // 已选菜品数量
    private boolean isEdited; // 是否是编辑状态
    /**
     * Tastes of the original items, saved at load time. startTask writes them back before sending
     * because pChange overwrites sTaste from the selected attributes.
     */
    private String[] arrTaste;
    /**
     * Filled by the callback of com.ixsalia.agate.model.b during a request, and read later by
     * getPrint to build receipts.
     */
    private com.ixsalia.agate.order.entity.a_2 mOrder;
    private com.ixsalia.agate.order.entity.a_2.a_3 mHeader;
    private com.ixsalia.agate.order.entity.a_2.c mModifyEntry;

    private v sp;
    /**
     * Passed to each new ProductListAdapter. initProduct sets it true, and the exit paths set it
     * false.
     */
    private boolean isShow;// 用于判断是初始化的进入页面还是点+-号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.addActivity(this);
        setContentView(R.layout.order_confirm_list);
        // setViews must run before setListens, because the listeners are attached to views that
        // setViews looks up.
        setViews();
        setListens();
    }

    @Override
    public void onResume() {
        hideProgress();// 进入页面时 去掉加载效果
        // Runs on every resume, but getIntentData reads the intent only while arrSelectProduct is
        // null. When returning from another screen, the list edited in memory is kept.
        initData();
        showSubmitButton();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (msgReceive != null) {
            // Matches the single registration made in setViews.
            unregisterReceiver(msgReceive);
        }
        super.onDestroy();
    }

    /**
     * Loads the selection and totals from the intent. It does this on the first resume, or after
     * quitPage has cleared arrSelectProduct.
     */
    private void getIntentData() {
        if (null == arrSelectProduct) {
            Intent intent = getIntent();
            try {
                String sTotalAmount = intent.getStringExtra("sTotalAmount");
                String sTotalQty = intent.getStringExtra("sTotalQty");
                // The key "isEdite" is the same one refreshView puts when it opens
                // OrderCreateActivity.
                isEdited = intent.getBooleanExtra("isEdite", false);
                arrSelectProduct = (ArrayList<ProductEntity>) intent
                        .getSerializableExtra("arrSelectProduct");
                // An exception in either branch, such as a null list in edit mode or a non-numeric
                // stored table number, is swallowed here, so the totals below are still written.
                try {
                    if (isEdited) {
                        sOrderID = intent.getStringExtra("sOrderID");
                        uiTitlebarTxt.setText(R.string.edited_dishes);
                        sTableNO = intent.getStringExtra("sTableNO");
                        etTableNumber.setText(sTableNO);

                        // A null taste is saved as an empty string, so startTask later restores ""
                        // rather than null.
                        productCount = arrSelectProduct.size();
                        arrTaste = new String[productCount];
                        for (int i = 0; i < productCount; i++) {
                            String taste = arrSelectProduct.get(i).getsTaste();
                            arrTaste[i] = null == taste ? "" : arrSelectProduct
                                    .get(i).getsTaste();
                        }
                    } else {
                        uiTitlebarTxt.setText(R.string.selected_dishes);
                        // A new order defaults its table to the number from sp.j() plus one. For
                        // example "12" gives "13". A non-numeric value throws and leaves the field
                        // unchanged.
                        etTableNumber.setText(Long.parseLong(sp.j()) + 1
                                + "");
                    }
                } catch (Exception e) {
                }

                amountTotal.setText(sTotalAmount);
                qtyTotal.setText(sTotalQty);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Copies every entry with a non-zero count, negatives included, into data. A zero-count entry
     * at an index at or past productCount is removed from arrSelectProduct, and i is stepped back
     * so the element that slid into i is checked. Example with productCount 2 and [A(1), B(0),
     * C(0), D(3)]: A is shown, B stays but is hidden, C is removed, and D moves to index 2 and is
     * shown.
     */
    private void parseData() {
        data = new ArrayList<ProductEntity>();
        if (null != arrSelectProduct) {
            for (int i = 0; i < arrSelectProduct.size(); i++) {
                ProductEntity pe = arrSelectProduct.get(i);
                double count = pe.getnBuyNumber();
                if (count != 0) {
                    data.add(pe);
                } else if (count == 0 && productCount <= i) {
                    // 删除当前item选项，就会删除保存在选中列表的数据；
                    arrSelectProduct.remove(i);
                    i--;
                }
            }
        }
    }

    @Override
    public void setViews() {
        // sp is created first because getIntentData and the submit listener both use it.
        sp = new v(OrderConfirmActivity.this);
        // The receiver is created and passed to y.a only once per instance. onDestroy unregisters
        // it.
        if (msgReceive == null) {
            msgReceive = new OrderConfirmReceiver();
            y.a(this, msgReceive, 2002);
        }
        this.etTableNumber = (EditText) findViewById(R.id.etTableNumber);
        this.amountTotal = (TextView) findViewById(R.id.price_totle);
        this.priceTotalIdentification = (TextView) findViewById(R.id.price_totle_pre);
        this.ui_titlebar_txt_right = (TextView) findViewById(R.id.ui_titlebar_txt_right);
        this.qtyTotal = (TextView) findViewById(R.id.num_totle);
        this.amountTotal.getPaint().setFakeBoldText(true);
        this.priceTotalIdentification.getPaint().setFakeBoldText(true);
        this.uiTitlebarTxt = (TextView) findViewById(R.id.ui_titlebar_txt);
        this.productList = (ListView) findViewById(R.id.product_list);
        this.orderSubmit = (TextView) findViewById(R.id.order_submit);
        ivProgress = findViewById(R.id.ivProgress);
    }

    /**
     * Clears the order id and the list, then reloads the list from the intent. The totals are
     * refreshed only when the intent carries no order id, or an empty one.
     */
    private void getConfirmPageIntentData() {
        // 清理数据
        sOrderID = null;
        arrSelectProduct = null;

        try {
            Intent intent = getIntent();
            arrSelectProduct = (ArrayList<ProductEntity>) intent
                    .getSerializableExtra("arrSelectProduct");
            if (null != arrSelectProduct) {
                String sTotalAmount = intent.getStringExtra("sTotalAmount");
                String sTotalQty = intent.getStringExtra("sTotalQty");
                try {
                    sOrderID = intent.getStringExtra("sOrderID");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (null == sOrderID || "".equals(sOrderID))
                    refreshPage(sTotalAmount, sTotalQty);
            }
        } catch (Exception e) {
            p.a("OrderCreateActivity", e.toString());
        }
    }

    private void refreshPage(String totalAmount, String totalQty) {
        // Formats the amount to two decimals, for example "12.5" becomes "12.50". A null
        // totalAmount makes Double.valueOf throw. String.format uses the default locale, which is
        // why the parsers elsewhere replace ',' with '.'.
        amountTotal.setText(String.format("%.2f",
                Double.valueOf(totalAmount)));
        qtyTotal.setText(totalQty);
        if (null != sOrderID) {
            uiTitlebarTxt.setText(getString(R.string.edit_dishes));
            orderSubmit.setText(getString(R.string.pos_save));
            etTableNumber.setText(sp.j());
        }
    }

    /**
     * @return void
     * @Title: showSubmitButton
     * @Description: 根据选的菜品数量判断是否显示下单按钮
     */
    private void showSubmitButton() {
        // 添加点菜监听数量变化
        if (qtyTotal.getText().toString().equals("0")) {
            // Only the exact text "0" matches here. pChange writes doubles such as "0.0", so
            // leaving after the last dish is removed is done by pChange's own buyCount check.
            quitPage();
            orderSubmit.setEnabled(false);
        } else {
            orderSubmit.setEnabled(true);
        }
    }

    @Override
    public void setListens() {
        findViewById(R.id.ui_titlebar_left).setOnClickListener(ui_titlebar_back_btn_Lsn);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every setText of qtyTotal, including the one in getIntentData, so the
                // button state follows each total change.
                showSubmitButton();
            }
        };

        qtyTotal.addTextChangedListener(textWatcher);
        orderSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断是否有点菜
                if (Double.parseDouble(amountTotal.getText().toString().replace(',', '.')) < 0)
                    Toast.makeText(OrderConfirmActivity.this,
                            R.string.choose_dishes, Toast.LENGTH_SHORT).show();
                else if (etTableNumber.getText().toString().trim().length() <= 0) {
                    Toast.makeText(OrderConfirmActivity.this,
                            R.string.please_enter_the_table_number,
                            Toast.LENGTH_SHORT).show();
                    etTableNumber.requestFocus();
                } else if (!ServerConnectService.isActive()) {
                    com.ixsalia.agate.model.b.a(OrderConfirmActivity.this,
                            3, false,
                            OrderResultActivity.class, arrSelectProduct);
                } else if (arrSelectProduct != null
                        && arrSelectProduct.size() > 0) {
                    // Hides the submit button for the whole request, so it cannot be tapped twice.
                    // hideProgress brings it back on a result, on timeout or on resume.
                    showProgress();
                    String tableNo = etTableNumber.getText().toString();
                    // Editing saves the table only when sTableNO is non-null and different from
                    // the typed number. A new order always saves it.
                    if (isEdited) {
                        if (sTableNO != null && !sTableNO.equals(tableNo)) {
                            sp.e(tableNo);
                        }
                    } else {
                        sp.e(tableNo);
                    }

                    startTask();
                }

            }
        });

        this.etTableNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        initProduct();
    }

    /**
     * @return void
     * @Title: refreshData
     * @Description: 刷新右侧的点菜列表
     */

    private void refreshData() {
        // parseData must run first so that data is current before the adapter is built from it.
        parseData();
        if (isEdited) {
            refreshView();
        }
        try {
            // An empty selection leaves the page, returning to OrderCreateActivity for a new order
            // or just finishing for an edit. The adapter below is still built.
            if (arrSelectProduct == null || arrSelectProduct.size() <= 0) {
                isShow = false;
                if (isEdited == false) {
                    // 重新点菜
                    quitPage();
                } else {
                    // 编辑订单
                    finish();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A fresh adapter is built on every refresh. It is given pChange, so quantity changes in
        // the list reach the totals.
        mProductRightAdapter = new ProductListAdapter(OrderConfirmActivity.this,
                data, pChange, isShow, productList);
        mProductRightAdapter
                .setProductLeftClickListener(new com.ixsalia.agate.order.a_2.a_3() {

                    @Override
                    public void a(int position) {
                        // The position indexes data, the filtered list.
                        ProductEntity productEntity = data.get(position);
                        if (("" + productEntity.getProductStatus())
                                .equals("600002")) {
                            // 沽清状态的菜品不能编辑；
                            return;
                        }
                        // The meal-set type code is the string from v.d() followed by "50001",
                        // compared as a string with the product type. Only a match is cast to
                        // MealSetEntity.
                        String mealSetType = new v(
                                OrderConfirmActivity.this).d() + "50001";
                        if (mealSetType.equals("" + productEntity.getProductType())) {
                            MealSetEntity mealSet = (MealSetEntity) productEntity;
                            ArrayList<MealSetEntity.ProductItemInMealSetInfo> list = mealSet
                                    .obtProductItemOfMealSet(OrderConfirmActivity.this);
                            // The meal-set dialog opens only when the set lists at least one item.
                            if (list != null && !list.isEmpty()) {
                                showProductSetMealDialog().show(mealSet, list);
                            }
                        } else {
                            showProductSelectDialog(productEntity);
                        }
                    }
                });
    }

    /**
     * Only edit mode shows the add-dishes button in the title bar, as refreshData calls this only
     * then.
     */
    private void refreshView() {
        ui_titlebar_txt_right.setVisibility(View.VISIBLE);
        ui_titlebar_txt_right.setText(R.string.addProduct);
        ui_titlebar_txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this,
                        OrderCreateActivity.class);
                // 点完菜后,返回到编辑的这一页面
                intent.putExtra("isEdite", isEdited);
                // Request code 0 is what onActivityResult checks for.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * 加菜页面返回结果
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges the dishes returned from the add screen. A dish equal to an existing one, as
        // judged by hasSameCommodity, adds its count to that entry, and any other dish is
        // appended. Either way pChange.a gets the dish's count so the totals grow. Example: an
        // existing A with taste "spicy" and count 2, plus a returned A "spicy" with count 1,
        // becomes 3.
        if (requestCode == 0 && resultCode == 1) {
            ArrayList<ProductEntity> arr = (ArrayList<ProductEntity>) data
                    .getSerializableExtra("arrSelectProduct");
            int[] result = { -1, 0 };
            for (ProductEntity item : arr) {
                result = hasSameCommodity(result, item, 0);
                if (result[1] > 0 && result[0] >= 0) {
                    arrSelectProduct.get(result[0]).setnBuyNumber(
                            arrSelectProduct.get(result[0]).getnBuyNumber()
                                    + (item).getnBuyNumber());
                    // Reset after each merge because hasSameCommodity leaves arr unchanged when
                    // nothing matches. Stale values would merge the next dish into the wrong
                    // entry.
                    result[0] = -1;
                    result[1] = 0;
                } else {
                    // Appended dishes sit at or past productCount, so parseData removes them if
                    // their count later drops to zero.
                    arrSelectProduct.add(item);
                }
                pChange.a((item).getnBuyNumber(), item);
            }

        }
    };

    // 是否存在相同的菜品，taste相同才算是一个品相
    private int[] hasSameCommodity(int[] arr, ProductEntity entity, int index) {
        // Returns arr with arr[0] set to the position in arrSelectProduct and arr[1] set to 1 on
        // the first match, and leaves arr untouched otherwise. A match needs the same product id,
        // a positive count on the existing entry and equal taste strings. For meal sets, the byte
        // arrays from x.a must also be equal. A null taste matches only another null taste.
        for (ProductEntity selectedEntity : arrSelectProduct) {
            // index follows the position of selectedEntity. The loop stops at the first match,
            // before index is advanced.
            if (entity.getProuctId() == selectedEntity.getProuctId()
                    && selectedEntity.getnBuyNumber() > 0
                    && (entity.getsTaste() == null ? selectedEntity.getsTaste() == null
                            : entity.getsTaste().equals(selectedEntity.getsTaste()))) {
                if (!(entity instanceof MealSetEntity)) {
                    arr[1] = 1;
                    arr[0] = index;
                    break;
                } else {
                    // The two meal sets match only when the byte arrays from x.a are equal by
                    // content.
                    byte[] productId = x
                            .a((MealSetEntity) entity);
                    byte[] selectProductId = x
                            .a((MealSetEntity) selectedEntity);
                    if (Arrays.equals(productId, selectProductId)) {
                        arr[1] = 1;
                        arr[0] = index;
                        break;
                    }
                }
            }
            index++;
        }
        return arr;
    }

    @SuppressLint("NewApi")
    private ProductSelectMealSetDialog showProductSetMealDialog() {
        // The callback passed in does nothing. The caller shows the dialog after the width is set.
        ProductSelectMealSetDialog productDialog = new ProductSelectMealSetDialog(
                this, R.style.Transparent,
                new ProductSelectMealSetDialog.b() {

                    @Override
                    public void a(MealSetEntity mealSet) {
                    }
                });
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = productDialog.getWindow().getAttributes();
        Point outSize = new Point();
        display.getSize(outSize);
        // Only the width is changed, to fill the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        productDialog.getWindow().setAttributes(lp);
        return productDialog;
    }

    /**
     * @param entity
     * @return void
     * @Title: showProductSelectDialog
     * @Description: 添加菜品
     */
    @SuppressLint("NewApi")
    private void showProductSelectDialog(ProductEntity entity) {
        final ProductSelectDialog proDialog = new ProductSelectDialog(
                OrderConfirmActivity.this, entity);
        // The count before the dialog opens, so the callback can pass only the change. Example:
        // old 2, new 5 gives pChange.a(3, entity).
        final double buyNumberOld = entity.getnBuyNumber();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = proDialog.getWindow().getAttributes();
        Point outSize = new Point();
        display.getSize(outSize);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        proDialog.getWindow().setAttributes(lp);

        proDialog.setCallback(new ProductSelectDialog.a_2() {

            @Override
            public void a() {
                // The adapter is refreshed first, then the totals are moved by the difference.
                mProductRightAdapter.notifyDataSetChanged();
                double buyNumberChange = 0;
                try {
                    buyNumberChange = entity.getnBuyNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pChange.a((buyNumberChange - buyNumberOld),
                        entity);
            }

            @Override
            public void b() {
            }

        });
        proDialog.show();
    }

    /**
     * @return void
     * @Title: initProduct
     * @Description: 初始化菜品信息
     */

    private void initProduct() {
        // The callback is created once and kept across resumes. getIntentData and refreshData then
        // rebuild the list around it.
        isShow = true;
        if (pChange == null) {
            // Receives a quantity delta for one dish. It first sums the positive counts in data
            // and leaves the page when there are none. Then it refreshes the dish's taste from its
            // selected attributes and adds price times delta to the amount text, rounded to cents.
            // Example: "20.00", price 7.5 and delta 2 give round(3500)/100, which is written as
            // "35.00". Quantity "3" plus 2 becomes "5.0".
            pChange = new com.ixsalia.agate.order.a_2.b() {

                @Override
                public void a(double nBuyNumber, ProductEntity entity) {
                    // Any parse or null failure is swallowed, leaving the totals as they were.
                    try {
                        Iterator<ProductEntity> iter = data.iterator();
                        double buyCount = 0;
                        while (iter.hasNext()) {
                            ProductEntity entitytmp = iter.next();
                            if (entitytmp.getnBuyNumber() > 0) {
                                buyCount += entitytmp.getnBuyNumber();
                            }
                        }

                        if (buyCount <= 0) {
                            isShow = false;
                            if (isEdited == false) {
                                // 重新点菜
                                quitPage();
                            } else {
                                // 编辑订单
                                finish();
                            }

                        }

                        ArrayList<ProductAttributeRuleEntity> arrayList = entity.getSelectedAttributes();
                        if (arrayList != null) {
                            entity.setsTaste(ProductAttributeRuleEntity.getNames(arrayList));
                        }
                        double actualPrice = Math
                                .round((entity.getSaleTastePrice() * nBuyNumber + Double
                                        .parseDouble(amountTotal.getText()
                                                .toString().replace(',', '.'))) * 100) / 100.0;
                        amountTotal.setText(String
                                .format("%.2f", actualPrice));
                        double nCount = Math
                                .round((Double.parseDouble(qtyTotal.getText()
                                        .toString()) + nBuyNumber) * 100) / 100.0;
                        qtyTotal.setText(nCount + "");
                        // A count within 1e-06 of zero counts as zero and triggers a rebuild, so
                        // the dish leaves the shown list.
                        if (Math.abs(entity.getnBuyNumber()) < 1e-06) {
                            initData();
                        }

                    } catch (Exception ex) {

                    }

                }
            };

        }
        getIntentData();
        refreshData();
    }

    private void quitPage() {
        // 重新点菜
        Intent intent = new Intent();
        // Hands the totals, the list, the order id and flag true back to OrderCreateActivity, then
        // finishes.
        intent.setClass(OrderConfirmActivity.this, OrderCreateActivity.class);
        intent.putExtra("sTotalAmount", amountTotal.getText().toString());
        intent.putExtra("sTotalQty", qtyTotal.getText().toString());
        intent.putExtra("arrSelectProduct", arrSelectProduct);
        intent.putExtra("sOrderID", sOrderID);
        intent.putExtra("flag", true);
        startActivity(intent);
        finish();
        // Cleared so that any later getIntentData call reads from the intent again.
        arrSelectProduct = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, and it is consumed. A new order returns to the
        // creation page, and an edit just finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isEdited == false) {
                // 重新点菜
                quitPage();
            } else {
                // 编辑订单
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下单/改单结果广播
     */
    class OrderConfirmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            // A missing result extra defaults to -1, the value handled as success below.
            int result = data.getIntExtra("result", -1);
            int method = data.getIntExtra("method", -1);

            // 路由
            if (method == 2002) {
                // Both methods call timeOutController.a(true) and a() and hide the progress before
                // acting on the result code.
                timeOutController.a(true);
                timeOutController.a();
                hideProgress();
                if (result == -1) {
                    // Printing runs before the result screen opens. getPrint logs its own
                    // failures, so the screen opens either way.
                    getPrint(2002);
                    com.ixsalia.agate.model.b.a(
                            OrderConfirmActivity.this,
                            1, true,
                            OrderResultActivity.class);
                } else if (result == -2) {
                    Toast.makeText(context,
                            R.string.billing_failed_try_again,
                            Toast.LENGTH_SHORT).show();

                    // The failure screen gets code 3 and the list, the same as the path for no
                    // connection.
                    com.ixsalia.agate.model.b.a(
                            OrderConfirmActivity.this,
                            3, false,
                            OrderResultActivity.class, arrSelectProduct);
                } else if (result == -3) {
                    // 桌号已存在
                    Toast.makeText(context,
                            R.string.table_number_already_exists,
                            Toast.LENGTH_SHORT).show();
                    // The page stays open with the table text selected for retyping.
                    etTableNumber.selectAll();
                }
            }

            if (method == 2007) {
                timeOutController.a(true);
                timeOutController.a();
                hideProgress();

                if (result == -1) {
                    // Prints from the modify entry and header if both were set, otherwise from the
                    // whole order.
                    getPrint(2007);

                    Toast.makeText(context, R.string.edit_order_success,
                            Toast.LENGTH_SHORT).show();
                    com.ixsalia.agate.model.b.a(
                            OrderConfirmActivity.this,
                            1, false,
                            OrderResultActivity.class, arrSelectProduct);
                } else if (result == -2) {
                    // This is the only call that also passes sOrderID. The toast text is then
                    // handed to com.ixsalia.agate.f.e.c before e.b is called.
                    com.ixsalia.agate.model.b.a(
                            OrderConfirmActivity.this,
                            2, false,
                            OrderResultActivity.class, arrSelectProduct,
                            sOrderID);
                    Toast.makeText(context, R.string.contact_the_front_desk,
                            Toast.LENGTH_SHORT).show();
                    com.ixsalia.agate.f.e.c(context
                            .getString(R.string.contact_the_front_desk));
                    com.ixsalia.agate.f.e.b();
                } else if (result == -3) {
                    // 填写台号已存在
                    Toast.makeText(context,
                            R.string.order_table_number_already_exists,
                            Toast.LENGTH_SHORT).show();
                    etTableNumber.selectAll();
                }

            }

        }
    }

    private void showProgress() {
        // Paired with hideProgress: exactly one of the button and the spinner is visible.
        orderSubmit.setVisibility(View.GONE);
        ivProgress.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        orderSubmit.setVisibility(View.VISIBLE);
        ivProgress.setVisibility(View.GONE);
    }

    private void startTask() {
        // In edit mode, the saved tastes are written back to the first productCount entries.
        // Entries with a negative count are then removed, and arrTaste is shifted left so it stays
        // aligned. Example: productCount 3, arrTaste [a,b,c], item 1 negative gives [a,c,c] and
        // productCount 2.
        if (isEdited) {
            for (int i = 0; i < productCount; i++) {
                arrSelectProduct.get(i).setsTaste(arrTaste[i]);
            }
            for (int i = 0; i < arrSelectProduct.size(); i++) {
                if (arrSelectProduct.get(i).getnBuyNumber() < 0) {
                    arrSelectProduct.remove(i);
                    if (i < productCount) {
                        System.arraycopy(arrTaste, i + 1, arrTaste, i, productCount - i - 1);
                        productCount--;
                    }
                    i--;
                }
            }
        }
        // The request runs off the main thread. Its callback stores mOrder, mHeader and
        // mModifyEntry there for getPrint to read later on the main thread.
        new Thread() {
            @Override
            public void run() {
            new com.ixsalia.agate.model.b(OrderConfirmActivity.this,
                    new com.ixsalia.agate.model.b.a_2() {

                        @Override
                        public void a(com.ixsalia.agate.order.entity.a_2 entity,
                                com.ixsalia.agate.order.entity.a_2.a_3 entiy1,
                                com.ixsalia.agate.order.entity.a_2.c entity2) {
                            mOrder = entity;
                            mHeader = entiy1;
                            mModifyEntry = entity2;
                        }

                    }).a(arrSelectProduct, isEdited ? sOrderID : null, null, null);
            // uiHandler is passed to timeOutController only after the request call returns on this
            // worker thread.
            timeOutController.a(uiHandler);
            }
        }.start();
    }

    /**
     * Shared by startTask, which passes it uiHandler, and by the receiver, which calls a(true) and
     * a() on each 2002 or 2007 result.
     */
    d timeOutController = new d();

    /**
     * Only message 0 is handled: it restores the button, shows a long toast and opens
     * OrderResultActivity with code 3. Other values are ignored.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 0:// 请求超时
                hideProgress();
                String timeoutString = getString(R.string.pos_submit_order_timeout_try_again);
                Toast.makeText(OrderConfirmActivity.this, timeoutString,
                        Toast.LENGTH_LONG).show();

                com.ixsalia.agate.model.b.a(
                        OrderConfirmActivity.this, 3,
                        false, OrderResultActivity.class, arrSelectProduct);

                break;
            }
        }
    };

    /**
     * Same exits as the back key, but it also sets isShow to false.
     */
    View.OnClickListener ui_titlebar_back_btn_Lsn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isShow = false;
            if (isEdited == false) {
                // 重新点菜
                quitPage();
            } else {
                // 编辑订单
                finish();
            }
        }
    };

    /**
     * Shows msg.obj as a short toast. mHandler passes it into the request it resends.
     */
    private final Handler mTestHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(getBaseContext(), msg.obj.toString(),
                    Toast.LENGTH_SHORT).show();
        };
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 sends the request again with mTestHander. Any other value hides the
            // progress, calls ServerConnectService.disConnect and opens the failure screen with
            // code 3.
            if (msg.what == 1) {
                new com.ixsalia.agate.model.b(OrderConfirmActivity.this, new com.ixsalia.agate.model.b.a_2() {

                    @Override
                    public void a(com.ixsalia.agate.order.entity.a_2 entity,
                            com.ixsalia.agate.order.entity.a_2.a_3 entiy1,
                            com.ixsalia.agate.order.entity.a_2.c entity2) {
                        mOrder = entity;
                        mHeader = entiy1;
                        mModifyEntry = entity2;
                    }

                }).a(arrSelectProduct, isEdited ? sOrderID : null, null, mTestHander);
            } else {
                hideProgress();
                ServerConnectService
                        .disConnect();
                com.ixsalia.agate.model.b.a(OrderConfirmActivity.this,
                        3, false,
                        OrderResultActivity.class, arrSelectProduct);
            }
        }
    };

    public void getPrint(int method) {
        com.ixsalia.agate.print.usage.receipt.model.b manager = com.ixsalia.agate.print.usage.receipt.model.b
                .a(this.getApplication());
        // Picks the receipt content by method. 2002 needs mOrder. 2007 prefers the modify entry
        // with its header and falls back to mOrder. When neither is available it returns without
        // printing.
        ArrayList<PrintContent> list = null;
        if (method == 2002) {
            if (mOrder == null) {
                return;
            }
            list = manager.a(mOrder);
        } else if (method == 2007) {
            if (mHeader != null && mModifyEntry != null) {
                list = manager.a(mModifyEntry, mHeader);
            } else if (mOrder != null) {
                list = manager.a(mOrder);
            } else {
                return;
            }
        }
        try {
            ArrayList<e> printerList = manager.b(list);
            // The no-printer toast appears only when the list is empty and
            // com.ixsalia.agate.app.a_2.f returns true.
            if (printerList.size() == 0 && com.ixsalia.agate.app.a_2.f(this)) {
                Toast.makeText(
                        this.getApplication(),
                        this.getApplication().getString(
                                R.string.printer_notify_no_printer_connected),
                        Toast.LENGTH_SHORT).show();
            }
            // Each printer gets its own state callback before PrintManager.INSTANCE.print sends
            // the whole list.
            for (e ptr : printerList) {
                ptr.a(new e.a_2() {

                    @Override
                    public void a(e ptr, int state) {
                        if (ptr.k()) {
                            if (ptr.q() == 5) {
                                com.ixsalia.print.util.e.a(new Runnable() {

                                    @Override
                                    public void run() {
                                    }
                                });

                            }
                        }

                    }
                });

            }
            PrintManager.INSTANCE.print(printerList);
        } catch (Exception e) {
            // Failures while choosing printers or printing are only logged, so callers go on to
            // open the result screen.
            e.printStackTrace();
        }
    }
}
