package com.ixsalia.agate.print;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.agate.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the print settings tests do on the screens: tap a text, pick a row of the dialog shown.
 */
final class PrintScreens {

    private PrintScreens() {
    }

    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest of its parents that takes taps. */
    static void tap(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Picks the row of the select dialog shown last (either kind of PosSelectDialog). */
    static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.ss_listview);
        View row = list.getAdapter().getView(position, null, list);
        View tappable = row.findViewById(R.id.spinner_lay);
        if (tappable != null && tappable.hasOnClickListeners()) {
            tappable.performClick();
        } else {
            list.performItemClick(row, position, position);
        }
    }
}
