/*
 * Shows a ListPopupWindow with a fixed width, height and background drawable, listing the given
 * items as plain text rows. Both constructors end up filling an ArrayAdapter from a new ArrayList
 * copy of the items. show() hides the list's vertical scrollbar.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.ixsalia.resources.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * 长度、高度、显示的view使用此通用的ArrayAdapter显示
 * 外部可设置 简单布局及简单数据的需求
 */
public class SelectPopupWindow2 extends ListPopupWindow {

    private Context context;

    /**
     * Wraps the array with Arrays.asList and delegates to the other constructor, which copies it.
     */
    public SelectPopupWindow2(Context context, @NonNull String[] items, int width, int height) {
        this(context, Arrays.asList(items), width, height);
    }

    public SelectPopupWindow2(Context context, @NonNull Collection<? extends CharSequence> items, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_more));

        // Copying into an ArrayList gives the adapter its own resizable list, separate from the
        // caller's collection and from a fixed-size Arrays.asList view.
        ArrayList<CharSequence> data = new ArrayList<>();
        data.addAll(items);

        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(context, R.layout.item_layout_simple_text, data);
        setAdapter(adapter);
    }

    @Override
    public void show() {
        // The list view exists only after super.show, so the scrollbar is disabled afterwards,
        // with a null check.
        super.show();
        if (null != getListView())
            getListView().setVerticalScrollBarEnabled(false);
    }
}
