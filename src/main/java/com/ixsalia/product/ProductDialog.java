/*
 * Runs a single dialog that creates, edits or deletes a product, and it switches between create
 * and update mode on whether a product id is supplied to show. The show overloads fill the form
 * rows, decide which optional rows are attached, and flip between the create and the update button
 * bars. On save, getNamePriceQty validates the rows and returns a fixed-order string array, which
 * create or update hand to ProductBusinessModel and ProductWeightingModel. Each completed
 * operation broadcasts a data-change intent, saves the selected type position to preferences and
 * notifies the optional OnAfterOperationListener.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.agate.model.stats.EventTracker;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.product.models.ProductBusinessModel;
import com.ixsalia.product.models.ProductEntity;
import com.ixsalia.product.models.ProductWeightingModel;
import com.ixsalia.resource.R;
import com.ixsalia.agate.ui.ImageCheckBox;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.ui.dialog.PosSelectDialog;
import com.ixsalia.util.CommonlyListener;
import com.ixsalia.util.FilterUtils;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Form rows are attached to or removed from productInfoViewGroup instead of being hidden. So "is
 * this row's parent non-null" is how validation decides whether a field takes part in the current
 * product.
 */
public class ProductDialog extends DialogRoot {
    private ViewGroup productInfoViewGroup;
    /**
     * Every optional row in a fixed order. setProductInfoView and addProductInfo insert rows by
     * this order, so the order here is the order on screen.
     */
    private ArrayList<View> productInfoItems;

    private final View vWeightingGoodsSwitch;
    private final ImageCheckBox cbWeightingGoodsSwitch;

    private View vProductName;
    private EditText tvProductName;

    private View vProductName2;
    private EditText tvProductName2;

    private View vSalesPrice;
    private TextView tvSalesPrice;
    private View vTypeName;
    private TextView tvTypeName;
    private View vQty_l;
    private TextView tvQty;
    private View vCode_l;
    private EditText tvCode;
    private View memberPriceView;
    private EditText memberPriceText;
    private View product_create_bottom;
    private View product_update_bottom;
    /**
     * typeDataNames, typeDataIDs and typeDataIsQtys are parallel arrays indexed by the position
     * chosen in the type picker. show fills them only when the type list is given and selectable.
     */
    private String[] typeDataNames;
    private String[] typeDataIDs;
    private boolean[] typeDataIsQtys;
    /**
     * The quantity parsed from the qty string passed to show, with 0 when it is null or empty.
     * update sends it beside the newly typed qty text.
     */
    private double quantity;
    private PosSelectDialog typeDialog;
    /**
     * Null in create mode. In update mode it holds the id being edited, and delete parses it with
     * Long.parseLong.
     */
    private String productId;
    private String typeId;
    /**
     * Index into the type arrays that the picker preselects. It is -1 when the current typeId
     * matches no entry, and it is what setProductTypePosition writes to preferences.
     */
    private int selectedTypePosition;
    private OnAfterOperationListener onAfterOperationProductListener;

