/*
 * Shows a login confirmation screen for a uuid and returns the user's choice to the caller as an
 * activity result. The companion's startActivityForResult puts the uuid and a true isLogin flag
 * into the intent and starts it with request code 101, and loadPageData passes that uuid to the
 * presenter. The confirm and cancel labels forward to the presenter, which calls back into the
 * loading, expiry and close methods. Each close method returns the screen's own intent, so the
 * uuid extra travels back with the result.
 */
package com.ixsalia.agate.report.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixsalia.agate.R
import com.ixsalia.agate.base.BaseMvpActivity
import com.ixsalia.agate.report.home.contract.LoginConfirmationContract

class LoginConfirmationActivity:
		BaseMvpActivity<LoginConfirmationContract.Presenter>(),
		LoginConfirmationContract.View {
	override fun getLayoutResId(): Int {
		return R.layout.activity_login_confirmation
	}

	override fun loadPageData(){
		super.loadPageData()
		// Nothing is loaded unless the flag is true and the uuid extra exists, so an intent built
		// some other way leaves the screen idle.
		if(intent.getBooleanExtra(IS_LOGIN,false)){
			if(intent.hasExtra(UUID)){
				var uuid = intent.getStringExtra(UUID)
				mPresenter.loadData(uuid)
			}
		}
	}

	override fun qRCodeExpired() {
		Toast.makeText(this,R.string.qr_code_expired,Toast.LENGTH_SHORT).show()
	}

	override fun createPresenter(): LoginConfirmationContract.Presenter {
		return LoginConfirmationContract.Presenter(this)
	}

	override fun isActive(): Boolean {
		return !isFinishing
	}

	override fun initViews() {
		findViewById<TextView>(R.id.tvConfirmLogin).setOnClickListener {
			mPresenter.confirmLogin()
		}
		findViewById<TextView>(R.id.tvCancelLogin).setOnClickListener {
			mPresenter.cancelLogin()
		}
	}

	override fun resultCanceledCloseActivity() {
		setResult(Activity.RESULT_CANCELED,intent)
		finish()
	}

	override fun resultOkCloseActivity() {
		setResult(Activity.RESULT_OK,intent)
		finish()
	}

	override fun hideLoading() {
		findViewById<View>(R.id.loading).visibility= View.GONE
	}

	override fun showLoading() {
		findViewById<View>(R.id.loading).visibility= View.VISIBLE
	}

	companion object Companion {
		const val requestLoginCode = 101
		const val UUID = "uuid"
		const val IS_LOGIN = "isLogin"
		fun startActivityForResult(context: Activity,uuid :String) {
			val intent = Intent(context,LoginConfirmationActivity::class.java).apply {
				putExtra(UUID,uuid)
				putExtra(IS_LOGIN,true)
			}
			context.startActivityForResult(intent,requestLoginCode)
		}
	}
}
