package com.ixsalia.version.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Rating a new feature marks it, and its row then offers only the other rating. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAdapterTest {

    @Test
    public void ratingAFeatureMarksItsRow() {
        Application app = RuntimeEnvironment.getApplication();
        List<HashMap<String, String>> features = new ArrayList<>();
        HashMap<String, String> feature = new HashMap<>();
        feature.put("feature", "Faster checkout");
        features.add(feature);
        LegacyAdapter adapter = new LegacyAdapter(app, features);
        FrameLayout parent = new FrameLayout(app);

        adapter.getView(0, null, parent).findViewById(R.id.btnGood).performClick();
        assertEquals("GOOD", feature.get("evaluate"));

        View row = adapter.getView(0, null, parent);
        Button good = row.findViewById(R.id.btnGood);
        Button bad = row.findViewById(R.id.btnBad);
        assertEquals(app.getString(R.string.pos_upgrade_ever_good_evaluate), good.getText().toString());
        assertFalse(good.isClickable());
        assertTrue(bad.isClickable());

        bad.performClick();
        assertEquals("BAD", feature.get("evaluate"));
    }
}
