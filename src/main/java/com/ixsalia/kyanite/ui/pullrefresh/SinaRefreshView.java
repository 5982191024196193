/*
 * Shows an inflated child layout that switches between an arrow with a prompt and a looping
 * loading image with a refreshing message, driven by transform callbacks. rotate changes the
 * prompt as percent crosses 1. translate switches to the loading state and starts its frame
 * animation. scale below 1 and reset return to the arrow state.
 */
package com.ixsalia.kyanite.ui.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.touch.ViewTransformState;
import app.touch.ViewTransformerListener;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;

public class SinaRefreshView extends FrameLayout implements ViewTransformerListener {

    private ImageView arrowView;    // 箭头view
    private TextView textView;      // 文本提示view
    private ImageView loadingView;      // 加载动画view

    private String idleText = "";           // 下拉刷新的文本提示
    private String releaseText = "";     // 释放刷新的文本提示
    private String loadingText = "";     // 正在刷新的文本提示

    public SinaRefreshView(Context context) {
        this(context, null);
    }

    public SinaRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SinaRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent and then added as the only child. The layout must supply
        // iv_arrow, tv and iv_loading, or the fields stay null and the callbacks throw.
        View view = View.inflate(getContext(), R.layout.view_sinaheader, null);
        arrowView = (ImageView) view.findViewById(R.id.iv_arrow);
        textView = (TextView) view.findViewById(R.id.tv);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        addView(view);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void translate(float percent, float percentInit) {
        textView.setText(RootApplication.getAppContext().getString(R.string.refreshing));
        arrowView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable loadingDrawable = (AnimationDrawable) loadingView.getDrawable();
        loadingDrawable.start();
    }

    @Override
    public void scale(float percent, float scaleInit, float duration) {
        if (percent < 1) {
            textView.setText(idleText);
            // Visibility is swapped only while the loading state shows, so repeated calls below 1
            // leave the arrow as it is.
            if (arrowView.getVisibility() == GONE) {
                arrowView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void rotate(float percent, float rotateInit, float duration) {
        if (percent < 1) {
            textView.setText(RootApplication.getAppContext().getString(R.string.pull_to_refresh));

        }
        // At exactly 1 neither branch runs and the previous prompt stays.
        if (percent > 1) {
            textView.setText(RootApplication.getAppContext().getString(R.string.release_to_refresh));
        }
    }

    @Override
    public void addListener(ViewTransformState transformState) {
        // Reports completion at once; there is nothing to wait for.
        transformState.complete();
    }

    @Override
    public void reset() {
        // Unlike scale, this restores the arrow state whatever the current state or percent.
        arrowView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        textView.setText(idleText);
    }
}
