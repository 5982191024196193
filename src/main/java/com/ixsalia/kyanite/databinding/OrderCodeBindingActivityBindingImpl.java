/*
 * Binds the order-code scanning layout for data binding: mapBindings walks the root into an
 * 18-slot array, the private constructor casts each slot into the typed views handed to the
 * superclass, and the dirty-flag methods drive the rebind cycle. No variables or observable fields
 * are bound, so each rebind only clears the pending flag.
 */
package com.ixsalia.kyanite.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.agate.R;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class OrderCodeBindingActivityBindingImpl extends OrderCodeBindingActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sublayouts exist for mapBindings to resolve.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids fill 1
        // to 17, e.g. R.id.et_qr_code lands in slot 5 and becomes the third view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.binding_title_bar, 1);
        sViewsWithIds.put(R.id.m_scanner_view, 2);
        sViewsWithIds.put(R.id.ll_root, 3);
        sViewsWithIds.put(R.id.ll_qr_code, 4);
        sViewsWithIds.put(R.id.et_qr_code, 5);
        sViewsWithIds.put(R.id.idtvRight, 6);
        sViewsWithIds.put(R.id.ll_numbering_method, 7);
        sViewsWithIds.put(R.id.tv_numbering_method, 8);
        sViewsWithIds.put(R.id.ll_enter_table_number, 9);
        sViewsWithIds.put(R.id.et_enter_table_number, 10);
        sViewsWithIds.put(R.id.ll_area, 11);
        sViewsWithIds.put(R.id.tv_area, 12);
        sViewsWithIds.put(R.id.ll_table, 13);
        sViewsWithIds.put(R.id.tv_table, 14);
        sViewsWithIds.put(R.id.rl_submit, 15);
        sViewsWithIds.put(R.id.tv_login, 16);
        sViewsWithIds.put(R.id.pro_login, 17);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OrderCodeBindingActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: the root at index 0 plus the 17 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private OrderCodeBindingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order, so changing the id
        // table means reordering these casts; the 0 is the observable field count.
        super(bindingComponent, root, 0
            , (CommonTitleBar) bindings[1]
            , (EditText) bindings[10]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[13]
            , (ZXingScannerView) bindings[2]
            , (ProgressBarCircularIndeterminate) bindings[17]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[14]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the view; invalidateAll
        // then schedules the first bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used because no variables exist; any nonzero value marks a pending
                // bind.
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
        // Accepts any variable id and reports it set without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets flags under the same lock invalidateAll uses; no expressions need evaluating.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
