package com.ixsalia.kyanite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.agate.R;
import com.ixsalia.kyanite.entity.ProductTypeEntity;
import com.ixsalia.uimodule.itemview.ItemViewGroup;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

/**
 * Binds activity_product_type_edit: slot 1 (typeNameGroup) shows productType.typeName both ways,
 * slot 2 (the cashier switch) shows showOnCash and writes its check back into
 * productType.showOnCash; the title bar and the delete button are looked up by id.
 */
public class ActivityProductTypeEditBindingImpl extends ActivityProductTypeEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleBarProductTypeEdit, 3);
    sViewsWithIds.put(R.id.ptDeleteButton, 4);
  }

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final ItemViewGroup showOnCashGroup;

  /** 0x1 productType, 0x2 showOnCash, 0x4 full pass. */
  private long mDirtyFlags = -1L;

  public ActivityProductTypeEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityProductTypeEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1,
        (ItemViewGroup) bindings[1],
        (CommonTitleBar) bindings[3],
        (View) bindings[4]);
    this.typeNameGroup.setTag(null);
    this.showOnCashGroup = (ItemViewGroup) bindings[2];
    this.showOnCashGroup.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 9: productTypeEntity, 3: isCreate (the showOnCash switch)
    if (9 == variableId) {
      setProductType((ProductTypeEntity) variable);
    } else if (3 == variableId) {
      setShowOnCash((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setProductType(@Nullable ProductTypeEntity productType) {
    updateRegistration(0, productType);
    this.mProductType = productType;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setShowOnCash(@Nullable Boolean showOnCash) {
    this.mShowOnCash = showOnCash;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProductTypeEntity productType = mProductType;
    if ((dirtyFlags & 0x4L) != 0) {
      ItemViewGroup.bindRightTextChangedListener(this.typeNameGroup, typeNameListener);
      ItemViewGroup.bindRightCheckedChanged(this.showOnCashGroup, null, showOnCashListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ItemViewGroup.setRightText(this.typeNameGroup,
          productType != null ? productType.getTypeName() : null);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      ItemViewGroup.setRightChecked(this.showOnCashGroup, ViewDataBinding.safeUnbox(mShowOnCash));
    }
    // The edited type follows what the switch shows, also when the type arrives after the switch.
    if ((dirtyFlags & 0x7L) != 0 && productType != null) {
      productType.setShowOnCash(showOnCashGroup.getRightChecked());
    }
  }

  private final InverseBindingListener typeNameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      ProductTypeEntity productType = mProductType;
      if (productType != null) {
        productType.setTypeName(typeNameGroup.getRightText());
      }
    }
  };

  private final InverseBindingListener showOnCashListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean checked = showOnCashGroup.getRightChecked();
      mShowOnCash = checked;
      ProductTypeEntity productType = mProductType;
      if (productType != null) {
        productType.setShowOnCash(checked);
      }
    }
  };
}
