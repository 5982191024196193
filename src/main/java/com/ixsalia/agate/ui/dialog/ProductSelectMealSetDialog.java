/*
 * Presents a meal set for ordering. The caller passes a meal-set entity and its product groups to
 * show, which builds one titled block of selectable product cells per group inside a scroll view.
 * All cells of a group share one list of selected views, and picking more than the group allows
 * drops the oldest pick, so the list acts as a first-in-first-out window. The taste row opens
 * TasteSelectDialog, and the result comes back through tasteEditListener. Confirming checks the
 * quantity and that every group holds exactly its required count, then copies quantity, taste and
 * chosen products onto the entity and hands it to the listener.
 */
package com.ixsalia.agate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.model.ProductAttributeRuleEntity;
import com.ixsalia.agate.model.AttributeRuleRepository;
import com.ixsalia.agate.order.entity.MealSetEntity;
import com.ixsalia.agate.ui.KeyboardController;
import com.ixsalia.agate.util.EditTextUtil;
import com.ixsalia.agate.util.MoneyFormat;
import com.ixsalia.util.MoneyUtils;

import java.util.ArrayList;

public class ProductSelectMealSetDialog extends Dialog {
    public interface MealSetSelectListener {
        void onMealSetSelected(MealSetEntity productEntity);
    }

    private final MealSetSelectListener productSelectedListener;
    private View mView;
    private Context context;

    KeyboardController keyboardController;
    EditText etProductQty;
    private Button btOk;
    private Button btCancel;
    private ScrollView scrollView;
    private TextView title;
    LinearLayout layout_product_taste;
    private TextView tvProductTaste;
    LinearLayout ui_titlebar_left;
    
    /**
     * Fallback taste selection used by the taste row when the entity holds no selected attributes.
     */
    private ArrayList<ProductAttributeRuleEntity> selectedTaste;
    private MealSetEntity mealSetEntity;
    private ViewGroup productItemListViewGroup;
    /**
     * One list per product group, indexed like the list given to show; each holds the cell views
     * picked in that group in pick order, and a cell appears once per unit picked.
     */
    private ArrayList[] selectedProductItemsList;
    /**
     * Required number of picks per group, with the same indexing; both arrays are created by
     * show(MealSetEntity, ...), so the OK button relies on that call having run.
     */
    private int[] selectCounts;


    public ProductSelectMealSetDialog(Context context, int style, MealSetSelectListener productSelectedListener) {
        super(context, style);
        this.context = context;
        this.productSelectedListener = productSelectedListener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = LayoutInflater.from(context).inflate(R.layout.product_mealset_select_product, null);
        setContentView(mView);
        setView();
        setListener();
    }

    private void setView() {
        etProductQty = (EditText) mView.findViewById(R.id.et_mealset_product_qty);
        title = (TextView) mView.findViewById(R.id.tv_mealset_title);
        tvProductTaste = (TextView) mView.findViewById(R.id.tv_mealset_product_taste);

        scrollView = (ScrollView) mView.findViewById(R.id.product_mealset_list_sv);
        productItemListViewGroup = (ViewGroup) mView.findViewById(R.id.product_mealset_list);

        btOk = (Button) mView.findViewById(R.id.btn_mealset_ok);
        btCancel = (Button) mView.findViewById(R.id.btn_mealset_cancel);
        layout_product_taste = (LinearLayout) mView.findViewById(R.id.layout_mealset_product_taste);
        ui_titlebar_left = (LinearLayout) mView.findViewById(R.id.ui_titlebar_left);
    }

