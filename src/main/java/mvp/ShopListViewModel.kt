package mvp

import presenter.PresenterView

/**
 * The member list screen as its presenter sees it.
 */
interface ShopListViewModel : PresenterView {
    /**
     * data[0] is the number of members, data[1] their total consumption. May be called off the
     * main thread.
     */
    fun showSummary(data: Array<String>)
}
