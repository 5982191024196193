/*
 * Binds a ProductEntity and a weight flag to the product edit form in both directions. Setters and
 * product field notifications OR bits into mDirtyFlags and ask for a rebind. executeBindings then
 * snapshots and clears those bits and pushes only the affected values into the ItemViewGroup rows.
 * Edits made in the rows flow back through the InverseBindingListener fields, which write into
 * whichever product is bound at that moment. The weight flag controls which rows are visible and
 * the coupon row's background. Listeners are attached on each pass that carries the invalidateAll
 * bit.
 */
package com.ixsalia.kyanite.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.ProductEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;

public class ActivityProductEditBindingImpl extends ActivityProductEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the title bar and the weight flag row need id entries, at slots 17 and 18. The other
   * views carry binding expressions and are found through their layout tags in slots 1 to 16.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBarProductEdit, 17);
    sViewsWithIds.put(R.id.ivgProductWeightFlag, 18);
  }

  /**
   * Root view from slot 0. It binds nothing, but its layout tag is cleared just like the rows'
   * tags.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bit meanings: 0x1 whole product, 0x2 weightFlag, 0x4 barcode, 0x8 name, 0x10 price, 0x20
   * typeName, 0x40 quantity, 0x80 stockPrice, 0x100 stockAmount, 0x200 statusString, 0x400 full
   * refresh. The starting value of -1 is replaced by invalidateAll before the constructor returns.
   */
  private long mDirtyFlags = -1L;

  public ActivityProductEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 slots in total: the root at 0, fifteen rows plus the button at 1 to 16, then the title
    // bar and the weight flag row at 17 and 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private ActivityProductEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves observable slot 0 for the product; setProduct registers
    // there and onFieldChange answers for it. The casts follow the parent's parameter order, not
    // slot order, so slot 16 is the button and slot 1 the barcode row. A wrong index binds the
    // wrong row or fails the cast.
    super(
        bindingComponent,
        root,
        1,
        (android.widget.Button) bindings[16],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[1],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[14],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[9],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[12],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[4],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[2],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[11],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[13],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[3],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[6],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[10],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[15],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[8],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[7],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[5],
        (com.ixsalia.uimodule.itemview.ItemViewGroup) bindings[18],
        (com.ixsalia.uimodule.titlebar.widget.CommonTitleBar) bindings[17]);
    // Removes the tags that mapBindings used to find these views. weightFlagItem and the title bar
    // were found by id, so they are left as they are.
    this.actionButton.setTag(null);
    this.barcodeItem.setTag(null);
    this.couponItem.setTag(null);
    this.guaranteePeriodItem.setTag(null);
    this.ingredientItem.setTag(null);
    this.memberPriceItem.setTag(null);
    this.nameItem.setTag(null);
    this.originItem.setTag(null);
    this.partInMemberPointItem.setTag(null);
    this.priceItem.setTag(null);
    this.quantityItem.setTag(null);
    this.specificationItem.setTag(null);
    this.statusItem.setTag(null);
    this.stockAmountItem.setTag(null);
    this.stockPriceItem.setTag(null);
    this.typeItem.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so that it can be looked up later from the view.
    setRootTag(root);
    // Schedules the first full bind. The listener fields below are instance initializers, which
    // run right after the super call and before this body, so they already exist for that pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, dropping any other pending bits. That is harmless because
      // every mask in executeBindings includes 0x400. The next pass therefore recomputes every
      // row, reapplies the weight layout and attaches all listeners.
      mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids other than 8 and 4 return false, which tells the caller that this layout has no such
    // variable.
    boolean variableSet = true;
    // 8: product, 4: weightFlag
    if (8 == variableId) {
      setProduct((com.ixsalia.kyanite.entity.ProductEntity) variable);
    } else if (4 == variableId) {
      setWeightFlag((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProduct(@Nullable ProductEntity Product) {
    // Moves the slot 0 observer onto the new product, so later field notices arrive from this
    // entity through onFieldChange with localFieldId 0.
    updateRegistration(0, Product);
    this.product = Product;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that property 8 changed, then schedules executeBindings to
    // run with bit 0x1 set.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setWeightFlag(@Nullable Boolean weightFlag) {
    // Nothing is registered here, because the flag is a plain Boolean. Only this setter ever marks
    // bit 0x2.
    this.weightFlag = weightFlag;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true lets the library schedule a rebind. Only slot 0 is in use, so any other slot
    // returns false.
    switch (localFieldId) {
      case 0:
        return onProductChange((ProductEntity) object, fieldId);
    }
    return false;
  }

  // Marks the dirty flag belonging to the changed product property.
  private boolean onProductChange(ProductEntity Product, int fieldId) {
    // Field id 0 marks the whole product bit, which refreshes every product row on the next pass.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    } else if (fieldId == 2) {
      // barcode
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    } else if (fieldId == 6) {
      // name
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    } else if (fieldId == 7) {
      // price
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    } else if (fieldId == 17) {
      // typeName
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    } else if (fieldId == 10) {
      // quantity
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    } else if (fieldId == 15) {
      // stockPrice
      synchronized (this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    } else if (fieldId == 12) {
      // stockAmount
      synchronized (this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    } else if (fieldId == 11) {
      // statusString
      synchronized (this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    // Any other field id returns false and marks nothing, so no rebind follows from that notice.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are copied and cleared under the lock, and the work happens outside it. A setter
    // that runs during this pass sets its bit after the clear, which triggers another pass instead
    // of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local copies keep this pass consistent even if a setter replaces a field midway.
    com.ixsalia.kyanite.entity.ProductEntity product = this.product;
    java.lang.Boolean weightFlag = this.weightFlag;
    boolean productPartInMemberPoint = false;
    java.lang.String productQuantityText = null;
    java.lang.String productBarcode = null;
    java.lang.String productExtraCouponText = null;
    java.lang.String productPriceText = null;
    java.lang.String productStatusText = null;
    java.lang.String productIngredientDescription = null;
    java.lang.String productPlaceOfOrigin = null;
    java.lang.String productMemberPriceText = null;
    java.lang.String productGuaranteePeriodText = null;
    java.lang.String productName = null;
    java.lang.String productSpecification = null;
    java.lang.String productStockAmountText = null;
    java.lang.String productStockPriceText = null;
    java.lang.String productTypeName = null;

    // The mask 0x7fd is every bit except 0x2. A pass caused only by setWeightFlag never reads the
    // product, and the row setters below skip too, because none of their masks include 0x2.
    if ((dirtyFlags & 0x7fdL) != 0) {

      // These seven values have no bit of their own. They are recomputed only with 0x1 or 0x400,
      // so they change only after setProduct, a field id 0 notice, or invalidateAll.
      if ((dirtyFlags & 0x401L) != 0) {
        int productExtraCoupon = 0;
        double productMemberPrice = 0.0;
        int productGuaranteePeriod = 0;

        if (product != null) {
          productSpecification = product.getProductSpecification();
          productPlaceOfOrigin = product.getPlaceOfOrigin();
          productExtraCoupon = product.getExtraCoupon();
          productIngredientDescription = product.getIngredientDescription();
          productMemberPrice = product.getMemberPrice();
          productPartInMemberPoint = product.getPartInMemberPoint();
          productGuaranteePeriod = product.getGuaranteePeriod();
        }

        // With a null product these texts become "0", "0.0" and "0", and partInMemberPoint stays
        // false, so the rows show zeros and an unchecked box.
        productExtraCouponText = "" + productExtraCoupon;
        productMemberPriceText = "" + productMemberPrice;
        productGuaranteePeriodText = "" + productGuaranteePeriod;
      }
      // Example: the product reports field 7, so onProductChange sets 0x10 and the pass sees
      // dirtyFlags 0x10. That passes 0x7fd, fails 0x401, and passes 0x411. Only the price text is
      // rebuilt, and later only priceItem is updated; every other mask ANDed with 0x10 is 0.
      if ((dirtyFlags & 0x411L) != 0) {
        productPriceText = "" + (product != null ? product.getPrice() : 0.0);
      }
      if ((dirtyFlags & 0x501L) != 0) {
        productStockAmountText = "" + (product != null ? product.getStockAmount() : 0.0);
      }
      if ((dirtyFlags & 0x421L) != 0) {

        if (product != null) {
          productTypeName = product.getTypeName();
        }
      }
      if ((dirtyFlags & 0x481L) != 0) {
        productStockPriceText = "" + (product != null ? product.getStockPrice() : 0.0);
      }
      if ((dirtyFlags & 0x601L) != 0) {
        // Unlike the numeric rows, status becomes null rather than zero text when no product is
        // bound.
        productStatusText = product != null ? product.getStatusString() : null;
      }
      if ((dirtyFlags & 0x441L) != 0) {
        productQuantityText = "" + (product != null ? product.getQuantity() : 0.0);
      }
      if ((dirtyFlags & 0x409L) != 0) {

        if (product != null) {
          productName = product.getName();
        }
      }
      if ((dirtyFlags & 0x405L) != 0) {

        if (product != null) {
          productBarcode = product.getBarcode();
        }
      }
    }
    Drawable couponBackground = null;
    // shown when weighed: View.VISIBLE, else View.GONE
    int weighedVisibility = 0;
    // shown when not weighed: View.VISIBLE, else View.GONE
    int notWeighedVisibility = 0;
    if ((dirtyFlags & 0x402L) != 0) {
      // safeUnbox turns null into false. Example: a first pass with only 0x400 set and no flag
      // assigned gives false. The action button and status row become GONE, the quantity, stock
      // amount and stock price rows become VISIBLE, and the coupon row gets the down background.
      boolean weightFlagValue = ViewDataBinding.safeUnbox(weightFlag);
      if ((dirtyFlags & 0x402L) != 0) {
        if (weightFlagValue) {
          dirtyFlags |= 0x1000L;
          dirtyFlags |= 0x4000L;
          dirtyFlags |= 0x10000L;
        } else {
          dirtyFlags |= 0x800L;
          dirtyFlags |= 0x2000L;
          dirtyFlags |= 0x8000L;
        }
      }

      // The center background is used when the flag is true, and the down background when it is
      // false.
      couponBackground = AppCompatResources.getDrawable(couponItem.getContext(),
          weightFlagValue ? R.drawable.ui201404_viewgroup_background_white_center
              : R.drawable.ui201404_viewgroup_background_white_down);
      weighedVisibility = weightFlagValue ? View.VISIBLE : View.GONE;
      notWeighedVisibility = weightFlagValue ? View.GONE : View.VISIBLE;
    }
    // This is guarded by the same mask as the computation above, so on other passes the rows keep
    // their state instead of taking the defaults of 0 (View.VISIBLE) and a null background.
    if ((dirtyFlags & 0x402L) != 0) {
      this.actionButton.setVisibility(weighedVisibility);
      ViewBindingAdapter.setBackground(this.couponItem, couponBackground);
      this.quantityItem.setVisibility(notWeighedVisibility);
      this.statusItem.setVisibility(weighedVisibility);
      this.stockAmountItem.setVisibility(notWeighedVisibility);
      this.stockPriceItem.setVisibility(notWeighedVisibility);
    }
    // Each row setter below repeats the mask of its computation, so the null or zero defaults
    // never overwrite a row on an unrelated pass.
    if ((dirtyFlags & 0x405L) != 0) {
      ItemViewGroup.setCenterText(this.barcodeItem, productBarcode);
    }
    // Listeners are attached only on a full-refresh pass, and setProduct does not reattach them.
    // Each listener reads the product field when it fires, so after setProduct the edits go to the
    // new entity.
    if ((dirtyFlags & 0x400L) != 0) {
      ItemViewGroup.bindCenterTextChangedListener(this.barcodeItem, (barcodeListener));
      ItemViewGroup.bindRightTextChangedListener(this.couponItem, (couponListener));
      ItemViewGroup.bindCenterTextChangedListener(
          this.guaranteePeriodItem,
          (guaranteePeriodListener));
      ItemViewGroup.bindRightTextChangedListener(this.ingredientItem, (ingredientListener));
      ItemViewGroup.bindRightTextChangedListener(this.memberPriceItem, (memberPriceListener));
      ItemViewGroup.bindRightTextChangedListener(this.nameItem, (nameListener));
      ItemViewGroup.bindRightTextChangedListener(this.originItem, (originListener));
      ItemViewGroup.bindRightCheckedChanged(
          this.partInMemberPointItem,
          null,
          (partInMemberPointListener));
      ItemViewGroup.bindRightTextChangedListener(this.priceItem, (priceListener));
      ItemViewGroup.bindRightTextChangedListener(this.quantityItem, (quantityListener));
      ItemViewGroup.bindRightTextChangedListener(
          this.specificationItem,
          (specificationListener));
      ItemViewGroup.bindRightTextChangedListener(this.stockAmountItem, (stockAmountListener));
      ItemViewGroup.bindRightTextChangedListener(this.stockPriceItem, (stockPriceListener));
    }
    // Pushes the seven values that share mask 0x401 into their rows.
    if ((dirtyFlags & 0x401L) != 0) {
      ItemViewGroup.setRightText(this.couponItem, productExtraCouponText);
      ItemViewGroup
          .setCenterText(this.guaranteePeriodItem, productGuaranteePeriodText);
      ItemViewGroup.setRightText(this.ingredientItem, productIngredientDescription);
      ItemViewGroup.setRightText(this.memberPriceItem, productMemberPriceText);
      ItemViewGroup.setRightText(this.originItem, productPlaceOfOrigin);
      ItemViewGroup
          .setRightChecked(this.partInMemberPointItem, productPartInMemberPoint);
      ItemViewGroup.setRightText(this.specificationItem, productSpecification);
    }
    if ((dirtyFlags & 0x409L) != 0) {
      ItemViewGroup.setRightText(this.nameItem, productName);
    }
    if ((dirtyFlags & 0x411L) != 0) {
      ItemViewGroup.setRightText(this.priceItem, productPriceText);
    }
    if ((dirtyFlags & 0x441L) != 0) {
      ItemViewGroup.setRightText(this.quantityItem, productQuantityText);
    }
    if ((dirtyFlags & 0x601L) != 0) {
      ItemViewGroup
          .setRightText(
              this.statusItem, productStatusText);
    }
    if ((dirtyFlags & 0x501L) != 0) {
      ItemViewGroup.setRightText(this.stockAmountItem, productStockAmountText);
    }
    if ((dirtyFlags & 0x481L) != 0) {
      ItemViewGroup.setRightText(this.stockPriceItem, productStockPriceText);
    }
    if ((dirtyFlags & 0x421L) != 0) {
      ItemViewGroup.setRightText(this.typeItem, productTypeName);
    }
  }


  /**
   * Barcode and guarantee period are read from the center text; the other text rows are read from
   * the right text. While no product is bound, an edit is simply dropped.
   */
  private InverseBindingListener barcodeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.barcode
      java.lang.String callbackArg0 = barcodeItem.getCenterText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setBarcode(callbackArg0);
      }
    }
  };
  private InverseBindingListener couponListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.extraCoupon, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = couponItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        // Example: typing "12" stores 12, while "abc" makes parse return the current extraCoupon,
        // which leaves the value unchanged.
        product.setExtraCoupon(ViewDataBinding.parse(callbackArg0, product.getExtraCoupon()));
      }
    }
  };
  private InverseBindingListener guaranteePeriodListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.guaranteePeriod, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = guaranteePeriodItem.getCenterText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setGuaranteePeriod(
            ViewDataBinding.parse(callbackArg0, product.getGuaranteePeriod()));
      }
    }
  };
  private InverseBindingListener ingredientListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.ingredientDescription
      java.lang.String callbackArg0 = ingredientItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setIngredientDescription(callbackArg0);
      }
    }
  };
  private InverseBindingListener memberPriceListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.memberPrice, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = memberPriceItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setMemberPrice(ViewDataBinding.parse(callbackArg0, product.getMemberPrice()));
      }
    }
  };
  private InverseBindingListener nameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.name
      java.lang.String callbackArg0 = nameItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setName(callbackArg0);
      }
    }
  };
  private InverseBindingListener originListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.placeOfOrigin
      java.lang.String callbackArg0 = originItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setPlaceOfOrigin(callbackArg0);
      }
    }
  };
  /**
   * Reads the row's checked state, not its text, and stores it as the product's partInMemberPoint.
   */
  private InverseBindingListener partInMemberPointListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.partInMemberPoint
      boolean callbackArg0 = partInMemberPointItem.getRightChecked();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setPartInMemberPoint(callbackArg0);
      }
    }
  };
  private InverseBindingListener priceListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.price, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = priceItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setPrice(ViewDataBinding.parse(callbackArg0, product.getPrice()));
      }
    }
  };
  private InverseBindingListener quantityListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.quantity, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = quantityItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setQuantity(ViewDataBinding.parse(callbackArg0, product.getQuantity()));
      }
    }
  };
  private InverseBindingListener specificationListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.productSpecification
      java.lang.String callbackArg0 = specificationItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setProductSpecification(callbackArg0);
      }
    }
  };
  private InverseBindingListener stockAmountListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.stockAmount, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = stockAmountItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setStockAmount(ViewDataBinding.parse(callbackArg0, product.getStockAmount()));
      }
    }
  };
  private InverseBindingListener stockPriceListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of product.stockPrice, keeping the current value when the text does not parse
      java.lang.String callbackArg0 = stockPriceItem.getRightText();
      com.ixsalia.kyanite.entity.ProductEntity product =
          ActivityProductEditBindingImpl.this.product;
      boolean productJavaLangObjectNull = (product) != (null);
      if (productJavaLangObjectNull) {
        product.setStockPrice(ViewDataBinding.parse(callbackArg0, product.getStockPrice()));
      }
    }
  };

}
