/*
 * Lets the user create, edit or delete a product type through a form backed by ProductTypeModel.
 * One of the two show overloads fills the form and picks which rows are visible from the id, the
 * type value and edit permission. The confirm button runs save(), which validates the names,
 * writes through createType or updateType, and then reports the outcome to
 * OnAfterOperationTypeListener. Deletion first checks for child products and asks for confirmation
 * before delete() runs. Any successful write broadcasts a product-type change and starts a
 * background forced upload of the t_string table.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.event.EventCenter;
import com.ixsalia.resources.R;
import com.ixsalia.models.ProductTypeModel;
import com.ixsalia.product.models.ProductBusinessModel;
import com.ixsalia.sync.controller.SyncController;
import com.ixsalia.sync.controller.SyncCallback;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.ui.dialog.PosSelectDialog;
import com.ixsalia.util.CommonlyListener;
import com.ixsalia.util.MoneyUtils;
import com.ixsalia.util.logger.LqkLogHelper;

public class TypeDialog extends DialogRoot {
    /**
     * Quantity flag passed to the five-argument show; save() compares it with the checkbox to tell
     * updateType whether the flag changed.
     */
    private boolean bQty;
    /**
     * Upper flag passed to the six-argument show, which also loads it into cbIsUpper.
     */
    private boolean bUpper;
    private EditText tvTypeName;
    /**
     * Second name field; it is null when the has_second_product_name resource is false, so each
     * use checks for null first.
     */
    @Nullable
    private EditText tvTypeName2;
    private OnAfterOperationTypeListener onAfterOperationTypeListener;
    private CheckBox cbIsQty;
    private CheckBox cbIsUpper;

    /**
     * Id of the type being edited. Null means create mode, which picks createType over updateType
     * and onTypeCreated over onTypeUpdated.
     */
    private String sTypeID;
    private PosConfirmDialog beforeDeleteDialog;
    /**
     * Id read back from the model after createType and passed to onTypeCreated.
     */
    private String sTypeIDCreate;
    private View delete;
    private ViewGroup cbIsQty_l;
    private ViewGroup cbIsUpper_l;
    private PosSelectDialog hotSaleRuleDialog;
    private ViewGroup llHotSaleRule;
    private TextView tvHotSaleRule;
    /**
     * Type value given to show. It is compared with 92 and TYPE_HOT_SALE to choose rows, and
     * passed unchanged to createType and updateType.
     */
    private String typeVaule;
    /**
     * Index from 0 to 2 into the hot-sale rule options; set by show for hot-sale types or by the
     * selector, and sent to updateType and onTypeUpdated.
     */
    private int selectedHotProductRule;

    /**
     * 分类对话框
     */
    public TypeDialog(Activity context) {
        // Every view is looked up once here, so the show overloads only change the views' state.
        super(context, R.layout.pos_product_main_type_dialog);

        setPositionTop();
        tvTitle = (TextView) mView.findViewById(R.id.title);
        ViewGroup mealset_info = (ViewGroup) mView.findViewById(R.id.mealset_info);
        View name_l = mealset_info.findViewById(R.id.type_name_l);
        tvTypeName = (EditText) name_l.findViewById(R.id.name);
        name_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvTypeName));
        View name2_l = mealset_info.findViewById(R.id.name2_l);
        // When the second name is disabled, its row is removed from the parent so it takes no
        // space, and tvTypeName2 stays null.
        if(mActivity.getResources().getBoolean(R.bool.has_second_product_name)){
            tvTypeName2 = (EditText) name2_l.findViewById(R.id.name2);
            name2_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, tvTypeName2));
        }else{
            tvTypeName2 = null;
            ViewGroup p = (ViewGroup) name2_l.getParent();
            p.removeView(name2_l);
        }
        cbIsUpper_l = (ViewGroup) mealset_info.findViewById(R.id.upper_l);
        cbIsUpper = (CheckBox) cbIsUpper_l.findViewById(R.id.cb_upper);
        cbIsUpper_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, cbIsUpper));
        llHotSaleRule = (ViewGroup) mealset_info.findViewById(R.id.hot_sale_rule_l);
        tvHotSaleRule = llHotSaleRule.findViewById(R.id.tv_hot_sale_rule);
        llHotSaleRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHotSaleRuleDialog();
            }
        });
        cbIsQty_l = (ViewGroup) mealset_info.findViewById(R.id.qty_l);
        cbIsQty = cbIsQty_l.findViewById(R.id.qty);
        cbIsQty_l.setOnClickListener(new CommonlyListener.SelectableClickListener(mActivity, cbIsQty));

        delete = mView.findViewById(R.id.delete);

        mView.findViewById(R.id.canal).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        mView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save() closes the dialog itself on success. The listener is called either way
                // with the success flag, so it also sees failures.
                boolean success = save();
                if (onAfterOperationTypeListener != null) {
                    String typeName = tvTypeName.getText().toString();
                    // sTypeID still holds the id that show received, so null means create; save()
                    // has just filled sTypeIDCreate.
                    if (sTypeID == null) {
                        onAfterOperationTypeListener.onTypeCreated(
                                success, sTypeIDCreate, typeName,
                                cbIsQty.isChecked());
                    } else {
                        onAfterOperationTypeListener.onTypeUpdated(
                                success, sTypeID, typeName,
                                cbIsQty.isChecked(), selectedHotProductRule, cbIsUpper == null ? true : cbIsUpper.isChecked());
                    }
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDelete();
            }
        });
    }

    /**
     * The selector is built once and reused, and each opening preselects the current rule so it
     * shows the last choice.
     */
    private void showHotSaleRuleDialog() {
        if (hotSaleRuleDialog == null) {
            hotSaleRuleDialog = new PosSelectDialog<>(getContext(), new String[]{
                    getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10),
                    getContext().getString(R.string.hot_sale_rules_by_every_type),
                    getContext().getString(R.string.hot_sale_rules_by_custom)
            }, new PosSelectDialog.OnSelectListener() {
                @Override
                public void onSelect(int position) {
                    // Positions 0, 1 and 2 map to the same strings getHotSaleRuleName returns, so
                    // the label matches what show would display for that rule.
                    selectedHotProductRule = position;
                    switch (position) {
                        case 0:
                            tvHotSaleRule.setText(getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10));
                            break;
                        case 1:
                            tvHotSaleRule.setText(getContext().getString(R.string.hot_sale_rules_by_every_type));
                            break;
                        case 2:
                            tvHotSaleRule.setText(getContext().getString(R.string.hot_sale_rules_by_custom));
                            break;
                    }
                }
            });
        }
        hotSaleRuleDialog.setSelect(selectedHotProductRule);
        hotSaleRuleDialog.show();
    }

    public void setOnAfterOperationTypeListener(OnAfterOperationTypeListener onAfterOperationTypeListener) {
        this.onAfterOperationTypeListener = onAfterOperationTypeListener;
    }

    /**
     * Opens the dialog with the quantity flag. For type value 92 the upper row replaces the
     * quantity row and starts checked. For any other value the upper row is hidden with its
     * checkbox checked, and the quantity row is shown.
     */
    public void show(String id, String name, String name2, boolean bQty, String typeVaule) {
        // Stored first because save() and the button handlers read it to tell create from update.
        sTypeID = id;
        tvTypeName.setText(name);
        if (null == id) {
            tvTitle.setText(R.string.pos_product_type_title_add);
            delete.setVisibility(View.GONE);
            tvTypeName.requestFocus();
            tvTypeName.setEnabled(true);
            if(null != tvTypeName2) tvTypeName2.setText(null);
        } else {
            tvTitle.setText(R.string.pos_product_type_title_update);
            // Without edit permission the names are read-only and delete is hidden, so only the
            // checkbox flags can change.
            boolean mayEdit = EventCenter.getInstance().canEditProductType();
            tvTypeName.setEnabled(mayEdit);
            if(null != tvTypeName2){
                tvTypeName2.setEnabled(mayEdit);
                tvTypeName2.setText(name2);
            }
            if (mayEdit) {
                delete.setVisibility(View.VISIBLE);
                MoneyUtils.moveCursorToEnd(tvTypeName);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
        this.bQty = bQty;
        cbIsQty.setChecked(bQty);
        this.typeVaule = typeVaule;
        // parseLong runs only for a non-null value. For example, "92" shows the upper row, while
        // "5" or null shows the quantity row.
        if (typeVaule != null && MoneyUtils.parseLong(typeVaule) == 92) {
            cbIsQty_l.setVisibility(View.GONE);
            cbIsUpper_l.setVisibility(View.VISIBLE);
            cbIsUpper.setChecked(true);
        } else {
            cbIsQty_l.setVisibility(View.VISIBLE);
            cbIsUpper_l.setVisibility(View.GONE);
            cbIsUpper.setChecked(true);
        }
        // This overload always hides the hot-sale rule row; only the six-argument overload can
        // show it.
        llHotSaleRule.setVisibility(View.GONE);
        super.show();
    }

    /**
     * The upper row is always shown and the quantity row hidden, whatever the type value; the
     * hot-sale rule is loaded only for existing types.
     */
    public void show(String id, String name, String name2, boolean bUpper, String typeVaule, int hotProductRule) {
        this.typeVaule = typeVaule;
        sTypeID = id;
        cbIsUpper_l.setVisibility(View.VISIBLE);
        cbIsQty_l.setVisibility(View.GONE);

        tvTypeName.setText(name);
        if (null == id) {
            tvTitle.setText(R.string.pos_product_type_title_add);
            delete.setVisibility(View.GONE);
            tvTypeName.requestFocus();
            tvTypeName.setEnabled(true);
            if(null != tvTypeName2) tvTypeName2.setText(null);
        } else {
            tvTitle.setText(R.string.pos_product_type_title_update);
            boolean mayEdit = EventCenter.getInstance().canEditProductType();
            tvTypeName.setEnabled(mayEdit);
            // Existing types whose value is not 92 get the setting_text_color1 color and no delete
            // button. A null value or 92 takes the other branch, where delete appears if editing
            // is allowed.
            if (typeVaule != null && MoneyUtils.parseLong(typeVaule) != 92) {
                tvTypeName.setTextColor(getContext().getResources().getColor(R.color.setting_text_color1));
                delete.setVisibility(View.GONE);
            } else {
                tvTypeName.setTextColor(getContext().getResources().getColor(R.color.pos_text_brown));
                if (mayEdit) {
                    delete.setVisibility(View.VISIBLE);
                    MoneyUtils.moveCursorToEnd(tvTypeName);
                }
            }
            if (null != tvTypeName2) {
                tvTypeName2.setEnabled(mayEdit);
                tvTypeName2.setText(name2);
            }
            // Hot-sale types show the rule row and lock the name, value 92 keeps the name editable
            // per permission, and any other value locks the name. For example, an existing type
            // with value 92 and mayEdit true keeps an editable name and a visible delete button.
            if (typeVaule != null && MoneyUtils.parseLong(typeVaule) == ProductTypeModel.TYPE_HOT_SALE) {
                llHotSaleRule.setVisibility(View.VISIBLE);
                tvHotSaleRule.setText(getHotSaleRuleName(hotProductRule));
                selectedHotProductRule = hotProductRule;
                tvTypeName.setEnabled(false);
            } else if (typeVaule != null && MoneyUtils.parseLong(typeVaule) == 92) {
                llHotSaleRule.setVisibility(View.GONE);
            } else {
                llHotSaleRule.setVisibility(View.GONE);
                tvTypeName.setEnabled(false);
            }
        }
        this.bUpper = bUpper;
        cbIsUpper.setChecked(bUpper);
        super.show();
    }

    /**
     * Any value other than 1 or 2 falls through default into case 0, so it is shown as the
     * one-month top-10 rule.
     */
    private String getHotSaleRuleName(int selectedHotProductRule) {
        switch (selectedHotProductRule) {
            default:
            case 0:
                return getContext().getString(R.string.hot_sale_rules_by_one_month_sale_top_10);
            case 1:
                return getContext().getString(R.string.hot_sale_rules_by_every_type);
            case 2:
                return getContext().getString(R.string.hot_sale_rules_by_custom);
        }
    }

    /**
     * This plain show() opens the dialog without filling any field, so the form keeps whatever the
     * last show call left.
     */
    @Deprecated
    @Override
    public void show() {
        super.show();
    }

    /**
     * 保存信息
     */
    protected boolean save() {
        boolean result = false;
        ProductTypeModel productTypeModel = null;
        try {
            productTypeModel = new ProductTypeModel(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Names are trimmed. An empty name or one with a single quote is rejected with a toast,
        // focus and keyboard, and the model is closed before returning false.
        String newTypeName = tvTypeName.getText().toString().trim();
        String newTypeName2 = null;
        if (newTypeName.length() == 0 || newTypeName.contains("'")) {
            if (newTypeName.length() == 0) {
                MoneyUtils.showToast(mActivity, R.string.pos_product_not_null);
            } else {
                MoneyUtils.showToast(mActivity, R.string.pos_product_name_error);
            }
            tvTypeName.requestFocus();
            MoneyUtils.showKeyboard(mActivity, getCurrentFocus());
            if (productTypeModel != null) productTypeModel.close();
            return result;
        }
        // The second name may be empty, but a single quote in it is rejected the same way.
        if(null != tvTypeName2){
            newTypeName2 = tvTypeName2.getText().toString().trim();
            if (newTypeName2.contains("'")) {
                tvTypeName2.requestFocus();
                MoneyUtils.showToast(R.string.pos_product_name_error);
                MoneyUtils.showKeyboard(mActivity, getCurrentFocus());
                if (productTypeModel != null) productTypeModel.close();
                return result;
            }
        }
        // The flags are stored as strings. The default flag is inverted: a checked upper box gives
        // "0" and an unchecked one "1", while a checked quantity box gives "1".
        boolean nDefault = cbIsUpper != null ? cbIsUpper.isChecked() : true;
        boolean bQty = cbIsQty.isChecked();
        String sIsQty = "0";
        if (bQty) {
            sIsQty = "1";
        }
        String sIsDefault = "1";
        if (nDefault) {
            sIsDefault = "0";
        }
        if (sTypeID == null) {//new
            result = productTypeModel.createType(newTypeName, newTypeName2, sIsQty, typeVaule, sIsDefault);
            // The new id is read from the model's "_id" field after createType, for onTypeCreated.
            sTypeIDCreate = productTypeModel.getFieldValue("_id");
            MoneyUtils.log("新建的商品类型ID：" + sTypeIDCreate);
        } else {
            try {
                // The fifth argument tells updateType whether the quantity flag differs from the
                // value show loaded. A non-numeric sTypeID is caught and leaves result false.
                result = productTypeModel.updateType(Long.parseLong(sTypeID), newTypeName, newTypeName2, sIsQty, this.bQty != bQty, typeVaule, sIsDefault, selectedHotProductRule);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // On success the change is broadcast and uploaded before the dialog closes. On failure the
        // dialog stays open and shows the model's error message.
        if (result) {
            afterOperationSuc();
            cancel();
            if (sTypeID == null) {
                MoneyUtils.showToast(mActivity, R.string.pos_product_created);
            } else {
                MoneyUtils.showToast(mActivity, R.string.pos_product_updated);
            }
        } else {
            MoneyUtils.showToast(mActivity, productTypeModel.getErrorMessage());
            MoneyUtils.moveCursorToEnd(tvTypeName);
        }
        productTypeModel.close();
        return result;
    }

    /**
     * 判断是否可以先删除
     */
    protected void goDelete() {
        // A type that still has products is not deleted; the confirmation appears only when
        // hasChildProducts is false.
        if (new ProductBusinessModel(mActivity).hasChildProducts(sTypeID)) {
            MoneyUtils.showToast(mActivity, R.string.pos_product_dialog_delete_has_child);
        } else {
            getBeforeDeleteDialog().show();
        }
    }

    /**
     * Built once, on first use. Its callback reads sTypeID and the name at click time, so it stays
     * correct across later show calls.
     */
    private PosConfirmDialog getBeforeDeleteDialog() {
        if (beforeDeleteDialog == null) {
            beforeDeleteDialog = new PosConfirmDialog(mActivity, new PosConfirmDialog.ConfirmCallback() {
                @Override
                public void onRightClick() {
                    // The listener gets the delete result even on failure; delete() has already
                    // shown the toast.
                    boolean ret = delete();
                    beforeDeleteDialog.cancel();
                    if (onAfterOperationTypeListener != null) {
                        onAfterOperationTypeListener.onTypeDeleted(ret, sTypeID, tvTypeName.getText().toString());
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
            beforeDeleteDialog.setMsg(mActivity.getString(R.string.pos_product_dialog_before_delete_type_text));
        }
        return beforeDeleteDialog;
    }

    /**
     * 删除分类
     */
    protected boolean delete() {
        boolean result = false;
        ProductTypeModel productTypeModel = null;
        try {
            productTypeModel = new ProductTypeModel(mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sTypeID must be a numeric id here; the delete button is only made visible for an
        // existing type.
        result = productTypeModel.deleteType(Long.parseLong(sTypeID));
        if (result) {
            afterOperationSuc();
            cancel();
            MoneyUtils.showToast(mActivity, R.string.pos_product_deleted);
        } else {
            MoneyUtils.showToast(mActivity, productTypeModel.getErrorMessage());
        }
        productTypeModel.close();
        return result;
    }

    private void afterOperationSuc() {
        // Notifies receivers registered for the action pos_activity_change_data_producttype, then
        // starts the upload.
        mActivity.sendBroadcast(new Intent("pos_activity_change_data_producttype"));
        uploadData();
    }

    /**
     * 更改类型立即上传t_string
     */
    private void uploadData() {
        // Runs on the thread pool executor rather than AsyncTask's default serial one. The
        // controller is created in onPreExecute on the main thread, then used and closed in
        // doInBackground.
        new AsyncTask<Void, Void, Void>() {
            SyncController syncController = null;

            @Override
            protected void onPreExecute() {
                syncController = new SyncController(RootApplication.getApplication());
                syncController.setCallback(new SyncCallback() {
                    @Override
                    public void onSyncFinished() {
                        // After sync, missed records for the current shop are queried on the io
                        // scheduler, and only maps with a non-zero count are logged under
                        // SYNC_MISSED_RECORD.
                        com.ixsalia.sync.model.MissedRecordModel.queryMissedRecords(RootApplication.getIxsaliaPreferenceManager().getShopId(), io.reactivex.schedulers.Schedulers.io())
                                .filter(map -> com.ixsalia.sync.model.MissedRecordModel.countRecords(map).intValue() != 0)
                                .subscribe(map -> LqkLogHelper.log(map.toString(), "SYNC_MISSED_RECORD", true), Throwable::printStackTrace);
                    }
                });
            }

            @Override
            protected Void doInBackground(Void... voids) {
                syncController.getSyncParams().setForceUpload(true);
                // Only the t_string table is added, with force-upload set, for the range 0 to the
                // current time.
                syncController.addTable(true, "t_string", 0, System.currentTimeMillis());
                boolean success = syncController.upload();

                syncController.close();
                // The upload result is only logged; callers of uploadData do not receive it.
                Log.i("ContentValues", " 修改类型后实时上传t_string success=" + success);
                return null;
            }

            // Empty hook called from onPostExecute on the main thread.
            protected void onSyncDone(Void result) {
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                onSyncDone(aVoid);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Callbacks fired after each button action, each with the success flag. typeID is
     * sTypeIDCreate on creation and sTypeID otherwise.
     */
    public interface OnAfterOperationTypeListener {
        void onTypeDeleted(boolean success, String typeID, String typeName);

        void onTypeCreated(boolean success, String typeID, String typeName, boolean bIsQty);

        void onTypeUpdated(boolean success, String typeID, String typeName, boolean bIsQty, int nHotProductRule, boolean bIsUpper);
    }

}
