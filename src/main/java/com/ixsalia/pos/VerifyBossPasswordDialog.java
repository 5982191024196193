/*
 * Asks for the boss password and reports the outcome through VerifyCallback. The constructor
 * inflates the layout, looks up the views and then wires the buttons. Confirming reads the saved
 * password from ShopInfo and compares it with Md5Hasher.md5Hex of the trimmed input; on a match it
 * calls back true and closes. On a mismatch, or if the hash algorithm is unavailable, it calls
 * back false, keeps the dialog open with the text selected for retyping, and shows a toast.
 */
package com.ixsalia.pos;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.models.ShopInfo;
import com.ixsalia.resource.R;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.util.MoneyUtils;

import java.security.NoSuchAlgorithmException;

import app.digest.Md5Hasher;

/**
 * 验证老板密码的对话框
 */

public class VerifyBossPasswordDialog extends DialogRoot {

    /**
     * Called on each confirm click, so false can arrive several times before a true; cancelling
     * calls nothing.
     */
    public interface VerifyCallback{
        void onVerified(boolean bossPasswordVerified);
    }

    private Context context;
    private VerifyCallback verifyCallback;// 验证结果的回调接口
    private EditText et_password;
    private TextView canal;
    private TextView sure;

    public VerifyBossPasswordDialog(Context context, VerifyCallback callback) {
		super(context, R.layout.dialog_verify_boss_password_layout);

        this.context = context;
		this.verifyCallback = callback;

		// setupViews must run before setListeners, since the listeners are attached to the views
		// it assigns.
		setupViews();
        setListeners();
	}

    @Override
    public void show() {
        super.show();

        // Focus is requested after super.show so the password field holds it once the dialog is on
        // screen.
        et_password.requestFocus();
    }

    /**
     * 设置视图的相关属性
     */
    private void setupViews() {
		et_password = (EditText) findViewById(R.id.et_password);
        canal = (TextView) mView.findViewById(R.id.canal);
        sure = (TextView) mView.findViewById(R.id.sure);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
		canal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

        sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                ShopInfo db = null;
                try {
                    db = new ShopInfo(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String savedPassword = db.getBossPassword();
                db.close();
                try {
                    if (savedPassword.equals(Md5Hasher.md5Hex(et_password.getText().toString().trim()))) {
                        verifyCallback.onVerified(true);
                        dismiss();
                    } else {
                        verifyCallback.onVerified(false);
                        et_password.requestFocus();
                        et_password.selectAll();
                        MoneyUtils.showToast(R.string.password_error);
                    }
                } catch (NoSuchAlgorithmException e) {
                    verifyCallback.onVerified(false);
                    et_password.requestFocus();
                    et_password.selectAll();
                    MoneyUtils.showToast(R.string.password_error);
                }
            }
		});
    }

}
