package overview

import presenter.PresenterBase
import presenter.PresenterView

/**
 * Presenter of the member overview report; the screen shows only the period choice so far.
 */
class VipOverviewViewModel : PresenterBase<PresenterView>()
