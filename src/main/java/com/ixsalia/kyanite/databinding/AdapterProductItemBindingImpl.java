/*
 * Binds a ClothProductEntity and a checked flag to the rows of a product item layout, and writes
 * edits in those rows back into the product. Setters record what changed as bits in dirtyFlags and
 * schedule a rebind. executeBindings takes and clears those bits under the lock, then refreshes
 * only the rows tied to them. Bit 0x1 marks the product, 0x2 the checked flag and 0x4 a full
 * refresh, which is also the only case that attaches the six inverse listeners. Each listener
 * reads its row's current text and stores it, parsed where numeric, into whichever product is
 * bound when it fires.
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

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.ClothProductEntity;
import com.ixsalia.kyanite.ui.AdaptiveHighRecyclerView;
import com.ixsalia.kyanite.view.product.productedit.image.PictureUploadViewX;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public class AdapterProductItemBindingImpl extends AdapterProductItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 8 to 14 of the bindings array, which are located by id. Slots 1
        // to 7 are the rows bound to expressions, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_product_pic, 8);
        sViewsWithIds.put(R.id.pic_upload_view_container, 9);
        sViewsWithIds.put(R.id.ivgProductPrintTag, 10);
        sViewsWithIds.put(R.id.rlColor, 11);
        sViewsWithIds.put(R.id.tvProductColorLabel, 12);
        sViewsWithIds.put(R.id.tvProductColor, 13);
        sViewsWithIds.put(R.id.rvClothesSizeColor, 14);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener barcodeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Fires when the barcode row's center text changes and copies the text unparsed into
            // the product's barcode.
            String centerText = barcodeItem.getCenterText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            // With no product bound, the edit is dropped instead of throwing, for example when
            // text changes before setProduct has been called.
            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {

                product.setBarcode(centerText);
            }
        }
    };
    /**
     * Writes the stock price row back into product.stockPrice. If the text is not a number, parse
     * falls back to the current stock price, so "12a" keeps the old value while "12.5" stores
     * 12.5.
     */
    private InverseBindingListener stockPriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = stockPriceItem.getRightText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {


                product.setStockPrice(
                    parse(rightText, product.getStockPrice()));
            }
        }
    };
    /**
     * Same pattern for the member price row. Unparsable text leaves memberPrice at its current
     * value.
     */
    private InverseBindingListener memberPriceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = memberPriceItem.getRightText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {


                product.setMemberPrice(
                    parse(rightText, product.getMemberPrice()));
            }
        }
    };
    /**
     * Copies the name row's right text into the product's name as typed, with no parsing.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = nameItem.getRightText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {

                product.setName(rightText);
            }
        }
    };
    /**
     * Parses the price row into product.price, falling back to the current price when the text is
     * not numeric.
     */
    private InverseBindingListener priceListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = priceItem.getRightText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {


                product.setPrice(
                    parse(rightText, product.getPrice()));
            }
        }
    };
    /**
     * Parses the stock quantity row into product.quantity. Since the value is shown back through a
     * double, a stored 3 later reads "3.0" when the rows are refreshed.
     */
    private InverseBindingListener stockQuantityListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String rightText = stockQuantityItem.getRightText();
            ClothProductEntity product = AdapterProductItemBindingImpl.this.product;
            boolean productJavaLangObjectNull = false;



            productJavaLangObjectNull = (product) != (null);
            if (productJavaLangObjectNull) {


                product.setQuantity(
                    parse(rightText, product.getQuantity()));
            }
        }
    };
    // Status bits
    private long dirtyFlags = -1;
    /**
     * Maps the inflated root into 15 slots: the root, seven bound rows and seven views found by
     * id. It then hands the array to the private constructor.
     */
    public AdapterProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the field the superclass expects, in its parameter order. A
     * localFieldCount of 1 reserves the single observed slot that setProduct uses for the product.
     */
    private AdapterProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ItemViewGroup) bindings[1]
            , (ItemViewGroup) bindings[4]
            , (ItemViewGroup) bindings[6]
            , (ItemViewGroup) bindings[2]
            , (ItemViewGroup) bindings[5]
            , (ItemViewGroup) bindings[10]
            , (ItemViewGroup) bindings[3]
            , (ItemViewGroup) bindings[7]
            , (LinearLayout) bindings[8]
            , (PictureUploadViewX) bindings[9]
            , (RelativeLayout) bindings[11]
            , (AdaptiveHighRecyclerView) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            );
        // Clears the tags the bound rows and root carried for slot lookup once mapping is done.
        // setRootTag then ties the root view to this binding.
        this.barcodeItem.setTag(null);
        this.stockPriceItem.setTag(null);
        this.memberPriceItem.setTag(null);
        this.nameItem.setTag(null);
        this.priceItem.setTag(null);
        this.stockQuantityItem.setTag(null);
        this.typeNameItem.setTag(null);
        // Root
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so the first executeBindings fills every row, applies
        // visibility and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any pending bits without losing work, because 0x4 passes
                // both the 0x5 and 0x6 masks and so runs every block.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, and false only after executeBindings has taken and
            // cleared them all.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the product registered in setProduct; notifications for any other slot
        // are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeProduct((ClothProductEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProduct(ClothProductEntity Product, int fieldId) {
        // Only a whole-object notification (field id 0) marks the product dirty and returns true
        // to request a rebind. A notification for a single named property returns false, so it
        // does not refresh the rows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 routes to setProduct and 4 to setChecked, the same ids each setter passes to
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not
        // handled.
        if (8 == variableId) {
            setProduct((ClothProductEntity) variable);
        }
        else if (4 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable ClothProductEntity Product) {
        // Moves the slot 0 observer onto the new product, so onFieldChange hears from this object
        // rather than the previous one.
        updateRegistration(0, Product);
        this.product = Product;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies property listeners of this binding, then schedules a pass that runs
        // executeBindings with bit 0x1 set.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Sets only bit 0x2, so the next pass recomputes just the quantity row's visibility. The text
     * rows keep their values because 0x2 misses the 0x5 mask. This setter is not declared in the
     * abstract base, so callers holding the base type reach it through setVariable(4, value).
     */
    public void setChecked(@Nullable Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits in one locked step. A setter that runs while the views
        // are updated therefore sets bits for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        ClothProductEntity product = this.product;
        java.lang.Boolean checked = this.checked;
        java.lang.String productGetMemberPriceProduct = null;
        java.lang.String productGetTypeNameProduct = null;
        double productGetMemberPriceProductJavaLangDouble = 0d;
        java.lang.String productGetStockPriceProduct = null;
        int checkedViewGONEViewVISIBLE = 0;
        double productGetStockPriceProductJavaLangDouble = 0d;
        java.lang.String productGetPriceProduct = null;
        java.lang.String productGetNameProduct = null;
        double productGetPriceProductJavaLangDouble = 0d;
        java.lang.String productGetBarcodeProduct = null;
        double productGetQuantityProductJavaLangDouble = 0d;
        java.lang.String productGetQuantityProduct = null;

        // Runs when the product changed (0x1) or on a full refresh (0x4); after setChecked alone
        // the flags are 0x2 and this block is skipped. The numbers become row text by string
        // concatenation, so 12.5 shows as "12.5" and 10 as "10.0".
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null product the doubles stay at 0d, so the price and quantity rows show
                // "0.0" and the name, barcode and type rows get null.
                if (product != null) {
                    // read product.memberPrice
                    productGetMemberPriceProductJavaLangDouble = product.getMemberPrice();
                    // read product.typeName
                    productGetTypeNameProduct = product.getTypeName();
                    // read product.stockPrice
                    productGetStockPriceProductJavaLangDouble = product.getStockPrice();
                    // read product.price
                    productGetPriceProductJavaLangDouble = product.getPrice();
                    // read product.name
                    productGetNameProduct = product.getName();
                    // read product.barcode
                    productGetBarcodeProduct = product.getBarcode();
                    // read product.quantity
                    productGetQuantityProductJavaLangDouble = product.getQuantity();
                }


                // read (product.memberPrice)
                productGetMemberPriceProduct = (productGetMemberPriceProductJavaLangDouble) + ("");
                // read (product.stockPrice)
                productGetStockPriceProduct = (productGetStockPriceProductJavaLangDouble) + ("");
                // read (product.price)
                productGetPriceProduct = (productGetPriceProductJavaLangDouble) + ("");
                // read (product.quantity)
                productGetQuantityProduct = (productGetQuantityProductJavaLangDouble) + ("");
        }
        // safeUnbox turns a null checked into false. True hides the stock quantity row (GONE), and
        // false or null shows it. The block runs on 0x2 or on a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {



                // read safeUnbox(checked)
                boolean checkedJavaLangBooleanFalse = safeUnbox(checked);
            if((dirtyFlags & 0x6L) != 0) {
                if(checkedJavaLangBooleanFalse) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(checked) ? View.GONE : View.VISIBLE
                checkedViewGONEViewVISIBLE = ((checkedJavaLangBooleanFalse) ? (View.GONE) : (View.VISIBLE));
        }
        // The views are written only after all values are computed. The barcode goes into the
        // center text and every other field into the right text, and a null product leaves the
        // name, barcode and type rows empty.
        if ((dirtyFlags & 0x5L) != 0) {

            ItemViewGroup.setCenterText(this.barcodeItem, productGetBarcodeProduct);
            ItemViewGroup.setRightText(this.stockPriceItem, productGetStockPriceProduct);
            ItemViewGroup.setRightText(this.memberPriceItem, productGetMemberPriceProduct);
            ItemViewGroup.setRightText(this.nameItem, productGetNameProduct);
            ItemViewGroup.setRightText(this.priceItem, productGetPriceProduct);
            ItemViewGroup.setRightText(this.stockQuantityItem, productGetQuantityProduct);
            ItemViewGroup.setRightText(this.typeNameItem, productGetTypeNameProduct);
        }
        // Listeners are attached only on a full refresh, that is the first pass after construction
        // or invalidateAll. They keep working after a product swap because each one reads
        // this.product when it fires. typeNameItem gets no listener, so its text is never written
        // back.
        if ((dirtyFlags & 0x4L) != 0) {

            ItemViewGroup.bindCenterTextChangedListener(this.barcodeItem, barcodeListener);
            ItemViewGroup.bindRightTextChangedListener(this.stockPriceItem, stockPriceListener);
            ItemViewGroup.bindRightTextChangedListener(this.memberPriceItem, memberPriceListener);
            ItemViewGroup.bindRightTextChangedListener(this.nameItem, nameListener);
            ItemViewGroup.bindRightTextChangedListener(this.priceItem, priceListener);
            ItemViewGroup.bindRightTextChangedListener(this.stockQuantityItem, stockQuantityListener);
        }
        // Shares the 0x6 mask with the computation above, so checkedViewGONEViewVISIBLE always
        // holds a freshly computed value when it is applied here.
        if ((dirtyFlags & 0x6L) != 0) {

            this.stockQuantityItem.setVisibility(checkedViewGONEViewVISIBLE);
        }
    }
}
