/*
 * Screen for changing a network printer's IP address: the user types the printer's current address
 * and a new one, and the modify button unlocks only when both pass IpUtil.isValidIp. The activity
 * is the ChangeIpView side of a ChangeIpPresenter. Click listeners and text watchers from the
 * shared core are each handed the activity, and onOldIpChanged and onNewIpChanged re-check
 * validity and refresh the button. The presenter's callbacks either post a task with runOnUiThread
 * or, for the show/hide progress methods, touch views directly. onCreate builds the content holder
 * first, then the title bar, presenter, view text and listeners, in that order.
 */
package com.ixsalia.agate.print.type.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.agate.R;
import com.ixsalia.agate.base.ActivityRoot;
import com.ixsalia.ui.ProgressBarCircularIndeterminate;
import com.ixsalia.ui.container.TitleBar;

import app.shared.core.print.type.net.ChangeIpPresenter;
import app.shared.core.print.type.net.ChangeIpView;
import app.shared.core.print.type.net.ConnectButtonClickListener;
import app.shared.core.print.type.net.GenerateButtonClickListener;
import app.shared.core.print.type.net.HideGenerateProgressTask;
import app.shared.core.print.type.net.ModifyButtonClickListener;
import app.shared.core.print.type.net.NewIpButtonClickListener;
import app.shared.core.print.type.net.NewIpTextWatcher;
import app.shared.core.print.type.net.OldIpTextWatcher;
import app.shared.core.print.type.net.SetErrorInfoTask;
import app.shared.core.print.type.net.SetNewAddressTask;
import app.shared.core.ui.KeyboardController;
import app.shared.core.util.IpUtil;
import app.shared.core.util.KeyboardUtil;

public class ChangeNetPrinterIpActivity extends ActivityRoot implements ChangeIpView {
	public TitleBar titleBar;
	public ContentHolder content;
	public ChangeIpPresenter presenter;

