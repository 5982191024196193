package com.ixsalia.agate.more;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens of the "more" tab.
 */
public final class AppUtil {

    /** The loan application screen. */
    static final String LOAN_ACTIVITY = "com.ixsalia.agate.more.LoanActivity";

    private AppUtil() {
    }

    public static void toMyLoan(Activity activity) {
        activity.startActivity(new Intent().setClassName(activity, LOAN_ACTIVITY));
    }
}
