/*
 * Shows a payment-success screen that counts down from 3 and then closes itself, returning
 * RESULT_OK with "pay_result" = 1. An Rx interval ticks on the io scheduler and updates the label
 * on the main thread. Its Disposable is kept so that onDestroy can stop it. The toolbar arrow and
 * the back text close the screen without setting a result. The system back key does nothing while
 * enableBack is false.
 */
package com.ixsalia.agate.pay

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseRootActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PayResultActivity : BaseRootActivity() {

    private var enableBack = false
    private var countTime = 0
    private var countdown : Disposable? = null

    override fun initViews() {
        findViewById<TextView>(R.id.tvToolbarTitle).setTextColor(ContextCompat.getColor(this,R.color.white))
        findViewById<Toolbar>(R.id.lyToolbar).setNavigationOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvToolbarTitle).setText(R.string.activity_title_oredr_pay)
        // take() reads this value once when the chain is built, so it must be set before the
        // chain.
        countTime = 3
        // Count down once per second and close with a success result when it reaches zero
        countdown = Observable.interval(0,1,TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { countTime - it }
            .take(countTime + 1L)
            .subscribe {
                findViewById<TextView>(R.id.tvPaySuccessCountDown).text = String.format(getString(R.string.text_pay_success_count_down),it)
                // Only the final tick sets the success result and finishes the activity.
                if (it == 0L){
                    setResult(RESULT_OK,Intent().putExtra("pay_result",1))
                    finish()
                }
            }
        findViewById<TextView>(R.id.tvPayResultBack).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks from touching views or calling finish() after the activity
        // is destroyed.
        countdown?.dispose()
    }

    override fun onBackPressed() {
        if (enableBack) {
            super.onBackPressed()
        }
    }

    override fun initImmersionBar() {
        // Uses light status-bar icons on the red bar and has the toolbar adjusted to sit below the
        // status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.red_color_10500)
            .titleBar(findViewById<Toolbar>(R.id.lyToolbar))
            .init()
    }

    override fun getLayoutResId(): Int = R.layout.activity_pay_result
}
