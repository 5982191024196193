/*
 * Shows a dimmed list dialog for an Activity, backed by a caller-supplied DialogListAdapter, with
 * a title, a cancel button and a list sized from its row count. The constructor only inflates the
 * layout into rootView and looks up its views. show() attaches that view, binds the adapter, and
 * then sizes the window and the list.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import helper.ViewHelper;
import app.util.DensityUtils;

import com.ixsalia.infrastructure.R;

public class SpinnerDialog extends DimmedDialog {

    private Activity activity;
    private View rootView;
    private TextView titleView;
    private View linesView;
    private Button cancelButton;
    private ListView listView;
    private DialogListAdapter adapter;
    private boolean dismissOnTouch;

    private double widthRatio = 0.3, heightRatio = 0;
    private int maxWidth = 0;//窗口的最大宽度

    public SpinnerDialog(Activity activity, boolean dismissOnTouch) {
        super(activity, R.style.pos_dialog);
        this.activity = activity;
        this.dismissOnTouch = dismissOnTouch;
        // Resolves to the override below, which only inflates into rootView for later attachment
        // in show().
        setContentView(R.layout.pos_spinner_dialog_2014088);
        bindViews();
    }

    private void bindViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        listView = rootView.findViewById(R.id.ss_listview);
        linesView = rootView.findViewById(R.id.lines);
        titleView = rootView.findViewById(R.id.ss_title);
        cancelButton = rootView.findViewById(R.id.ss_cancel);
    }

    /**
     * Exposes the inflated views so callers can adjust them before show().
     */
    public View getRootView() {
        return rootView;
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(DialogListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setContentView(int resId) {
        rootView = LayoutInflater.from(activity).inflate(resId, null);
    }

    @Override
    public void show() {
        // Without an adapter nothing is shown and the dialog is dismissed instead.
        if (adapter == null) {
            dismiss();
            return;
        }
        setContentView(rootView);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        super.show();
        new ViewHelper().applyTo(listView);
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            if (heightRatio > 0)
                lp.height = (int) (display.getHeight() * heightRatio);
            // On a 1080px wide display the default ratio gives 324px. A maxWidth of 300 lowers
            // that to 300, while 400 leaves 324.
            if (widthRatio > 0)
                lp.width = (int) (display.getWidth() * widthRatio);
            // A positive maxWidth caps the ratio width, or sets the width when no ratio applies.
            if (maxWidth > 0 && (widthRatio <= 0 || lp.width > maxWidth))
                lp.width = maxWidth;
            listView.setVerticalScrollBarEnabled(false);
            // The scrollbar appears only after the first touch; returning false keeps normal
            // scrolling.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    listView.setVerticalScrollBarEnabled(true);
                    return false;
                }
            });
            // Up to four rows get an exact height of 49dp each, with no scrollbar. Longer lists
            // keep the layout height and show the divider line.
            if (adapter.getCount() <= 4){
                ViewGroup.LayoutParams params=listView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = DensityUtils.dpToPx(activity, adapter.getCount() * 49);
                listView.setLayoutParams(params);
                listView.setVerticalScrollBarEnabled(false);
            } else {
                linesView.setVisibility(View.VISIBLE);
            }
            // Writes the attributes back so the width and height take effect.
            getWindow().setAttributes(lp);
    }
}
