package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixsalia.agate.R;
import com.ixsalia.ui.ActivityRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Product detail text: saved trimmed with the attribute flag, refused above 1000 characters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ixsalia.basic.RootApplication.class)
public class ProductBussinessDialogTest {
    public static class Host extends ActivityRoot {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void detailIsSavedTrimmedAndTooLongTextIsRefused() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        List<Object> saved = new ArrayList<>();
        ProductBussinessDialog dialog = new ProductBussinessDialog(host, (text, checked) -> saved.addAll(Arrays.asList(text, checked)));
        char[] tooLong = new char[1001];
        Arrays.fill(tooLong, 'x');
        dialog.show("Details", new String(tooLong), true);
        dialog.findViewById(R.id.save).performClick();
        assertTrue(saved.isEmpty());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.product_details)).setText("  cotton, slim fit  ");
        dialog.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList("cotton, slim fit", true), saved);
        assertFalse(dialog.isShowing());
    }
}
