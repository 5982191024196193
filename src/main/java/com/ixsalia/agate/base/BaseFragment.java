package com.ixsalia.agate.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the catering assistant's fragments: each looks up its views, sets its listeners and
 * loads its data in these three steps.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setViews();

    public abstract void setListens();

    public abstract void initData();
}
