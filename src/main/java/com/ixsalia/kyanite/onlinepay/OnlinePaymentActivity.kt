/*
 * Shows the shop's Alipay and WeChat rates and bound accounts, each read from the preference
 * manager once in onCreate and inserted into a localized format string, so values are not
 * refreshed while the screen stays open. The title bar's left text closes the activity.
 */
package com.ixsalia.kyanite.onlinepay

import statusbar.StatusBarUtils
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ixsalia.agate.R
import com.ixsalia.basic.RootApplication
import com.ixsalia.uimodule.titlebar.widget.CommonTitleBar

class OnlinePaymentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_payment)
        // Arguments go in placeholder order, Alipay rate first and WeChat rate second, so the
        // string resource must list them in that order.
        findViewById<TextView>(R.id.tv_rate).text =
            String.format(
                getString(R.string.pos_online_payment_rate),
                RootApplication.getIxsaliaPreferenceManager().getAlipayRate(),
                RootApplication.getIxsaliaPreferenceManager().getWechatRate()
            )
        findViewById<TextView>(R.id.tv_alipay_account).text =
            String.format(
                getString(R.string.pos_online_payment_alipay_account),
                RootApplication.getIxsaliaPreferenceManager().getAlipayAccountBinding()
            )
        findViewById<TextView>(R.id.tv_wechat_account).text =
            String.format(
                getString(R.string.pos_online_payment_wechat_account),
                RootApplication.getIxsaliaPreferenceManager().getWechatPayAccountBinding()
            )
        // Views here are used without null checks, so a layout lacking one of these ids makes
        // onCreate throw.
        findViewById<CommonTitleBar>(R.id.onlinepay_card_title_bar).apply {
            centerTextView.text = getString(R.string.pos_onlinepay_payment)
            leftTextView.setOnClickListener(::onBackClicked)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.transparentStatusBar(window)
        StatusBarUtils.setLightMode(window)
    }

    private fun onBackClicked(view: View) {
        finish()
    }
}