    @SuppressWarnings("unchecked")
    private void setListener() {
        keyboardController = KeyboardController.attach(getWindow());
        EditTextUtil.focusAndSelectAll(getWindow(), etProductQty);
        btOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty field is rejected before parsing, and text that Double.parseDouble
                // cannot read, such as "1,5", shows a separate tip; a value such as 0 parses and
                // passes.
                if (TextUtils.isEmpty(etProductQty.getText())) {
                    Toast.makeText(getContext(), getContext().getString(R.string.empty_qty_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                double productQty = 0;
                try {
                    productQty = Double.parseDouble(etProductQty.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getContext().getString(R.string.wrong_qty_tip), Toast.LENGTH_SHORT).show();
                    return;
                }
                String tastes = tvProductTaste.getText().toString().trim();
                // The placeholder text shown when no taste is chosen counts as no taste. It is the
                // same string tasteEditListener writes back when the selection is emptied.
                if (tastes.equals(context.getResources().getString(R.string.product_taste_default_value))) {
                    tastes = "";
                }
                // Quantity and taste are written before the group check below, so they stay on the
                // entity even when that check returns early.
                mealSetEntity.setnQuantity(productQty);
                mealSetEntity.setsTaste(tastes);
                ArrayList<Long> productIds = new ArrayList<Long>();
                ArrayList<String> productNames = new ArrayList<String>();
                for (int i = 0; i < selectedProductItemsList.length; i++) {
                    ArrayList<View> selectedProducts = selectedProductItemsList[i];
                    int selectCount = selectCounts[i];
                    // Each group must hold exactly its required count; with selectCount 2 and one
                    // pick, a tip is shown and the dialog stays open. IDs and names are then
                    // gathered group by group in pick order, so a product picked twice appears
                    // twice.
                    if (selectedProducts.size() != selectCount) {
                        MoneyUtils.showToast(context, R.string.pos_product_mealset_product_no_selected);
                        return;
                    }
                    for (View selectedView : selectedProducts) {
                        ProductItemTag tag = (ProductItemTag) selectedView.getTag();
                        productIds.add(tag.productId);
                        productNames.add(tag.nameView.getText().toString());
                    }
                }
                mealSetEntity.setProductListOfMealSet(context, productIds, productNames);
                productSelectedListener.onMealSetSelected(mealSetEntity);
                dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel clears the taste selection on the entity before closing, whereas the
                // title-bar back area below closes without touching it.
                mealSetEntity.setSelectedAttributes(null);
                mealSetEntity.setsTaste("");
                dismiss();
            }
        });
        ui_titlebar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_product_taste.setOnClickListener(new View.OnClickListener() {
            // Cache held by this listener instance, so it lasts as long as the dialog; cachedType
            // is the product type the list was loaded for.
            ArrayList<ProductAttributeRuleEntity> cachedTastes = null;
            String cachedType = null;
            public void onClick(View v) {
                // Attributes already confirmed on the entity take priority over the selectedTaste
                // field.
                ArrayList<ProductAttributeRuleEntity> tempSelectedTaste = mealSetEntity.getSelectedAttributes();
                if (tempSelectedTaste == null) {
                    tempSelectedTaste = selectedTaste;
                }
                new TasteSelectDialog(context, tasteEditListener)
                        .show(
                                mealSetEntity.getProductName(),
                                tempSelectedTaste,
                                loadTastes(mealSetEntity.getProductType() + "")
                        );
            }
            private ArrayList<ProductAttributeRuleEntity> loadTastes(String productType) {
                // The rule list is read from the repository on the first click for a product type,
                // and the same list is reused by later clicks for that type.
                String type = productType == null ? "" : productType;
                if (cachedTastes == null || !type.equals(cachedType)) {
                    cachedType = type;
                    cachedTastes = new AttributeRuleRepository(context).getByProductType(type);
                }
                return cachedTastes;
            }
        });
    }

    /**
     * Records one more pick of this cell: it appends the cell to the group's shared list and
     * raises its count (never below 1), then redraws it.
     */
    private void addProductAfterClickProduct(View view) {
        ProductItemTag tag = (ProductItemTag) view.getTag();
        tag.selectedViews.add(view);
        tag.selectedQty ++;
        if (tag.selectedQty < 1) {
            tag.selectedQty = 1;
        }
        updateProductSelection(view, tag.qtyView, tag.selectedQty);
    }

