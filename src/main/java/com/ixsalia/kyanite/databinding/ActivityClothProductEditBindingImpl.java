/*
 * Keeps a cloth product edit screen and a product object in sync in both directions. Setters and
 * observable callbacks only set bits in a dirty mask and request a rebind. executeBindings later
 * snapshots and clears the mask, reads the product and the hidden flag, and pushes text into the
 * rows and visibility into the stock price row. Inverse listeners, attached on a full refresh,
 * copy the text the user edits back into the product through its setters. Bit 0x1 stands for
 * product, 0x2 for hidden and 0x4 for a full refresh.
 */
package com.ixsalia.kyanite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.ClothProductEntity;
import com.ixsalia.kyanite.entity.ProductEntity;
import com.ixsalia.kyanite.view.product.productedit.image.PictureUploadViewX;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

public class ActivityClothProductEditBindingImpl extends ActivityClothProductEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 15 hold views reached by id. Slots 1 to 7 hold the rows that carry binding
        // expressions, which mapBindings finds by tag, and slot 0 is the root.
        sViewsWithIds.put(R.id.titleBarProductEdit, 8);
        sViewsWithIds.put(R.id.ll_product_pic, 9);
        sViewsWithIds.put(R.id.pic_upload_view_container, 10);
        sViewsWithIds.put(R.id.ivgProductPrintTag, 11);
        sViewsWithIds.put(R.id.rlColor, 12);
        sViewsWithIds.put(R.id.tvProductColorLabel, 13);
        sViewsWithIds.put(R.id.tvProductColor, 14);
        sViewsWithIds.put(R.id.rvClothesSizeColor, 15);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final InverseBindingListener barcodeAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.barcode
            String text = itemBarcode.getCenterText();
            ProductEntity product = mProduct;
            if (product != null) {
                product.setBarcode(text);
            }
        }
    };
    @Nullable
    private final InverseBindingListener costPriceAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.stockPrice
            String text = itemCostPrice.getRightText();
            ProductEntity product = mProduct;
            if (product != null) {
                product.setStockPrice(ViewDataBinding.parse(text, product.getStockPrice()));
            }
        }
    };
    @Nullable
    private final InverseBindingListener memberPriceAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.memberPrice
            String text = itemMemberPrice.getRightText();
            ProductEntity product = mProduct;
            if (product != null) {
                product.setMemberPrice(ViewDataBinding.parse(text, product.getMemberPrice()));
            }
        }
    };
    @Nullable
    private final InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.name
            String text = itemName.getRightText();
            ProductEntity product = mProduct;
            if (product != null) {
                // The name text is stored exactly as typed, including an empty string.
                product.setName(text);
            }
        }
    };
    @Nullable
    private final InverseBindingListener priceAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.price
            String text = itemPrice.getRightText();
            ProductEntity product = mProduct;
            if (product != null) {
                // parse falls back to the current value when the text is not a number. Typing 12.5
                // stores 12.5, while typing abc or clearing the field leaves the old price in
                // place.
                product.setPrice(ViewDataBinding.parse(text, product.getPrice()));
            }
        }
    };
    @Nullable
    private final InverseBindingListener stockPriceAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of product.stockPrice
            String text = itemStockPrice.getRightText();
            ProductEntity product = mProduct;
            if (product != null) {
                product.setStockPrice(ViewDataBinding.parse(text, product.getStockPrice()));
            }
        }
    };

    public ActivityClothProductEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots are needed: the root at 0 and the fifteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityClothProductEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, and slot 0 watches the product. Array indices
        // are matched to the superclass parameter order, so changing an id mapping means changing
        // the matching cast here too.
        super(bindingComponent, root, 1
            , (ItemViewGroup) bindings[1]
            , (ItemViewGroup) bindings[4]
            , (ItemViewGroup) bindings[6]
            , (ItemViewGroup) bindings[2]
            , (ItemViewGroup) bindings[5]
            , (ItemViewGroup) bindings[11]
            , (ItemViewGroup) bindings[3]
            , (ItemViewGroup) bindings[7]
            , (LinearLayout) bindings[9]
            , (PictureUploadViewX) bindings[10]
            , (RelativeLayout) bindings[12]
            , (RecyclerView) bindings[15]
            , (CommonTitleBar) bindings[8]
            , (TextView) bindings[14]
            , (TextView) bindings[13]
            );
        // Only the rows found by tag are cleared; itemPrintTag is reached by id and keeps its tag.
        this.itemBarcode.setTag(null);
        this.itemCostPrice.setTag(null);
        this.itemMemberPrice.setTag(null);
        this.itemName.setTag(null);
        this.itemPrice.setTag(null);
        this.itemStockPrice.setTag(null);
        this.itemType.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x4 bit alone is enough for a full refresh, because each check in
                // executeBindings (0x5, 0x6 and 0x4) includes that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8: product, 4: hidden
        if (8 == variableId) {
            setProduct((ClothProductEntity) variable);
        }
        else if (4 == variableId) {
            setHidden((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable ClothProductEntity Product) {
        // Moves the observer to the new product and drops the old one, so later property changes
        // of this product arrive in onFieldChange as slot 0.
        updateRegistration(0, Product);
        this.mProduct = Product;
        // Setting only the 0x1 bit limits the next pass to the product rows.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 8, the product, has changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setHidden(@Nullable Boolean Hidden) {
        // No observer is registered for a Boolean. Only the 0x2 bit is set, so the next pass
        // touches only the visibility of the stock price row.
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the product, is registered, so any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((ClothProductEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(ClothProductEntity Product, int fieldId) {
        // fieldId 0 means all properties of the product changed, and returning true lets the base
        // class schedule a rebind. A change to a single named property returns false and leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so a setter that runs during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String productMemberPriceJavaLangString = null;
        String productTypeName = null;
        double productStockPrice = 0.0;
        String productBarcode = null;
        ProductEntity product = mProduct;
        String productStockPriceJavaLangString = null;
        Boolean hidden = mHidden;
        String productNameJavaLangString = null;
        double productPrice = 0.0;
        double productMemberPrice = 0.0;
        String productPriceJavaLangString = null;
        boolean hiddenBooleanTrueHiddenBooleanFalse = false;
        int hiddenViewGONEViewVISIBLE = 0;

        // With no product the numbers keep 0.0 and the strings stay null, so the price rows show
        // 0.0 and the text rows get null. For example, a price of 12 becomes the string 12.0
        // through string concatenation.
        if ((dirtyFlags & 0x5L) != 0) {

                if (product != null) {
                    // read product.memberPrice
                    productMemberPrice = product.getMemberPrice();
                    // read product.typeName
                    productTypeName = product.getTypeName();
                    // read product.stockPrice
                    productStockPrice = product.getStockPrice();
                    // read product.price
                    productPrice = product.getPrice();
                    // read product.name
                    productNameJavaLangString = product.getName();
                    // read product.barcode
                    productBarcode = product.getBarcode();
                }

                // read ("") + (product.memberPrice)
                productMemberPriceJavaLangString = ("") + (productMemberPrice);
                // read ("") + (product.stockPrice)
                productStockPriceJavaLangString = ("") + (productStockPrice);
                // read ("") + (product.price)
                productPriceJavaLangString = ("") + (productPrice);
        }
        // safeUnbox turns a null hidden into false, so an unset flag leaves the stock price row
        // VISIBLE, while true gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            // read Boolean.valueOf(hidden)
            hiddenBooleanTrueHiddenBooleanFalse = ViewDataBinding.safeUnbox(hidden);
            if((dirtyFlags & 0x6L) != 0) {
                if(hiddenBooleanTrueHiddenBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read Boolean.valueOf(hidden) ? View.GONE : View.VISIBLE
                hiddenViewGONEViewVISIBLE = hiddenBooleanTrueHiddenBooleanFalse ? View.GONE : View.VISIBLE;
        }
        // Runs for the product bit or for a full refresh; setProduct(null) also reaches this block
        // and pushes null and 0.0 into the rows.
        if ((dirtyFlags & 0x5L) != 0) {
            ItemViewGroup.setCenterText(this.itemBarcode, productBarcode);
            ItemViewGroup.setRightText(this.itemCostPrice, productStockPriceJavaLangString);
            ItemViewGroup.setRightText(this.itemMemberPrice, productMemberPriceJavaLangString);
            ItemViewGroup.setRightText(this.itemName, productNameJavaLangString);
            ItemViewGroup.setRightText(this.itemPrice, productPriceJavaLangString);
            ItemViewGroup.setRightText(this.itemStockPrice, productStockPriceJavaLangString);
            ItemViewGroup.setRightText(this.itemType, productTypeName);
        }
        // Only invalidateAll sets 0x4, so the inverse listeners are attached on the first pass and
        // again only after a later invalidateAll, never on a plain product change.
        if ((dirtyFlags & 0x4L) != 0) {
            ItemViewGroup.bindCenterTextChangedListener(this.itemBarcode, barcodeAttrChanged);
            ItemViewGroup.bindRightTextChangedListener(this.itemCostPrice, costPriceAttrChanged);
            ItemViewGroup.bindRightTextChangedListener(this.itemMemberPrice, memberPriceAttrChanged);
            ItemViewGroup.bindRightTextChangedListener(this.itemName, nameAttrChanged);
            ItemViewGroup.bindRightTextChangedListener(this.itemPrice, priceAttrChanged);
            ItemViewGroup.bindRightTextChangedListener(this.itemStockPrice, stockPriceAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // GONE removes the stock price row from the layout; the cost price row stays visible
            // whatever hidden is.
            this.itemStockPrice.setVisibility(hiddenViewGONEViewVISIBLE);
        }
    }
    // dirty flags: 0x1 product, 0x2 hidden, 0x4 initial binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
