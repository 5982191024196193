/*
 * Presenter for the report screen, adding nothing to BasePresenter.
 */
package com.ixsalia.kyanite.view.main.mainreport

import com.ixsalia.kyanite.base.BasePresenter
import com.ixsalia.kyanite.base.BaseView

class MainReportModel : BasePresenter<BaseView>()
