package com.ixsalia.intro;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsalia.agate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An intro page shows the title, description and QR label handed to it. */
@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    @Test
    public void pageShowsItsArguments() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IntroFragment3 page = new IntroFragment3();
        Bundle args = new Bundle();
        args.putInt("drawable", R.drawable.pos_logo);
        args.putString("title", "Scan to order");
        args.putString("desc", "Guests order from their phones");
        args.putInt("qrcode", R.drawable.pos_logo);
        args.putString("qrcode_label", "Scan me");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("Scan to order", ((TextView) page.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Guests order from their phones", ((TextView) page.getView().findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Scan me", ((TextView) page.getView().findViewById(R.id.tv_qrcode)).getText().toString());
    }
}
