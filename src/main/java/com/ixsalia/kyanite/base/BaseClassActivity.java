package com.ixsalia.kyanite.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the shop assistant's screens: visibility values, a log tag, a toast for a string
 * resource and a plain loading dialog.
 */
public class BaseClassActivity extends AppCompatActivity {

    private ProgressDialog loadingDialog;

    public int shownVisibility() {
        return View.VISIBLE;
    }

    public int hiddenVisibility() {
        return View.GONE;
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    public void showMessageRes(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
