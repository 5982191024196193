/*
 * Shows a dialog half the screen wide that collects a return's name, address and reason, and hands
 * them to a ReturnInfoCallback. The reason field is not typed into: touching it opens a
 * PosSelectDialog with three fixed reasons, and the chosen text fills the field. Each show()
 * clears all three fields and focuses the name field. Confirm checks the fields in order and stops
 * at the first empty one. When all are filled it builds a ReturnInfoEntity, passes it to the
 * callback and dismisses. The constructor must run initView before initListener.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.entity.ReturnInfoEntity;
import com.ixsalia.resources.R;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.ui.dialog.DialogUtils;
import com.ixsalia.ui.dialog.PosSelectDialog;
import com.ixsalia.util.MoneyUtils;
import app.util.StringUtils;

public class ReturnedInfoDialog extends DialogRoot {
	private View tvConfirmReturned; // 确认退货
	private View tvCancelReturned; // 取消退货
	private EditText edUserName;
	private EditText edAddress;
	private EditText etReason;
	
	PosSelectDialog dialog;
	private String []items;
	
	private ReturnInfoCallback infoCallBack;

	public ReturnedInfoDialog(Context context, ReturnInfoCallback infoCallBack) {
		super(context, R.layout.returned_info_dialog_layout);
		// The width is half the display width in pixels, e.g. a 1080-pixel-wide screen gives 540.
		getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels / 2;
		this.infoCallBack = infoCallBack;
		// This order is required. initListener builds the picker from items and attaches listeners
		// to views, and initView is what sets both; reversed, the picker would get null items and
		// the listener setup would throw on null views.
		initView();
		initListener();
	}

	private void initListener() {
		tvConfirmReturned.setOnClickListener(confirmListener);
		tvCancelReturned.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Creates the picker once per dialog instance.
		if(null == dialog){
			dialog = new PosSelectDialog(mActivity, items, new PosSelectDialog.OnSelectListener() {
				
				@Override
				public void onCancelable(boolean isShown) {
					DialogUtils.applyCancelable(this, isShown);
				}
				
				@Override
				public void onSelect(int position) {
					// position indexes items, so the reason field receives exactly one of the
					// three resource strings.
					etReason.setText(items[position]);
				}
			});
		}
		// Returning true consumes every touch, so the EditText never handles it itself and the
		// picker opens instead of the keyboard. The isShowing check stops repeated show calls
		// across the down, move and up events of one tap.
		etReason.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!dialog.isShowing()){
					dialog.show();
				}
				return true;
			}
		});
	}

	private void initView() {
		
		View userNameLayout = mView.findViewById(R.id.layout_returned_user_name);
		edUserName = (EditText) userNameLayout.findViewById(R.id.item_layout_et_right);
		TextView tvUserName = (TextView) userNameLayout.findViewById(R.id.item_layout_tv_left);
		tvUserName.setText(R.string.pt_productNameTxt);
		
		View addressLayout = mView.findViewById(R.id.layout_returned_address);
		edAddress = (EditText) addressLayout.findViewById(R.id.item_layout_et_right);
		TextView tvAddress = (TextView) addressLayout.findViewById(R.id.item_layout_tv_left);
		tvAddress.setText(R.string.return_address);
		
		View reasonLayout = mView.findViewById(R.id.layout_returned_reason);
		etReason = (EditText) reasonLayout.findViewById(R.id.item_layout_et_right);
		TextView tvReason = (TextView) reasonLayout.findViewById(R.id.item_layout_tv_left);
		tvReason.setText(R.string.return_reason);
		
		tvConfirmReturned = mView.findViewById(R.id.tv_confirm_returned);
		tvCancelReturned = mView.findViewById(R.id.tv_cancel_returned);

		// The order of these strings is the order of picker positions that onSelect uses.
		items = new String[]{
				mActivity.getString(R.string.wrong_item),
				mActivity.getString(R.string.spoil_itzem),
				mActivity.getString(R.string.too_many)};
	}

	/**
	 * initValue runs after super.show, so every opening starts with empty fields, even if the
	 * dialog was confirmed or cancelled before.
	 */
	@Override
	public void show() {
		super.show();
		initValue();
	}

	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			// 检查必填数据是否完整
			if (checkData()) {
				ReturnInfoEntity returnInfoEntity = getReturnInfoEntity();
				
				// infoCallBack comes from the constructor and must not be null. The callback runs
				// before dismiss.
				infoCallBack.onInfoConfirmed(returnInfoEntity);
				
				dismiss();
			}
		}
	};

	/**
	 * 检查数据是否完整
	 */
	private boolean checkData() {
		
		// 退货人
		String userName = edUserName.getText().toString().trim();
		// Name, then address, then reason. The first empty one gets a toast and, except for
		// reason, focus. Reason gets no focus because touching it opens the picker.
		if(StringUtils.isEmpty(userName)){
			MoneyUtils.showToast(R.string.return_name_tip);
			edUserName.requestFocus();
			return false;
		}
		
		// 退货地址
		String address = edAddress.getText().toString().trim();
		if(StringUtils.isEmpty(address)){
			MoneyUtils.showToast(R.string.return_address_tip);
			edAddress.requestFocus();
			return false;
		}
		
		// 退货原因
		String reason = etReason.getText().toString().trim();
		if(StringUtils.isEmpty(reason)){
			MoneyUtils.showToast(R.string.return_reason_tip);
			return false;
		}
	
		return true;
	}

	/**
	 * 获得用户输入的退货信息
	 */
	private ReturnInfoEntity getReturnInfoEntity() {
		// Re-reads and trims the same fields that checkData just checked, so the entity never
		// holds an empty value.
		ReturnInfoEntity entity = new ReturnInfoEntity();
		entity.userName = edUserName.getText().toString().trim();
		entity.address = edAddress.getText().toString().trim();
		entity.reason = etReason.getText().toString().trim();
		return entity;
	}

	/**
	 * 重置数据
	 */
	private void initValue() {
		 // Clears all three fields so values from an earlier return do not carry over.
		 edUserName.setText("");
		 edAddress.setText("");
		 etReason.setText("");
		 edUserName.requestFocus();
	}

	public interface ReturnInfoCallback {
		void onInfoConfirmed(ReturnInfoEntity returnInfoEntity);
	}
}
