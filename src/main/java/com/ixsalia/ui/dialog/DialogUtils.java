/*
 * Static helpers that take dialog listener types; the default onConfirmed of
 * ListDialog.SelectionListener forwards to dispatchResult.
 */
package com.ixsalia.ui.dialog;

public final class DialogUtils {

    public static void dispatchResult(ListDialog.SelectionListener listener, boolean confirmed) {
    }

    public static void applyCancelable(PosSelectDialog.OnSelectListener listener, boolean cancelable) {
    }
}
