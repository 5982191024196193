/*
 * Presenter with no members; it only satisfies the BasePresenter type.
 */
package com.ixsalia.kyanite.view.main.mainmy

import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.base.BaseView

class MainMyViewModel : BasePresenter<BaseView>() {
}
