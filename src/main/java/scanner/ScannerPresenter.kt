package scanner

import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.base.BaseView

/**
 * The scan screen's presenter: the screen does its work itself, so this only holds the view and
 * the disposables the base class manages.
 */
class ScannerPresenter : BasePresenter<BaseView>()