	/**
	 * Validity of each address field, and the only input to updateButton. Both start false, so
	 * modify is disabled until each field has been checked and found valid.
	 */
	public boolean oldIpValid = false, newIpValid = false;
	/**
	 * Created in setUpViews from the window, after both inputs are attached through KeyboardUtil;
	 * it is null before that.
	 */
	public KeyboardController keyboardController;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout holds the title bar (the base asks for no window title), so TitleBar.create
		// finds it once ContentHolder.create has set the content.
		content = ContentHolder.create(this);
		titleBar = TitleBar.create(this);
		// The presenter is built and initialised before setUpViews and setListeners. So if init
		// writes into the old-IP field through setOldAddress, no text watcher is attached yet to
		// see it.
		presenter = new ChangeIpPresenter(this,this);
		presenter.init();
		setUpViews();
		setListeners();
		// Evaluates whatever the old-IP field already holds, because its watcher was attached only
		// just before and has not seen that text. With a valid preset address and an empty new
		// field, oldIpValid becomes true but modify stays disabled.
		onOldIpChanged(content.oldIpInput.getText().toString());
		updateButton();
	}
	@Override
	public void setErrorInfo(final String text) {
		// Posted through runOnUiThread, so the presenter may call this from a worker thread.
		// notifyModifySuccess and notifyModifyFailed route their result messages through here as
		// well.
		runOnUiThread(new SetErrorInfoTask(this,text));
	}
	@Override
	public void setOldAddress(String address) {
		content.oldIpInput.setText(address);
	}
	@Override
	public void notifyNoNetwork() {
		// Reacts to a missing network by opening the system Wi-Fi settings screen on top of this
		// activity.
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	public final void onNewIpChanged(String ip){
		// Re-validates the whole field text on each call, so clearing or breaking the new address
		// disables modify again.
		newIpValid = IpUtil.isValidIp(ip);
		updateButton();
	}
	public final void onOldIpChanged(String ip){
		oldIpValid = IpUtil.isValidIp(ip);
		updateButton();
	}
	private void setListeners() {
		content.modifyButton.setOnClickListener(new ModifyButtonClickListener(this));
		// The connect and generate buttons start hidden, but their listeners are attached anyway,
		// so showing them later needs no extra wiring.
		content.connectButton.setVisibility(View.GONE);
		content.connectButton.setOnClickListener(new ConnectButtonClickListener(this));
		content.generateButton.setVisibility(View.GONE);
		content.generateButton.setOnClickListener(new GenerateButtonClickListener(this));
		content.oldIpInput.addTextChangedListener(new OldIpTextWatcher(this));
		content.newIpInput.addTextChangedListener(new NewIpTextWatcher(this));
		content.newIpButton.setOnClickListener(new NewIpButtonClickListener(this));
	}
	private void setUpViews() {
		titleBar.titleText.setText(getString(R.string.change_ip_title));
		titleBar.backButton.setVisibility(View.GONE);
		titleBar.helpButton.setVisibility(View.GONE);

		//attach keyboard
		KeyboardUtil.attach(getWindow(),content.oldIpInput);
		KeyboardUtil.attach(getWindow(),content.newIpInput);
		keyboardController = KeyboardController.create(getWindow());

		content.oldIpLabel.setText(getString(R.string.change_ip_old_ip_label));
		content.newIpLabel.setText(getString(R.string.change_ip_new_ip_label));
		content.modifyButton.setText(getString(R.string.change_ip_modify_button));
		content.connectButton.setText(getString(R.string.change_ip_connect_button));
		content.generateButton.setText(getString(R.string.change_ip_auto_button));
		content.infoText.setText(getString(R.string.change_ip_steps));
		content.newIpInput.setHint(getString(R.string.change_ip_new_ip_hint));
		content.newIpButton.setText(getString(R.string.change_ip_new_ip_hint));
		// Puts the cursor after any address already in the old-IP field, so typing appends rather
		// than inserting at the start.
		content.oldIpInput.setSelection(content.oldIpInput.getText().length());
	}
	private void updateButton(){
		// Both flags must be true. For example, a valid old IP with an empty new field leaves
		// modify disabled.
		if(oldIpValid && newIpValid){
			content.modifyButton.setEnabled(true);
		}else{
			content.modifyButton.setEnabled(false);
		}
	}
	@Override
	public void notifyModifyStart() {
		showModifyProgress();
	}
	@Override
	public void notifyModifySuccess() {
		// Restores the button label before showing the result text. Like showModifyProgress, this
		// touches views directly, so the callback must arrive on the UI thread.
		hideModifyProgress();
		setErrorInfo(getString(R.string.change_ip_modify_success));
	}
	@Override
	public void notifyModifyFailed() {
		hideModifyProgress();
		setErrorInfo(getString(R.string.change_ip_modify_failed));
	}
	@Override
	public void notifyInvalidOldAddress() {
	}
	@Override
	public void notifyInvalidNewAddress() {
	}
	@Override
	public void setNewAddress(final String address) {
		runOnUiThread(new SetNewAddressTask(this,address));
	}
	@Override
	public void showGenerateProgress() {
		// hide text button show circle progress view
		content.newIpProgress.setVisibility(View.VISIBLE);
		// A single space blanks the label so the spinner sits over an empty button, and clicks are
		// cut off so a second generation cannot start while one runs.
		content.newIpButton.setText(" ");
		content.newIpButton.setClickable(false);
	}
	@Override
	public void hideGenerateProgress() {
		// The undo step is posted to the UI thread instead of touching views here, so this may be
		// called from a worker.
		runOnUiThread(new HideGenerateProgressTask(this));
	}
	@Override
	public void showModifyProgress() {
		content.modifyProgress.setVisibility(View.VISIBLE);
		content.modifyButton.setText(" ");
	}
	@Override
	public void hideModifyProgress() {
		content.modifyProgress.setVisibility(View.GONE);
		// The label is re-read from resources because showModifyProgress overwrote it with a
		// space.
		content.modifyButton.setText(getString(R.string.change_ip_modify_button));
	}
	public class EmptyTextWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	public static class ContentHolder {
		/**
		 * Layout inflated by create. Every id looked up below must exist in it, or findViewById
		 * returns null and the setVisibility calls in the constructor throw.
		 */
		public final static int layoutId = R.layout.activity_change_ip;
		public TextView oldIpLabel,newIpLabel;
		public EditText oldIpInput,newIpInput;
		public Button newIpButton,modifyButton,connectButton,generateButton;
		public ProgressBarCircularIndeterminate newIpProgress,modifyProgress;
		public TextView errorInfoText,infoText;
		public ViewGroup keyboardLayout;
		public ContentHolder(View root){
			oldIpLabel = (TextView) root.findViewById(R.id.tv_old_ip_label);
			newIpLabel = (TextView) root.findViewById(R.id.tv_new_ip_label);
			oldIpInput = (EditText) root.findViewById(R.id.et_old_ip);
			newIpInput = (EditText) root.findViewById(R.id.et_new_ip);
			newIpButton = (Button) root.findViewById(R.id.btn_new_ip);
			newIpProgress = (ProgressBarCircularIndeterminate) root.findViewById(R.id.pb_new_ip);
			connectButton = (Button) root.findViewById(R.id.btn_connect);
			generateButton = (Button) root.findViewById(R.id.btn_gen);
			modifyButton = (Button) root.findViewById(R.id.btn_modify);
			modifyProgress = (ProgressBarCircularIndeterminate) root.findViewById(R.id.pb_modify);
			errorInfoText = (TextView) root.findViewById(R.id.tv_error_info);
			infoText = (TextView) root.findViewById(R.id.tv_info);
			keyboardLayout = (ViewGroup) root.findViewById(R.id.layout_keyboard);
			newIpProgress.setVisibility(View.GONE);
			// Both spinners start hidden; showGenerateProgress and showModifyProgress reveal them.
			modifyProgress.setVisibility(View.GONE);

		}
		public static ContentHolder create(Activity activity){
			// Inflated without a parent and then set as the whole content view before the holder
			// reads its children.
			View root = LayoutInflater.from(activity).inflate(layoutId,null);
			activity.setContentView(root);
			return new ContentHolder(root);
		}
	}
}
