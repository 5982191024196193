package com.ixsalia.agate.print.widget;

import android.view.View;

/**
 * One step row of a diagnosis screen.
 */
public class StepView {

    public final View view;

    public StepView(View view) {
        this.view = view;
    }
}
