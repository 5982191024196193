/*
 * Runs the login screen: it fills the phone and password fields from saved accounts, checks the
 * entered credentials, then loads report data before opening the main screen. A click on the login
 * row posts a message to mHandler, which calls login(). login() either accepts a matching saved
 * password without a network call or asks the presenter to verify online. Both paths post
 * DOWNLOADDATA, whose report load decides between goToMain and an error. PhoneListAdapter supplies
 * the saved-account drop-down under the phone field. Its prefix filter and delete buttons call
 * back into showUser, the presenter and restrictHeight.
 */
package com.ixsalia.agate.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.igexin.sdk.PushManager;
import com.ixsalia.agate.R;
import com.ixsalia.agate.app.AppActivityManager;
import com.ixsalia.agate.app.MyApplication;
import com.ixsalia.agate.base.BaseActivity;
import com.ixsalia.agate.config.UserConfig;
import com.ixsalia.agate.entity.UserAccount;
import com.ixsalia.agate.main.MainVersionActivity;
import com.ixsalia.agate.message.DeviceIdRegistrar;
import com.ixsalia.agate.report.viewmodel.ReportViewModel;
import com.ixsalia.agate.ui.ImageCheckBox;
import com.ixsalia.agate.util.AndroidUtil;
import com.ixsalia.agate.util.Config;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ServiceUtil;

