/*
 * Empty abstract base tying the version screens to ActivityRoot.
 */
package com.ixsalia.version.view;

import com.ixsalia.ui.ActivityRoot;

public abstract class BaseView extends ActivityRoot {

}