    public ProductDialog(Activity context) {
        super(context, R.layout.pos_product_main_product_dialog);
        setPositionTop();

        // tvTitle is inherited from DialogRoot, and it is reassigned here to the title inside the
        // parameter container.
        View parameter = mView.findViewById(R.id.parameter);
        tvTitle = (TextView) parameter.findViewById(R.id.title);

        productInfoViewGroup = (ViewGroup) parameter.findViewById(R.id.product_info);
        productInfoItems = new ArrayList<>();
        vWeightingGoodsSwitch = productInfoViewGroup.findViewById(R.id.ll_product_weight_switch);
        cbWeightingGoodsSwitch = (ImageCheckBox) vWeightingGoodsSwitch.findViewById(R.id.product_weight_switch);
        productInfoItems.add(vWeightingGoodsSwitch);

        vProductName = productInfoViewGroup.findViewById(R.id.product_name_l);
        tvProductName = (EditText) vProductName.findViewById(R.id.name);
        vProductName.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvProductName));
        productInfoItems.add(vProductName);

        vProductName2 = productInfoViewGroup.findViewById(R.id.product_name2_l);
        tvProductName2 = (EditText) vProductName2.findViewById(R.id.name2);
        vProductName2.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvProductName2));
        productInfoItems.add(vProductName2);

        vSalesPrice = productInfoViewGroup.findViewById(R.id.product_price_l);
        tvSalesPrice = (TextView) vSalesPrice.findViewById(R.id.price);
        vSalesPrice.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvSalesPrice));
        productInfoItems.add(vSalesPrice);

        vTypeName = productInfoViewGroup.findViewById(R.id.product_type_l);
        tvTypeName = (TextView) vTypeName.findViewById(R.id.type);
        // Type selection opens a fresh PosSelectDialog on each click. Nothing happens until show
        // has built typeDataNames.
        vTypeName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Focus is moved to the title first, so no edit field keeps the cursor while the
                // picker is open.
                tvTitle.requestFocus();
                if (typeDataNames != null) {
                    typeDialog = new PosSelectDialog<>(mActivity, typeDataNames, new PosSelectDialog.OnSelectListener() {

                        @Override
                        public void onSelect(int which) {
                            selectedTypePosition = which;
                            typeId = typeDataIDs[which];
                            tvTypeName.setText(typeDataNames[which]);
                            // A type whose "isQty" flag was "1" needs a quantity. The qty row is
                            // inserted in its list position, otherwise it is detached and cleared,
                            // so validation then submits "0".
                            if (typeDataIsQtys[which]) {
                                addProductInfo(vQty_l);
                            } else {
                                ViewParent parent = vQty_l.getParent();
                                if (parent != null) {
                                    ((ViewGroup) parent).removeView(vQty_l);
                                    tvQty.setText("");
                                }
                            }
                        }

                        @Override
                        public void onCancelable(boolean isEnabled) {
                            DialogUtils.applyCancelable(this, isEnabled);
                        }
                    });
                    // Preselects the last chosen or matched type; -1 is passed through when
                    // nothing matched.
                    typeDialog.setSelect(selectedTypePosition);
                    typeDialog.show();
                }
            }
        });
        productInfoItems.add(vTypeName);

        vQty_l = productInfoViewGroup.findViewById(R.id.product_qty_l);
        tvQty = (TextView) vQty_l.findViewById(R.id.qty);
        vQty_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvQty));
        productInfoItems.add(vQty_l);

        vCode_l = productInfoViewGroup.findViewById(R.id.product_code_l);
        tvCode = (EditText) vCode_l.findViewById(R.id.code);
        // Barcode input accepts only the characters in the qrcodeChar string resource, and the
        // input type reported to the keyboard is the fixed value returned below.
        tvCode.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return getContext().getString(R.string.qrcodeChar).toCharArray();
            }

            @Override
            public int getInputType() {
                return 128;
            }
        });
        vCode_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvCode));
        productInfoItems.add(vCode_l);

        memberPriceView = productInfoViewGroup.findViewById(R.id.product_member_price_l);
        memberPriceText = (EditText) memberPriceView.findViewById(R.id.member_price);
        memberPriceView.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, memberPriceText));
        productInfoItems.add(memberPriceView);


        // Create mode uses this bar. Save closes the dialog after a successful create, and
        // save-new keeps it open with cleared fields for the next product.
        product_create_bottom = mView.findViewById(R.id.product_create_bottom);
        mView.findViewById(R.id.product_create_canal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Logs a tracking event before attempting the create; the event is recorded even when
        // validation then fails.
        mView.findViewById(R.id.product_create_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(mActivity, "保存");
                create(false);
            }
        });
        mView.findViewById(R.id.product_create_save_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(mActivity, "保存新增");
                create(true);
            }
        });

        // Update mode uses this bar: cancel, confirm (update) and delete. show makes exactly one
        // of the two bars visible.
        product_update_bottom = mView.findViewById(R.id.product_update_bottom);
        mView.findViewById(R.id.canal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        vDelete = product_update_bottom.findViewById(R.id.delete);
        vDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDelete();
            }
        });
    }

    /**
     * 功能描述:修改监听
     */
    public void setOnAfterOperationTypeListener(OnAfterOperationListener onAfterOperationProductListener) {
        // The listener is called after every create, update or delete attempt that reaches the
        // data layer, with its success flag. It is not called when validation rejects the input.
        this.onAfterOperationProductListener = onAfterOperationProductListener;
    }

    /**
     * Declared here but assigned in the constructor from the update bar. show makes it visible
     * only for an existing product when editing is enabled.
     */
    private View vDelete;
    private PosConfirmDialog beforeDeleteDialog;

    /**
     * 准备删除当前产品
     */
    private void goDelete() {
        // Deletion always goes through a confirmation dialog, which is built lazily and reused.
        getBeforeDeleteDialog().show();
    }

    private PosConfirmDialog getBeforeDeleteDialog() {
        if (beforeDeleteDialog == null) {
            beforeDeleteDialog = new PosConfirmDialog(mActivity, new PosConfirmDialog.ConfirmCallback() {
                @Override
                public void onRightClick() {
                    // The type position is saved and the confirm dialog closed whatever the
                    // result. The main dialog closes only on success, and the listener still hears
                    // about a failure.
                    boolean delSuc = delete();
                    setProductTypePosition();
                    beforeDeleteDialog.cancel();
                    if (delSuc) {
                        cancel();
                        MoneyUtils.showToast(mActivity, R.string.pos_product_deleted);
                    }
                    if (onAfterOperationProductListener != null) {
                        onAfterOperationProductListener.onProductDeleted(delSuc, productId, tvProductName.getText().toString(), typeId);
                    }
                }

                @Override
                public void onLeftClick() {
                    beforeDeleteDialog.cancel();
                }

                @Override
                public void onDismiss() {
                }
            });
            beforeDeleteDialog.setMsg(mActivity.getString(R.string.pos_product_dialog_before_delete_product_text));
        }
        return beforeDeleteDialog;
    }

    /**
     * 删除产品
     *
     * @return 是否删除成功
     */
    protected boolean delete() {
        // Precondition: productId is a numeric string. It holds in update mode, where ids created
        // here come from System.currentTimeMillis.
        long productIdValue = Long.parseLong(productId);
        boolean result;

        ProductBusinessModel productBusinessModel = new ProductBusinessModel(mActivity);

        // 被套餐引用的产品不能删除
        if (productBusinessModel.getMealSetsContainingProduct(productIdValue, RootApplication.getIxsaliaPreferenceManager().getShopId()).length == 0) {
            result = true;
        } else {
            result = false;
        }

        if (result) {
            // Success also broadcasts the product-change intent. The model is closed on every path
            // before returning.
            result = productBusinessModel.deleteProducts(new long[]{productIdValue});
            if (result) {
                afterOperationSuc();
            }
        } else {
            MoneyUtils.showToast(R.string.pos_product_delete_fail_mealset);
        }
        productBusinessModel.close();

        return result;
    }

    /**
     * 从输入框中取出产品信息并进行验证
     *
     * @return 如果输入合法，则返回数组，其中数组成员顺序为name,price,qty,code,memberPrice,name2,weightFlag
     * 如果不合法，返回null
     */
    private String[] getNamePriceQty() {
        // Checks run in screen-independent order: name, price, qty, type, member price, second
        // name. The first failure shows a toast, focuses that field with the keyboard where there
        // is one, and returns null.
        String name = tvProductName.getText().toString().trim();// 产品名称
        // Empty names and names containing a single quote are both rejected, with different
        // messages.
        if (name.length() == 0 || name.contains("'")) {
            if (name.length() == 0) {
                MoneyUtils.showToast(mActivity, R.string.pos_product_productname_not_null);
            } else {
                MoneyUtils.showToast(mActivity, R.string.pos_product_name_error);
            }
            tvProductName.requestFocus();
            MoneyUtils.showKeyboard(mActivity, tvProductName);
            return null;
        }

        String price = tvSalesPrice.getText().toString();// 产品价格
        if (price.length() == 0) {
            MoneyUtils.showToast(mActivity, R.string.pos_product_productprice_not_null);
            tvSalesPrice.requestFocus();
            MoneyUtils.showKeyboard(mActivity, tvSalesPrice);
            return null;
        }
        int pointPosition = price.indexOf(".");
        // With && binding tighter than ||, this rejects a price with no decimal point longer than
        // 99 characters, or a point found after index 99. For example, "123.45" has its point at 3
        // and passes. The limit is the 99-digit whole part shown as 10^99 in the message.
        if (pointPosition == -1 && price.length() > 99 || pointPosition > 99) {
            MoneyUtils.showToast(mActivity, mActivity.getString(R.string.pos_product_productprice_too_big, Math.round(Math.pow(10, 99))));
            tvSalesPrice.requestFocus();
            MoneyUtils.showKeyboard(mActivity, tvSalesPrice);
            return null;
        }

        // 产品数量
        String qty;
        // The qty row is only attached for quantity-tracked types or when show received a qty. A
        // bare "." is normalised to "0", and a detached row submits "0".
        if (vQty_l.getParent() != null) {
            qty = tvQty.getText().toString().trim();// 产品数量
            if (qty.length() == 0) {
                MoneyUtils.showToast(mActivity, R.string.pos_product_productqty_not_null);
                tvQty.requestFocus();
                MoneyUtils.showKeyboard(mActivity, tvQty);
                return null;
            } else if (".".equals(qty)) {
                qty = "0";
            }
        } else {
            qty = "0";
        }

        // The type is checked only after price and qty, so a missing type is reported last among
        // these. There is no field to focus, only a toast.
        if (typeId == null || typeId.length() == 0) {
            MoneyUtils.showToast(mActivity, R.string.pos_product_producttype_please_select);
            return null;
        }

        String code;// 产品编码
        // Code is null, not empty, when the product-code row is detached.
        if (vCode_l.getParent() != null) {
            code = tvCode.getText().toString().trim();
        } else {
            code = null;
        }

        String memberPrice;
        // The member price gets the same length rule as the price. When the row is detached, the
        // sales price is submitted in its place.
        if (memberPriceView.getParent() != null) {
            memberPrice = memberPriceText.getText().toString();// 产品会员价格
            if (memberPrice.length() == 0) {
                MoneyUtils.showToast(mActivity, R.string.product_member_price_not_null);
                memberPriceText.requestFocus();
                MoneyUtils.showKeyboard(mActivity, memberPriceText);
                return null;
            } else {
                int memberPricePointPosition = memberPrice.indexOf(".");
                if (memberPricePointPosition == -1 && memberPrice.length() > 99 || memberPricePointPosition > 99) {
                    MoneyUtils.showToast(mActivity, mActivity.getString(R.string.pos_product_productprice_too_big, Math.round(Math.pow(10, 99))));
                    memberPriceText.requestFocus();
                    MoneyUtils.showKeyboard(mActivity, memberPriceText);
                    return null;
                }
            }
        } else {
            memberPrice = price;
        }

        String name2;
        if (vProductName2.getParent() != null) {
            name2 = tvProductName2.getText().toString().trim();
            if (name2.contains("'")) {
                MoneyUtils.showToast(R.string.pos_product_name_error);
                tvProductName2.requestFocus();
                MoneyUtils.showKeyboard(mActivity, tvProductName2);
                return null;
            }
        } else {
            name2 = null;
        }
        // Positions matter: create and update read the entries by index. The last entry is "1" or
        // "0" from the weighting switch, even when its row is hidden.
        return new String[]{name
                , price
                , qty
                , code
                , memberPrice
                , name2
                , cbWeightingGoodsSwitch.isChecked() ? "1" : "0"
        };
    }

    /**
     * 创建产品
     *
     * @param saveNew true表示需要再添加一个产品，否则创建成功后关闭这个对话框。
     * @return 是否创建成功
     */
    private boolean create(boolean saveNew) {
        // Validation failure returns false without touching the database or the listener.
        String[] inputs = getNamePriceQty();
        if (inputs == null) {
            return false;
        }

        String name = inputs[0];
        String price = inputs[1];

        ProductBusinessModel productBusinessModel = new ProductBusinessModel(mActivity);
        ProductWeightingModel product_weight_model = new ProductWeightingModel(mActivity);
        boolean success = false;
        // The new product id is the current time in milliseconds as a string. For example,
        // 1700000000000 becomes "1700000000000".
        String newProductId = "" + System.currentTimeMillis();
        success = productBusinessModel.createProduct(newProductId, name, typeId, price, inputs[2], inputs[3], inputs[4], inputs[5]);
        if (success) {
            // The weighting flag is saved only after the product row is created, and a failure
            // here makes the whole create report false.
            success = product_weight_model.saveWeightingFlag(newProductId, inputs[6]);
        }
        // The listener is told before the toast and before the dialog closes or resets.
        if (onAfterOperationProductListener != null) {
            onAfterOperationProductListener.onProductCreated(success, newProductId, name, typeId);
        }

        if (success) {
            afterOperationSuc();
            MoneyUtils.showToast(mActivity, R.string.pos_product_created);

            setProductTypePosition();
            // Save-new clears the text fields but keeps the chosen type, qty row visibility and
            // weighting switch for the next product.
            if (saveNew) {
                tvProductName.setText("");
                tvProductName2.setText("");
                tvSalesPrice.setText("");
                tvQty.setText("");
                tvCode.setText("");
                memberPriceText.setText("");

                tvProductName.requestFocus();
                MoneyUtils.showKeyboard(mActivity, tvProductName);
            } else {
                cancel();
            }
        } else {
            // On failure the model reports whether the name or the code clashed, and existName
            // focuses the matching field.
            existName(productBusinessModel.getExistNameMessage(), productBusinessModel.isProductNameDuplicate);
        }
        // Both models are closed on every path that reaches this point, including failure.
        productBusinessModel.close();
        product_weight_model.close();
        return success;
    }

    private boolean update() {
        String[] inputs = getNamePriceQty();
        if (inputs == null) {
            return false;
        }

        String name = inputs[0];
        String price = inputs[1];

        ProductBusinessModel productBusinessModel = new ProductBusinessModel(mActivity);
        ProductWeightingModel product_weight_model = new ProductWeightingModel(mActivity);
        boolean success = false;
        // Sends both the qty text typed now and the quantity parsed when the dialog opened.
        success = productBusinessModel.updateProduct(productId, name, typeId, price, inputs[2], quantity, inputs[3], inputs[4], inputs[5]);
        if (success) {
            // As in create, the weighting flag is updated only if the product update succeeded.
            success = product_weight_model.updateWeightingFlag(productId, inputs[6]);
        }
        if (onAfterOperationProductListener != null) {
            // The listener receives the success flag, the type id, the text shown in the type
            // field and the type id again.
            String newName = tvTypeName.getText().toString();
            onAfterOperationProductListener.onProductUpdated(success, typeId, newName, typeId);
        }

        if (success) {
            afterOperationSuc();
            setProductTypePosition();
            cancel();
            MoneyUtils.showToast(mActivity, R.string.pos_product_updated);
        } else {
            existName(productBusinessModel.getExistNameMessage(), productBusinessModel.isProductNameDuplicate);
        }

        productBusinessModel.close();
        product_weight_model.close();
        return success;
    }

    private void afterOperationSuc() {
        // Sent after each successful create, update or delete, so receivers registered for this
        // action can reload product data.
        mActivity.sendBroadcast(new Intent("pos_activity_change_data_product"));
    }

    private void setProductTypePosition() {
        // Persists the picker position so the next show can read it back from preferences.
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mActivity);
        preferenceManager.setSelectedPosition(selectedTypePosition);
        preferenceManager.commit();
    }

    /**
     * Shows the model's message, then selects all text in the clashing field and opens the
     * keyboard so it can be retyped at once.
     */
    private void existName(String message, boolean isProductNameDuplicate) {
        MoneyUtils.showToast(mActivity, message);

        EditText focusedText;
        if (isProductNameDuplicate) {
            // 是产品名称重复，重新焦点选中产品名称文本
            focusedText = tvProductName;
        } else {
            // 是产品编码重复，重新焦点选中产品编码
            focusedText = tvCode;
        }
        MoneyUtils.selectAll(focusedText);
        MoneyUtils.showKeyboard(mActivity, focusedText);
    }

    /**
     * The plain show displays whatever the fields last held, without choosing a mode. The
     * overloads below fill the form first.
     */
    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    /**
     * A null product opens create mode with empty fields. Otherwise the entity's id, names,
     * prices, code and weight flag fill update mode. typeList is cast, so it must be null or an
     * ArrayList.
     */
    public void show(@NotNull ProductDialogInfo info) {
        if (info.product == null) {
            show(null, null, null
                    , info.typeId, info.typeName
                    , info.qty, info.typeSelectable
                    , null, null, null, (ArrayList<HashMap<String, String>>) info.typeList, false);
        } else {
            show(String.valueOf(info.product.ID), info.product.name, info.product.name2
                    , info.typeId, info.typeName
                    , info.qty, info.typeSelectable
                    , String.valueOf(info.product.getPrice()), info.product.code
                    , String.valueOf(info.product.getMemberPrice()), (ArrayList<HashMap<String, String>>) info.typeList
                    , info.product.isWeightFlag());
        }
    }

    /**
     * Rows are collected into showProductInfo and attached in one pass at the end. Name, price and
     * type rows always show, and the other rows depend on the arguments, EventCenter switches and
     * a resource flag.
     */
    public void show(String productId, String name, String name2, String typeId, String TypeName, String qty, boolean canSelectType, String price, String BarCode, String memberPrice, ArrayList<HashMap<String, String>> typeDatas, boolean isWeighting) {
        ArrayList<View> showProductInfo = new ArrayList<>();
        showProductInfo.add(vProductName);
        showProductInfo.add(vSalesPrice);
        showProductInfo.add(vTypeName);
        if (EventCenter.getInstance().isWeightingGoodsEnabled()) {
            cbWeightingGoodsSwitch.setChecked(isWeighting);
            showProductInfo.add(vWeightingGoodsSwitch);
        }

        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mActivity);
        selectedTypePosition = preferenceManager.getSelectedPosition();
        preferenceManager.commit();

        this.productId = productId;
        tvProductName.setText(name);
        // A null productId selects create mode. Any other value selects update mode, with the
        // delete button governed later by editability.
        if (productId == null) {
            // 没有Id表示点击新增按钮
            tvTitle.setText(R.string.pos_product_product_title_add);
            product_create_bottom.setVisibility(View.VISIBLE);
            product_update_bottom.setVisibility(View.GONE);
            // 新增的时候光标定位到名称的EditText
            tvProductName.requestFocus();
        } else {
            // 有Id表示点击更新按钮
            tvTitle.setText(R.string.pos_product_product_title_update);
            product_create_bottom.setVisibility(View.GONE);
            product_update_bottom.setVisibility(View.VISIBLE);
            // 光标定位在不可输入的位置，防止按退格键删除某个字符
            View focused = getCurrentFocus();
            if (focused != null) {
                focused.clearFocus();
            }
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
        }

        this.typeId = typeId;
        if (this.typeId == null) {
            tvTypeName.setText(R.string.pos_product_please_select);
        } else {
            tvTypeName.setText(TypeName);
        }

        // Filters are emptied before setText and restored afterwards, because TextView applies
        // input filters to setText too. Without this, a preset value longer than the limit would
        // be cut to 99 characters.
        InputFilter[] emptyFilter = new InputFilter[]{};
        tvSalesPrice.setFilters(emptyFilter);
        if (price == null) {
            tvSalesPrice.setText(null);
        } else {
            // Thousands separators are stripped: "1,234.50" is shown as "1234.50".
            tvSalesPrice.setText(price.replace(",", ""));
        }
        tvSalesPrice.setFilters(FilterUtils.lengthFilter(99));

        tvQty.setFilters(emptyFilter);
        // A null qty means the product is not quantity-tracked, so the qty row is left off. A
        // non-null qty shows the row even when empty.
        if (qty == null) {
            tvQty.setText("");
            this.quantity = 0;
        } else {
            showProductInfo.add(vQty_l);
            String noComma = qty.replace(",", "");
            tvQty.setText(noComma);
            if (noComma.length() == 0) {
                quantity = 0;
            } else {
                // Parsing happens after commas are removed, so "1,200" gives 1200.0. Text that is
                // still not a number makes parseDouble throw.
                quantity = Double.parseDouble(noComma);
            }
        }
        tvQty.setFilters(FilterUtils.lengthFilter(99));

        if (EventCenter.getInstance().isProductCodeEnabled()) {
            showProductInfo.add(vCode_l);
            tvCode.setText(BarCode);
        }

        memberPriceText.setFilters(emptyFilter);
        if (!EventCenter.getInstance().isMemberPriceDisabled()) {
            showProductInfo.add(memberPriceView);
            memberPriceText.setText(memberPrice == null ? null : memberPrice.replace(",", ""));
        }
        memberPriceText.setFilters(FilterUtils.lengthFilter(99));

        selectedTypePosition = -1;
        // Each map supplies "name", "id" and "isQty". "id" must be non-null, because equals is
        // called on it. The loop also finds the position of the current typeId.
        if (typeDatas != null && canSelectType) {
            typeDataNames = new String[typeDatas.size()];
            typeDataIDs = new String[typeDatas.size()];
            typeDataIsQtys = new boolean[typeDatas.size()];
            for (int i = 0; i < typeDatas.size(); i++) {
                HashMap<String, String> data = typeDatas.get(i);
                typeDataNames[i] = data.get("name");
                typeDataIsQtys[i] = "1".equals(data.get("isQty"));
                String id = data.get("id");
                typeDataIDs[i] = id;
                if (id.equals(this.typeId)) {
                    selectedTypePosition = i;
                }
            }
        }

        // One EventCenter switch disables the name, price, member price, code and second-name
        // fields, and the type picker. Type selection additionally needs canSelectType.
        boolean isEditable = EventCenter.getInstance().isProductEditable();
        tvProductName.setEnabled(isEditable);
        vTypeName.setEnabled(canSelectType && isEditable);
        tvSalesPrice.setEnabled(isEditable);
        memberPriceText.setEnabled(isEditable);
        tvCode.setEnabled(isEditable);
        if (this.productId != null && isEditable) {
            vDelete.setVisibility(View.VISIBLE);
        } else {
            vDelete.setVisibility(View.GONE);
        }

        if (mActivity.getResources().getBoolean(R.bool.has_second_product_name)) {
            tvProductName2.setEnabled(isEditable);
            showProductInfo.add(vProductName2);
            tvProductName2.setText(name2);
        }

        // Attaching rows must come after all the choices above. It runs before super.show, so the
        // dialog opens with its final layout.
        setProductInfoView(showProductInfo);

        super.show();
    }

    /**
     * Walks productInfoItems in order, and index counts the rows already placed, so inserts keep
     * list order. For example, with name, price and type attached and qty newly wanted, qty goes
     * in at index 3. Detached wanted rows are added, and attached unwanted rows are removed.
     */
    private void setProductInfoView(ArrayList<View> showProductInfo) {
        int index = 0;
        for (View item : productInfoItems) {
            final ViewParent itemParent = item.getParent();
            boolean showItem = itemParent != null;
            boolean doShow = showProductInfo.contains(item);
            if (showItem && doShow) {
                // 在父视图中，却又要显示，那推后
                ++index;
            } else if (showItem) {
                // 不显示，但是在父视图中，那去掉
                ((ViewGroup) itemParent).removeView(item);
            } else if (doShow) {
                // 需要显示，却不在父视图中，那添加
                productInfoViewGroup.addView(item, index);
                ++index;
            }
        }
    }

    /**
     * Only used for the qty row: it returns at once if that row is attached. Otherwise it inserts
     * it after however many earlier list rows are currently attached.
     */
    private void addProductInfo(View view) {
        if (vQty_l.getParent() != null)
            return;

        int count = 0;
        for (View item : productInfoItems) {
            if (item == view) {
                // 添加
                productInfoViewGroup.addView(item, count);
                break;
            } else if (item.getParent() != null) {
                ++count;
            }
        }
    }

    /**
     * Bundles the arguments for show(ProductDialogInfo). A null product means create mode, and
     * typeList is read as an ArrayList of maps with "name", "id" and "isQty".
     */
    public static final class ProductDialogInfo {
        public ProductEntity product;
        public String typeId;
        public String typeName;
        public String qty;
        public boolean typeSelectable;
        public List<HashMap<String, String>> typeList;

        public ProductDialogInfo(ProductEntity product, String typeId, String typeName, String qty, boolean typeSelectable, List<HashMap<String, String>> typeList) {
            this.product = product;
            this.typeId = typeId;
            this.typeName = typeName;
            this.qty = qty;
            this.typeSelectable = typeSelectable;
            this.typeList = typeList;
        }
    }

    /**
     * Each callback receives the success flag of an attempt that passed validation. The update
     * callback gets the type id in both its first and last positions.
     */
    public interface OnAfterOperationListener {
        void onProductCreated(boolean success, String productId, String productName, String typeId);

        void onProductUpdated(boolean success, String typeId, String newName, String typeId2);

        void onProductDeleted(boolean success, String productId, String name, String typeId);
    }
}