import app.util.DensityUtils;
import app.util.ToastUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** 登录 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView {
	/**
	 * Message codes that mHandler switches on: load report data, run the login check, and report a
	 * failed load.
	 */
	private static final int DOWNLOADDATA = 0;
	private static final int DOWNLOADCHECKPWD = 1;
	private static final int DOWNLOADDATAFAILED = 2;

	/**
	 * Filled by login() and read later by verifyCallback, so login() must run before that callback
	 * fires.
	 */
	private boolean bSavePassword;
	/**
	 * Makes only the first update check from onResume pass true.
	 */
	private boolean isFirstEntry = true;

	private View tv_login;
	private View pro_login;
	private EditText passwordEditText;
	private ImageCheckBox icb_save_password;
	private ImageCheckBox icbPassword;

	private TextView tvErrorLog;

	View relativelayout_password;
	View relativelayout_login;

	private LoginController loginController;
	private PhoneListAdapter loginPhoneListAdapter;

	private LoginContract.Presenter mPresenter;
	private AutoCompleteTextView userPhoneEditText;

	private String sPassword;
	private String sPhone;


	public static void start(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.addActivity(this);
		setContentView(R.layout.ui201404_login);

		setViews();
		setListens();
		initData();
	}

	@Override
	public void setViews() {
		relativelayout_password = findViewById(R.id.rl_password);
		icb_save_password = (ImageCheckBox) findViewById(R.id.save_password);
		icbPassword = (ImageCheckBox) findViewById(R.id.icbPassword);
		tv_login = findViewById(R.id.tv_login);
		pro_login = findViewById(R.id.pro_login);
		((TextView) findViewById(R.id.ui_titlebar_txt)).setText(R.string.l_login);
		tvErrorLog = (TextView) findViewById(R.id.tvErrorLog);
		userPhoneEditText = (AutoCompleteTextView) findViewById(R.id.l_userPhone);
		// Shows the phone number as plain text rather than masked.
		userPhoneEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		passwordEditText = (EditText) findViewById(R.id.l_password);
		relativelayout_login = findViewById(R.id.l_login);
		findViewById(R.id.ui_titlebar_left_icon).setVisibility(View.GONE);//登录页屏蔽返回
		findViewById(R.id.ui_titlebar_left).setEnabled(false);//登录页屏蔽返回
	}

	@Override
	public void setListens() {
		relativelayout_password.setOnClickListener(lsnSavePassword);
		findViewById(R.id.ui_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		relativelayout_login.setOnClickListener(lsnLogin);
		passwordEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit to the password clears the previous error, and the show-password toggle
				// appears only while the trimmed input is non-empty.
				clearErrorLog();
				String sInput = passwordEditText.getText().toString().trim();
				if (TextUtils.isEmpty(sInput)) {
					icbPassword.setVisibility(View.GONE);
				} else {
					icbPassword.setVisibility(View.VISIBLE);
				}
			}
		});
		icbPassword.setOnCheckedChangeListener(new ImageCheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(ImageCheckBox view, boolean isChecked) {
				if (isChecked) {
					// 密碼為可見
					passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					// 密碼為不可見
					passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				// Moves the cursor back to the end of the text after the transformation method is
				// swapped.
				passwordEditText.setSelection(passwordEditText.getText().length());

			}
		});


		userPhoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView t = (AutoCompleteTextView) v;
				if (hasFocus) {
					// Opens the saved-account list as soon as the phone field gains focus.
					t.showDropDown();
				}
			}
		});
	}

	@Override
	public void initData() {
		loginController = new LoginController(this);
		// 按 360 的屏幕宽度缩放显示密度
		float dm = getResources().getDisplayMetrics().widthPixels / 360f;
		getResources().getDisplayMetrics().density = dm;
		getResources().getDisplayMetrics().scaledDensity = dm;
		Config.initialize(getApplicationContext());

		mPresenter = new LoginPresenter(
				new LoginModel()
				, this);
		mPresenter.start();
		// The adapter gets the presenter's user list, so the presenter must be started first.
		// showUser(null) then falls back to the default user.
		loginPhoneListAdapter = new PhoneListAdapter(LoginActivity.this, mPresenter.getUserList(), mItemListener);
		showUser(null);
	}

	@Override
	public void showUser(@Nullable UserAccount user) {
		// A null argument means "show the default account", as in the first call from initData.
		if (user == null) {
			user = mPresenter.getDefaultUser();
		}
		userPhoneEditText.setText(user.getPhone());
		userPhoneEditText.setAdapter(loginPhoneListAdapter);
		restrictHeight(loginPhoneListAdapter.getCount());
		// NO_PASSWORD marks an account with no stored password. The field is cleared and focused,
		// and "save password" is unchecked. Otherwise the stored password is filled in and the
		// drop-down is closed.
		if (user.getPassword().equals(UserAccount.NO_PASSWORD)) {//没有密码
			passwordEditText.setText("");
			passwordEditText.requestFocus();
			icb_save_password.setChecked(false);
		} else {
			passwordEditText.setText(user.getPassword());
			icb_save_password.setChecked(true);
			userPhoneEditText.dismissDropDown();
		}
	}

	@Override
	public void goToMain() {
		// Saves the current account info through the preference manager before opening the main
		// screen and closing this one.
		RootApplication.getIxsaliaPreferenceManager()
				.saveAccountInfo(UserConfig.getAccountInfo());

		startActivity(new Intent(this, MainVersionActivity.class));
		finish();
    }


	@Override
	public Context getContext() {
		return getApplicationContext();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppActivityManager.getInstance().setCurrent(LoginActivity.class);

		// Starts the service manager and an update check only while the download service is not
		// running. After the first such check, later ones pass false.
		if(!ServiceUtil.isServiceRunning(this, "com.ixsalia.network.service.DownloadApkService")){
        	com.ixsalia.network.service.ServiceManager.init();
			loginController.checkUpdate(isFirstEntry);
			isFirstEntry = false;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/** 登录 */
	private void login() {
		// Reads both fields trimmed, and the save-password box, into fields that verifyCallback
		// uses later.
		sPhone = userPhoneEditText.getText().toString().trim();
		sPassword = passwordEditText.getText().toString().trim();
		bSavePassword = icb_save_password.isChecked();
		if (sPhone.equals("") || sPassword.equals("")) {
			showErrorLog(getString(R.string.l_loginAlertInfo));
			loginFinish();
		} else {
			// Logging in with a different phone than the stored one first blanks the stored
			// account info.
			if (!sPhone.equals(UserConfig.getPhone())) {
				UserConfig.setAccountInfo("", "", "", "", "", "");
			}

			UserAccount account = mPresenter.getUser(sPhone);
			// If the password matches a saved one and is not the NO_PASSWORD marker, login
			// succeeds without the network and goes straight to the data load. The marker check
			// stops the marker value itself from matching an account that has no password.
			if (!UserAccount.NO_PASSWORD.equals(sPassword) && account.getPassword().equals(sPassword)) {
				mPresenter.saveUser(account, bSavePassword);
				mHandler.obtainMessage(DOWNLOADDATA).sendToTarget();
				return;
			}

			// Online verification needs the network. Without it the user sees an error and the
			// login button returns.
			if (!AndroidUtil.isNetworkAvailable(this)) {
				showErrorLog(getString(R.string.check_network));
				loginFinish();
			} else {
				mPresenter.verify(sPhone, sPassword, verifyCallback);
			}
		}
	}

	/** 显示登录状态 */
	private void showLoginStatus() {
		tv_login.setVisibility(View.GONE);
		pro_login.setVisibility(View.VISIBLE);
	}

	/** 隐藏登录状态 */
	private void hideLoginStatus() {
		tv_login.setVisibility(View.VISIBLE);
		pro_login.setVisibility(View.GONE);
	}

	/** 显示错误信息 */
	private void showErrorLog(String sErrorLog) {
		tvErrorLog.setText(sErrorLog);
	}

	/** 清空错误信息 */
	private void clearErrorLog() {
		tvErrorLog.setText("");
	}

	/** 登錄進程結束 */
	private void loginFinish() {
		tv_login.setVisibility(View.VISIBLE);
		pro_login.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Restores the login button so a spinner is not left showing when the user comes back to
		// the screen.
		tv_login.setVisibility(View.VISIBLE);
		pro_login.setVisibility(View.GONE);
	}

	// 保存密码
	View.OnClickListener lsnSavePassword = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// A click on the whole password row toggles the save-password box.
			icb_save_password.toggle();
		}
	};

	// 登入
	View.OnClickListener lsnLogin = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Login goes through the handler, so the spinner is shown and login() runs from the
			// message rather than inside the click.
			mHandler.obtainMessage(DOWNLOADCHECKPWD).sendToTarget();
		}
	};

    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DOWNLOADDATA:
				// Loads report data. Success opens the main screen, and failure posts
				// DOWNLOADDATAFAILED, which restores the button and shows a download error.
				ReportViewModel reportViewModel = new ReportViewModel();
				reportViewModel.setCallback(new ReportViewModel.Callback() {
					@Override
					public void onSuccess() {
						goToMain();
					}

					@Override
					public void onFailure() {
						mHandler.obtainMessage(DOWNLOADDATAFAILED).sendToTarget();
					}
				});
				reportViewModel.load();
				break;
			case DOWNLOADCHECKPWD:// 确认登录
				showLoginStatus();
				login();
				break;
			case DOWNLOADDATAFAILED:
				hideLoginStatus();
				showErrorLog(getString(R.string.downLoad_failed));
				break;
			default:
				break;
			}
		}
	};

	public interface UserActionListener {
	    void onUserSelected(UserAccount user);

	    void onUserDeleted(UserAccount user);
	}

	/**
	 * 手机登录账号列表
	 */
	UserActionListener mItemListener = new UserActionListener() {

	    @Override
	    public void onUserSelected(UserAccount user) {
	        showUser(user);
	    }

	    @Override
	    public void onUserDeleted(UserAccount user) {
	        // After the presenter removes the account, the protected performFiltering of
	        // AutoCompleteTextView is called by reflection with the current trimmed text. This
	        // makes the drop-down re-filter and reflect the deletion. Any exception is printed and
	        // ignored.
	        mPresenter.deleteUser(user);
	        // 通过反射让下拉列表重新过滤
	        try {
	            Method method = AutoCompleteTextView.class.getDeclaredMethod("performFiltering",
	                    CharSequence.class, int.class);
	            method.setAccessible(true);
	            method.invoke(userPhoneEditText, userPhoneEditText.getText().toString().trim(), 0);
	            method.setAccessible(false);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
	};

    /**
     * 作为登录完成的回调
     */
	LoginContract.VerifyCallback verifyCallback = new LoginContract.VerifyCallback() {

        @Override
        public void onSuccess() {
        	// Saves the account with the credentials captured in login(), then starts the data
        	// load. The message system, push service and table manager are started in the same
        	// callback, while the load runs through the handler.
        	UserAccount user = new UserAccount(sPhone, sPassword);
        	mPresenter.saveUser(user, bSavePassword);


			com.ixsalia.agate.model.stats.EventTracker.onEvent(getBaseContext(), "account_login");

			mHandler.obtainMessage(DOWNLOADDATA).sendToTarget();

			MyApplication.getMyApplication().getMessageSystemFacade().start();


			PushManager.getInstance().initialize(getApplicationContext());

			Log.d("_LQK", "cpu arch = " + (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]));
			Log.e("_LQK", "libgetuiext2.so exist = " + new File(getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so").exists());


			com.ixsalia.agate.order.opentable.OpenTableManager.getInstance(LoginActivity.this).start();
        }

        @Override
        public void onFailure(String log) {
        	// Shows the verifier's message and restores the login button.
        	showErrorLog(log);
			loginFinish();

        }


    };

	DeviceIdRegistrar.ResultCallback resultDeviceIDCallBack = new DeviceIdRegistrar.ResultCallback() {

		@Override
		public void onResult(String sData) {
			// Shows a toast when the registration result is "-1" or "0".
			if (("-1".equals(sData)) || ("0".equals(sData))) {
				ToastUtils.showToast("注册设备失败. 将无法收到订单推送消息.请退出重新登录.");
			}
		}
	};


    /**
     * Backs the phone drop-down. phoneList holds the rows now shown. After the first filter pass,
     * filteredList keeps the full list that each later filter starts from.
     */
    private class PhoneListAdapter extends BaseAdapter implements Filterable {
        private ArrayList<UserAccount> phoneList;
        private ArrayList<UserAccount> filteredList;
        private PhoneFilter filter;
        private Context context;
        private UserActionListener itemListener;
        public PhoneListAdapter(Context context, ArrayList<UserAccount> phoneList, UserActionListener itemListener) {
            this.itemListener = itemListener;
            this.phoneList = phoneList;
            this.context = context;
        }

        View.OnClickListener rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneViewHolder holder = (PhoneViewHolder) v.getTag();
                showUser(holder.getUser());
            }
        };
        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserAccount user = (UserAccount) v.getTag();
                // Removes the account from both the shown list and the full list, so the next
                // filter pass does not bring it back. The drop-down height is then recalculated
                // from the new count.
                phoneList.remove(user);
                if (filteredList != null) filteredList.remove(user);
                itemListener.onUserDeleted(user);

                restrictHeight(getCount());
            }
        };

		@Override
		public Object getItem(int position) {
			return getUser(position);
		}

		@Override
        public int getCount() {
            // A null list counts as zero rows.
            return phoneList == null ? 0 : phoneList.size();
        }


		@Override
        public long getItemId(int position) {
            return position;
        }

        public UserAccount getUser(int position) {
            return phoneList.get(position);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            PhoneViewHolder holder;
            if (v == null) {
                v = View.inflate(context, R.layout.login_user_phone_list_item, null);
                holder = new PhoneViewHolder();
                holder.phoneText = (TextView) v.findViewById(R.id.tvUserPhone);
                holder.deleteView = v.findViewById(R.id.ivDelete);
                // Listeners are attached only when a row is first inflated. Recycled rows reuse
                // them through the holder kept in the view tag.
                holder.deleteView.setOnClickListener(deleteClickListener);
                holder.rowView = v.findViewById(R.id.rlUserPhone);
                holder.rowView.setOnClickListener(rowClickListener);
                holder.dividerView = v.findViewById(R.id.vLine);
                v.setTag(holder);
            } else {
                holder = (PhoneViewHolder) v.getTag();
            }
            // Re-tagged on every bind, because a recycled row may have shown a different account
            // earlier.
            holder.deleteView.setTag(getUser(position));
            holder.setUser(getUser(position));

            // Hides the divider on the last row: with 3 rows, position 2 gives 2 + 1 == 3, so it
            // is hidden.
            if (position + 1 == getCount()) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
            holder.phoneText.setText(getUser(position).getPhone());
            return v;
        }



        @Override
        public Filter getFilter() {
            if (filter == null)
                filter = new PhoneFilter();
            return filter;
        }

        class PhoneViewHolder {
            public TextView phoneText;
            public View deleteView;
            public View rowView;
            public View dividerView;
            public UserAccount user;

            public void setUser(UserAccount user) {
                this.user = user;
            }
            public UserAccount getUser() {
                return user;
            }
        }

        private class PhoneFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // On the first pass the full list is captured, so later passes filter from it and
                // not from the already narrowed phoneList.
                if (filteredList == null) {
                    filteredList = phoneList;
                }
                if (constraint != null && constraint.length() != 0) {
                    String constraintStr = constraint.toString().toLowerCase();
                    ArrayList<UserAccount> filterItems = filteredList;
                    int count = filterItems.size();
                    ArrayList<UserAccount> newItems = new ArrayList<UserAccount>(
                            count);
                    for (int i = 0; i < count; i++) {
                        UserAccount item = filterItems.get(i);
                        // Keeps accounts whose phone starts with the lowercased input: "139" keeps
                        // "13911" and drops "13800". Null accounts and null phones are skipped.
                        if (null != item && null != item.getPhone() && item.getPhone().startsWith(constraintStr)) {
                            newItems.add(item);
                        }
                    }
                    results.values = newItems;
                    results.count = newItems.size();
                } else {
                    // Empty or null input returns the whole list.
                    results.values = filteredList;
                    results.count = filteredList.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence arg0, FilterResults results) {
                // Replaces the shown list with the filter result. An empty result invalidates the
                // list, and a non-empty one only refreshes it.
                phoneList = (ArrayList<UserAccount>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }

    public void restrictHeight(int count) {
        // Up to 3 rows the drop-down wraps its content. With more rows it is capped at 120 dp, so
        // 5 accounts scroll inside that height.
        if (count <= 3) {
            userPhoneEditText.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            userPhoneEditText.setDropDownHeight(DensityUtils.dpToPx(120f,
                    getResources()));
        }
    }
}
