/*
 * Concrete binding for the map search layout. It locates the root and five views that have ids,
 * passes the five to the parent, and keeps only the root itself. The layout has no variables or
 * expressions, so each binding pass only clears the dirty flag.
 */
package com.ixsalia.kyanite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.agate.R;

public class ActivityPoiBindingImpl extends ActivityPoiBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings is
    // asked for six slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.poi_title_bar, 1);
    sViewsWithIds.put(R.id.mLlMap, 2);
    sViewsWithIds.put(R.id.mMap, 3);
    sViewsWithIds.put(R.id.mEtPoiSearchName, 4);
    sViewsWithIds.put(R.id.mLvResult, 5);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityPoiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPoiBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable object is ever registered.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[4]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ListView) bindings[5]
        , (com.baidu.mapapi.map.MapView) bindings[3]
        , (com.ixsalia.uimodule.titlebar.widget.CommonTitleBar) bindings[1]
    );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's layout tag, then stores this binding on the root so that it can be looked
    // up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough here. While it is set, hasPendingBindings returns true, until
      // executeBindings resets it to 0.
      mDirtyFlags = 0x1L;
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