    /**
     * A qty of 0 only clears the selected state; qty 1 shows the cell selected with no label, and
     * qty 3 shows "x3".
     */
    private void updateProductSelection(View view, TextView qtyView, int qty) {
        if (qty < 1) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
            if (qty > 1) {
                qtyView.setText("x" + qty);
            } else {
                qtyView.setText("");
            }
        }
    }

    /**
     * Receives the confirmed selection from TasteSelectDialog. A non-empty name string stores the
     * attributes and taste, records the taste with MoneyFormat under the product name and displays
     * it. An empty one clears both and restores the placeholder, which the OK button treats as no
     * taste.
     */
    private ProductSelectDialog.TasteEditListener tasteEditListener = new ProductSelectDialog.TasteEditListener() {
        @Override
        public void onTastesChanged(ArrayList<ProductAttributeRuleEntity> selectedData) {
            String tastes = ProductAttributeRuleEntity.getNames(selectedData);
            if (tastes.length() > 0) {
                mealSetEntity.setSelectedAttributes(selectedData);
                mealSetEntity.setsTaste(tastes);
                MoneyFormat.recordTaste(mealSetEntity.getProductName(), tastes);
                tvProductTaste.setText(tastes);
            } else {
                mealSetEntity.setSelectedAttributes(null);
                mealSetEntity.setsTaste("");
                tvProductTaste.setText(context.getResources().getString(R.string.product_taste_default_value));
            }
        }
    };

    @Override
    public void show() {
        super.show();
    }

    /**
     * Binds the entity and allocates the per-group arrays that the OK button reads. Old cells are
     * removed first so the dialog can be reused for another meal set.
     */
    public void show(MealSetEntity mealSetEntity, ArrayList<MealSetEntity.ProductItemInMealSetInfo> productItemsList) {
        this.mealSetEntity = mealSetEntity;
        title.setText(mealSetEntity.getProductName());
        String tasteNames = mealSetEntity.getsTaste();
        tvProductTaste.setText(TextUtils.isEmpty(tasteNames) ? context.getResources().getString(R.string.product_taste_default_value) : tasteNames);
        productItemListViewGroup.removeAllViews();
        scrollView.smoothScrollTo(0,0);

        int productItemSize = productItemsList.size();
        selectedProductItemsList = new ArrayList[productItemSize];
        selectCounts = new int[productItemSize];
        for(int pi = 0; pi < productItemSize; pi++) {
            final MealSetEntity.ProductItemInMealSetInfo productItemInMealSetInfo = productItemsList.get(pi);
            View titleView = View.inflate(context, R.layout.product_mealset_select_product_item_title, null);
            TextView titleTextView = (TextView) titleView.findViewById(R.id.item_title);
            int productSize = productItemInMealSetInfo.productIDs.length;
            // The group header reads required/available, e.g. "1/4" for one pick out of four
            // products.
            titleTextView.setText(productItemInMealSetInfo.selectCount + "/" + productSize);
            productItemListViewGroup.addView(titleView);

            // When a group requires every one of its products, each cell is preselected once while
            // it is built.
            boolean selectAll = productItemInMealSetInfo.selectCount == productSize;
            ArrayList<View> selectedViewsOfOneItem = new ArrayList<View>();
            selectedProductItemsList[pi] = selectedViewsOfOneItem;
            selectCounts[pi] = productItemInMealSetInfo.selectCount;
            ViewGroup rootView = null, childRootView;
            int p = 0;
            // Cells fill the children of a row layout in turn, and a new row is inflated whenever
            // the position wraps to 0. With three children per row and five products, i=0..2 fill
            // row one, i=3 starts row two at p=0, and i=4 lands at p=1.
            for (int i = 0; i < productSize; i++) {
                if (rootView == null) {
                    p = 0;
                } else {
                    p = i % rootView.getChildCount();
                }
                if (p == 0) {
                    childRootView = (ViewGroup) View.inflate(context, R.layout.product_mealset_select_product_item, null);
                    rootView = childRootView;
                    productItemListViewGroup.addView(childRootView);
                }
                View root = rootView.getChildAt(p);
                TextView nameView = (TextView) root.findViewById(R.id.product_name);
                TextView qtyView = (TextView) root.findViewById(R.id.product_qty);
                ProductItemTag tag = new ProductItemTag(nameView, qtyView, productItemInMealSetInfo.productIDs[i], selectedViewsOfOneItem, productItemInMealSetInfo.selectCount);
                nameView.setText(productItemInMealSetInfo.productNames[i]);
                root.setTag(tag);
                if (selectAll) {
                    addProductAfterClickProduct(root);
                }
                // A group with a single product gets no click listener, so its cell keeps the
                // state set above.
                if (productSize > 1) {
                    root.setOnClickListener(onClickProductListener);
                }
            }
            // After the loop p is the last filled child of the final row, so the children after it
            // are hidden; in the five-product example, child 2 of row two becomes invisible.
            // INVISIBLE keeps their space in the row.
            if (null != rootView) {
                for (int i = p + 1; i < rootView.getChildCount(); i++) {
                    View view = rootView.getChildAt(i);
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
        super.show();
    }

    /**
     * Click handler for cells. A group whose selectCount is below 1 ignores clicks. Otherwise,
     * while the group's list already holds selectCount picks, the oldest pick is removed and its
     * cell's count lowered, and then the clicked cell is added. With selectCount 2 and picks [A,
     * A], clicking B removes one A, leaving A at 1 and the list as [A, B].
     */
    View.OnClickListener onClickProductListener = new View.OnClickListener(){
        public void onClick(View v) {
            ProductItemTag tag = (ProductItemTag) v.getTag();
            if (tag.selectCount < 1) {
                return;
            }
            while (tag.selectCount <= tag.selectedViews.size()) {
                View selectedView = tag.selectedViews.remove(0);
                ProductItemTag selectedTag = (ProductItemTag) selectedView.getTag();
                selectedTag.selectedQty --;
                if (selectedTag.selectedQty < 0) {
                    selectedTag.selectedQty = 0;
                }
                updateProductSelection(selectedView, selectedTag.qtyView, selectedTag.selectedQty);
            }
            addProductAfterClickProduct(v);
        }
    };

    /**
     * Per-cell state stored as the cell view's tag. selectedViews is the same list object for
     * every cell of a group, selectCount is the group's required count, and selectedQty counts how
     * often this cell appears in that list.
     */
    class ProductItemTag {
        TextView nameView, qtyView;
        long productId;
        ArrayList<View> selectedViews;
        int selectCount;
        int selectedQty;

        public ProductItemTag(TextView nameView, TextView qtyView, long productId, ArrayList<View> selectedViews, int selectCount) {
            this.nameView = nameView;
            this.qtyView = qtyView;
            this.productId = productId;
            this.selectedViews = selectedViews;
            this.selectCount = selectCount;
            this.selectedQty = 0;
        }
    }
}
