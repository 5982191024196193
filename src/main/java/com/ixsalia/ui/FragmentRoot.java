/*
 * Base fragment that always adds a placeholder entry to the saved-state bundle before the
 * superclass saves, so the bundle is never empty.
 */
package com.ixsalia.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class FragmentRoot extends Fragment {

    // 解决该系统BUG（19917）
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
