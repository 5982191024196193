/*
 * Hosts HelpFragment in a portrait screen with no title bar. It passes the back key to the
 * fragment, so back moves through the web page history instead of closing the screen.
 */
package com.ixsalia.agate.more;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.ixsalia.agate.R;

public class HelpActivity extends AppCompatActivity {
    private HelpFragment mHelpFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // requestFeature has to run before setContentView. Android throws if a window feature is
        // requested after content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.more_help_activity);

        mHelpFragment = (HelpFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_help);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != mHelpFragment) {
                mHelpFragment.handleBackKey(keyCode, event);
            }
            // The back key is always consumed, so it never closes this activity. The screen is
            // left through the fragment's own back button instead.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
