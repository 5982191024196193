/*
 * Defines a Material bottom-sheet dialog that carries one untyped selection value, which callers
 * set and read. It adds no layout or behaviour of its own beyond that.
 */
package com.ixsalia.kyanite.view.product.productedit.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * 商品图片选择底部弹出窗
 */
public class ImageSelectBottomSheetDialog extends BottomSheetDialog {
    /**
     * Null until setSelection is called; the type is not checked, so readers must cast.
     */
    private Object selection;


    public ImageSelectBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public Object getSelection() {
        return selection;
    }

    public void setSelection(Object selection) {
        this.selection = selection;
    }

}
