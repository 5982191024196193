/*
 * Stand-in for androidx.databinding:databinding-adapters (not served by the registry):
 * ViewBindingAdapter, only the android:background adapter the generated bindings call.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BindingAdapter;

public class ViewBindingAdapter {

    @BindingAdapter({"android:background"})
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
