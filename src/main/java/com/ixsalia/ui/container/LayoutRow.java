package com.ixsalia.ui.container;

import android.view.View;

import java.lang.reflect.Field;

/**
 * A view of a screen known by its id, found once the screen's layout is there: bind (or setView)
 * takes the view and binds the rows a subclass declares as fields to the children with their
 * ids, so a row of rows is ready in one call.
 */
public class LayoutRow<T extends View> {
    private final int viewId;
    private T view;

    public LayoutRow(int viewId) {
        this.viewId = viewId;
    }

    /** The id the view has in its layout. */
    public int getViewId() {
        return viewId;
    }

    public T getView() {
        return view;
    }

    @SuppressWarnings("unchecked")
    public void bind(View view) {
        this.view = (T) view;
        for (Class<?> type = getClass(); type != LayoutRow.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (LayoutRow.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        LayoutRow<?> child = (LayoutRow<?>) field.get(this);
                        if (child != null && child != this) {
                            child.bind(view.findViewById(child.getViewId()));
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void setView(View view) {
        bind(view);
    }
}
