/*
 * Lets the user choose which product types are left out of kitchen printing and hands the chosen
 * ID list back to the caller as an activity result. A caller builds the launch intent with
 * getStarter from the currently ignored IDs; onCreate reads that list back, loads the product
 * types and gives both to Adapter, which keeps one ignored flag per row that the row's checkbox
 * toggles. Save, or confirming the exit dialog, collects the flagged IDs into a result intent
 * under the same extra key with RESULT_OK, which the caller reads through
 * getResultProductTypeIgnoreList. Back and the title bar's back button compare the adapter's list
 * with the launch list and ask before leaving when they differ.
 */
package com.ixsalia.agate.print.type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.models.ProductTypeModel;
import com.ixsalia.product.models.ProductTypeEntity;
import com.ixsalia.agate.ui.ImageCheckBox;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.PosConfirmDialog;
import com.ixsalia.util.ViewPaddingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 厨房单类型
 */
public class KitchenPrintRangeActivity extends ActivityRoot {

    /**
     * One key serves both the launch extra and the result extra, so both directions carry the same
     * thing: an ArrayList<Long> of product type IDs.
     */
    private static final String KEY_PRODUCT_TYPE_IGNORE_LIST = "PRODUCT_TYPE_IGNORE_LIST";

    public static Intent getStarter(Context context, Collection<Long> productTypeIgnoreList) {
        Intent i = new Intent(context, KitchenPrintRangeActivity.class);
        // The collection is copied into an ArrayList because putExtra needs a Serializable value
        // and a plain Collection is not guaranteed to be one.
        final ArrayList<Long> list = new ArrayList<>(productTypeIgnoreList);
        i.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, list);
        return i;
    }

    /**
     * getSerializableExtra returns null when the extra is absent, so callers must handle a null
     * result.
     */
    public static List<Long> getResultProductTypeIgnoreList(Intent intent) {
        return (ArrayList<Long>) intent.getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);
    }

    /**
     * Holds the IDs ignored at launch; isChanged compares the adapter's current selection against
     * it to decide whether to show the exit dialog.
     */
    private ArrayList<Long> productTypeIgnoreList = new ArrayList<>();
    Adapter adapter;

    private Button ui_titlebar_help_btn;

    /**
     * Replaces the empty default with the launch list; it must run before setupViews, because the
     * adapter is built from this field.
     */
    private void getIntentData() {
        productTypeIgnoreList = (ArrayList<Long>) getIntent().getSerializableExtra(KEY_PRODUCT_TYPE_IGNORE_LIST);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds the ui_titlebar title bar: an AppCompat window takes no custom title,
        // so setFeatureInt below leaves the window as it is.
        this.setContentView(R.layout.activity_kitchen_print_range);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        getIntentData();
        setupViews();
    }

    private void setupViews() {
        ui_titlebar_help_btn = (Button) this.findViewById(R.id.ui_titlebar_help_btn);
        this.findViewById(R.id.ui_titlebar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed so the title bar's back button and the system back key
                // behave the same.
                if (isChanged()) {
                    showExitingDialog();
                } else {
                    finish();
                }
            }
        });

        // The title bar's help button is reused as the Save button.
        ui_titlebar_help_btn.setText(getString(R.string.save));
        ui_titlebar_help_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonSaveClick();
            }
        });
        ((TextView)this.findViewById(R.id.ui_titlebar_txt)).setText(R.string.kitchen_print_range_title);

        final ListView listView = (ListView) findViewById(R.id.lvKitchenPrint);
        final View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        // Spacer views serve as header and footer, giving 24px of space above and below
        // the rows.
        final View listHeaderView = new View(this);
        listHeaderView.setMinimumHeight(24);
        listView.addHeaderView(listHeaderView);
        final View listFooterView = new View(this);
        listFooterView.setMinimumHeight(24);
        listView.addFooterView(listFooterView);

        // Rows appear in the order of this list, and that order also sets the order of IDs
        // returned by getIgnoredProductTypes.
        final ArrayList<ProductTypeEntity> productTypes = new ProductTypeModel(this).getProductTypes(true, false);
        adapter = new Adapter(this, productTypes, productTypeIgnoreList);
        listView.setAdapter(adapter);
    }


    /**
     * Saves without checking isChanged, so RESULT_OK is set even when nothing was edited.
     */
    private void onButtonSaveClick() {
        saveAndFinish(adapter.getIgnoredProductTypes());
    }

    private void saveAndFinish(List<Long> ignoredProductTypeIds) {
        save(ignoredProductTypeIds);

        finish();
    }

    private void save(final List<Long> ignoredProductTypeIds) {
        final Intent data = new Intent();
        // Copied into a new ArrayList so the extra is Serializable and reads back as the
        // ArrayList<Long> that getResultProductTypeIgnoreList casts to.
        data.putExtra(KEY_PRODUCT_TYPE_IGNORE_LIST, new ArrayList<Long>(ignoredProductTypeIds));
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onBackPressed() {
        if (isChanged()) {
            showExitingDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * List.equals compares order as well as content, and the adapter returns IDs in row order. If
     * the launch list was [5, 3] and rows 3 and 5 are both still ignored, the adapter gives [3,
     * 5], so this reports a change and the dialog appears with no edit made. IDs in the launch
     * list that match no loaded product type also count as a change.
     */
    boolean isChanged() {
        final List<Long> newList = adapter.getIgnoredProductTypes();
        return !productTypeIgnoreList.equals(newList);
    }

    /**
     * The right button saves and leaves, the left button leaves without setting a result, and
     * onDismiss does nothing, so dismissing the dialog keeps the screen open.
     */
    private void showExitingDialog() {

        final PosConfirmDialog posConfirmDialog = new PosConfirmDialog(this, new PosConfirmDialog.ConfirmCallback() {
            @Override
            public void onRightClick() {
                saveAndFinish(adapter.getIgnoredProductTypes());
                finish();
            }

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onDismiss() {

            }
        });
        posConfirmDialog.setTitle(getString(R.string.pos_quit_save_hint_dialog_title));
        posConfirmDialog.setMsg(getString(R.string.pos_quit_save_hint_dialog_msg));
        posConfirmDialog.setRightButtonText(getString(R.string.pos_quit_save_hint_dialog_sure));
        posConfirmDialog.setLeftButtonText(getString(R.string.pos_quit_save_hint_dialog_cancel));
        posConfirmDialog.show();
    }


    /**
     * Wraps each product type with a mutable ignored flag that the row checkboxes write to;
     * getIgnoredProductTypes reads the flags back out.
     */
    public static class Adapter extends BaseAdapter {
        private final List<IgnorableProductType> items = new ArrayList<>();
        private Context context;

        Adapter(Context context, final List<ProductTypeEntity> productTypes, final List<Long> ignoredProductTypeIds) {
            this.context = context;
            for (ProductTypeEntity pt : productTypes) {
                final IgnorableProductType x = new IgnorableProductType(pt);
                // Ignored IDs that match no product type get no row, so they are dropped from any
                // list this adapter returns.
                if (ignoredProductTypeIds.contains(pt.ID)) {
                    x.ignored = true;
                } else {
                    x.ignored = false;
                }
                items.add(x);
            }
        }

        /**
         * Builds a new list on each call, holding the IDs of flagged rows in row order.
         */
        List<Long> getIgnoredProductTypes() {
            ArrayList<Long> result = new ArrayList<>();
            for(IgnorableProductType i : items) {
                if (i.ignored) {
                    result.add(i.entity.ID);
                }
            }
            return result;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IgnorableProductType getItem(int position) {
            return items.get(position);
        }


        /**
         * Chooses a background so the rows read as one rounded group. A single row is rounded all
         * round; otherwise the first row is rounded on top, the last at the bottom and the rest
         * not at all. With 3 rows that gives up, unupdown, down.
         */
        private void setUpBackground(ItemViewHolder holder, int position) {
            Drawable drawable;
            if (getCount() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.selector_rounded_rectangle);
            } else if (position == 0) {
                drawable = context.getResources().getDrawable(R.drawable.selector_rounded_rectangle_up);
            } else if (position == getCount() - 1) {
                drawable = context.getResources().getDrawable(R.drawable.selector_rounded_rectangle_down);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.selector_rounded_rectangle_unupdown);
            }
            // The padding is saved and put back because setting a background can replace the
            // view's padding with the drawable's padding.
            int[] oldPadding = ViewPaddingUtil.getPadding(holder.container);
            holder.container.setBackground(drawable);
            ViewPaddingUtil.setPadding(holder.container, oldPadding);
            //上边margin为-1，与上一项的边线重叠
            if (position != 0) {
                // If the container's layout params are not LinearLayout params, the cast throws
                // and the exception is swallowed, so the margin is left unchanged.
                try {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.container.getLayoutParams();

                    param.setMargins(0, -1, 0, 0);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_kitchen_print_range, null);
                holder = new ItemViewHolder();
                holder.container = (ViewGroup) convertView.findViewById(R.id.item_container);
                holder.nameText = (TextView) convertView.findViewById(R.id.tvProductType);
                holder.checkBox = (ImageCheckBox) convertView.findViewById(R.id.openProductType);
                convertView.setTag(holder);
            }else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            setUpBackground(holder, position);
            final IgnorableProductType item = getItem(position);
            holder.nameText.setText(item.entity.name);
            // The listener is replaced before setChecked, so a recycled row no longer writes to
            // the previous item. Any callback fired by setChecked below writes the same value back
            // to this row's item.
            holder.checkBox.setOnCheckedChangeListener(new ImageCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ImageCheckBox check, boolean isChecked) {
                    // 选中表示打印，未选中表示忽略
                    item.ignored = !isChecked;
                }
            });
            // Checked means printed, so the checkbox shows the inverse of ignored.
            holder.checkBox.setChecked(!item.ignored);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row forwards to the checkbox, so the change still
                    // goes through the listener above.
                    holder.checkBox.performClick();
                }
            });

            return convertView;
        }

        /**
         * Pairs a product type with its ignored flag; a new wrapper starts out not ignored.
         */
        public static class IgnorableProductType {
            final ProductTypeEntity entity;
            boolean ignored = false;

            public IgnorableProductType(ProductTypeEntity entity) {
                this.entity = entity;
            }
        }

        @Override
        public long getItemId(int position) {
            // Rows have no IDs of their own, so the position is used as the ID.
            return position;
        }

        /**
         * Kept in each row view's tag so recycled rows skip the findViewById lookups.
         */
        public class ItemViewHolder {
            TextView nameText;
            ViewGroup container;
            ImageCheckBox checkBox;
        }
    }
}
