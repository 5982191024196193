/*
 * Shows a dialog that cannot be cancelled, where the user types feedback about one entry of a
 * feature list and sends it with ServiceUtils.sendFeedback. The dialog's own handler is passed
 * along in that call. For message codes 0, 1 and 2 the handler shows a toast. On code 2 it also
 * parses msg.obj as JSON and, if bIsSuccess is "TRUE", stores the returned feedback description
 * and type in IxsaliaPreferenceManager. The back key is swallowed, so the dialog closes only after
 * a send attempt.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.resources.R;
import com.ixsalia.ui.dialog.DimmedDialog;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ServiceUtils;

import java.util.HashMap;
import java.util.List;

public class PosVersionDialog extends DimmedDialog {
	private View.OnClickListener btUpdate_Lsn;
	private View.OnClickListener btnInstall_Lsn;
	private Context mContext;
	private Window window;
	private List<HashMap<String, String>> arrList;
	private int nPosition;
	private String sFeedbackType;
	private EditText et_content;
	private String sApkFileName;
	private Button btnSend;
	private TextView tv_title;

    /**
     * Handed to ServiceUtils.sendFeedback by the send click. Codes other than 0, 1 and 2 show
     * nothing and only reach the base handler.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, mContext.getString(R.string.pos_upgrade_server_process_fail), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(mContext, mContext.getString(R.string.pos_upgrade_check_network), Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(mContext, mContext.getString(R.string.pos_upgrade_thanks_for_your_feedback), Toast.LENGTH_LONG).show();
                    // String.valueOf turns a null obj into the text "null" instead of throwing. A
                    // null map from the parser returns early, which also skips
                    // super.handleMessage.
                    HashMap<String, Object> resultMap = JsonUtil.parseToMap(String.valueOf(msg.obj)); 
                    if(resultMap == null){
                    	return;
                    }
                    // Starts as "FALSE", so a reply without bIsSuccess, or with any value other
                    // than the exact string "TRUE", saves nothing.
                    String sIsSuccess = "FALSE";
                    if(resultMap.containsKey("bIsSuccess")){
                    	sIsSuccess = (String)resultMap.get("bIsSuccess");
                    }
                    if("TRUE".equals(sIsSuccess)){
                    	IxsaliaPreferenceManager appPreferenceManager = new IxsaliaPreferenceManager(mContext);
                		// Both keys must be present; if either is missing, nothing is saved even
                		// on success.
                		if(resultMap.containsKey("sUpgradeDescOfFeedback") && resultMap.containsKey("sFeedbackType")){
							appPreferenceManager.saveUpgradeFeedback((String)resultMap.get("sUpgradeDescOfFeedback"), (String)resultMap.get("sFeedbackType"));
                		}
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };
	/**
	 * nPosition must be a valid index into arrList by the time Send is pressed. setContentView
	 * must run before getViews, which looks up btnSend and et_content in the window.
	 */
	public PosVersionDialog(Context context,int themeResId, int layoutResId, int nPosition , List<HashMap<String, String>> arrList , String sFeedbackType) {
		super(context, themeResId);
		this.mContext = context;
		setContentView(layoutResId);
		window = this.getWindow();
		this.nPosition = nPosition;
		this.arrList = arrList;
		this.sFeedbackType = sFeedbackType;
		getViews();
		this.setCancelable(false); //设置弹窗和返回键无响应
	}
	/**
	 * Repeated events return false. The first BACK press returns true, so back never closes the
	 * dialog. Every other key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getRepeatCount() > 0) {
			return false;
		}
		else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			return true;
		}
		return false;
	}
	public void getViews() {
		btnSend = (Button) window.findViewById(R.id.btnSend);
		et_content = (EditText)window.findViewById(R.id.et_content);
		btnSend.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The text is trimmed, so input of only spaces counts as empty and shows the
				// prompt.
				String etContent = et_content.getText().toString().trim();
				if ("".equals(etContent) || etContent == null ){
					Toast.makeText(mContext, mContext.getString(R.string.pos_upgrade_please_enter_the_feedback_content) , 1000).show();
				} else {
					// With no network the dialog shows a toast and closes without sending, and the
					// typed text is lost.
					if (!NetworkUtil.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, mContext.getString(R.string.pos_upgrade_network_err), 1000).show();
						dismiss();
						return;
					}
					// The feature comes from the "feature" key of the nPosition-th map. An
					// nPosition outside arrList throws IndexOutOfBoundsException here.
					String feature = arrList.get(nPosition).get("feature");
					String sFeatureDesc = et_content.getText().toString().trim();
					ServiceUtils.sendFeedback(mContext,
							handler, feature , sFeedbackType , sFeatureDesc);
					
					// peekDecorView returns null if the decor view is not created yet. Otherwise
					// the soft keyboard is hidden before dismiss so it does not stay on screen.
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					dismiss();
				}
			}
		});

	}
}
