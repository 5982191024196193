/*
 * A text-entry dialog with confirm and cancel buttons, built on the layout view that DialogRoot
 * inflates. The constructor keeps the soft keyboard hidden at first, finds the views and wires the
 * listeners. The confirm button and the Enter key follow the same path. Empty text shows a toast.
 * Otherwise the text goes to OnRightBtnClickListener, and the dialog closes only if the listener
 * returns true. A listener must be set before non-empty input is confirmed. show() refills the
 * field from the EditText's tag.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.resources.R;
import com.ixsalia.ui.keybord.KeyboardUtil;
import app.util.ObjectUtil;

/**
 * 带有软键盘的自定义消息框基类
 */
public class SoftInputDialog extends DialogRoot {
    private Button mBtCall;
    private Button mBtCancel;
    private EditText mNumber;
    private Context mContext;
    private OnRightBtnClickListener mListener;


    public interface OnRightBtnClickListener {
        /**
         * Return true to close the dialog, or false to keep it open with the input left in place.
         */
        boolean onRightBtnClick(View v, String number);
    }

    public SoftInputDialog(Context context) {
        super(context, R.layout.dialog_base_soft_input);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mContext = context;
        initView();
        // 初始化监听
        initListener();
    }

    private void initListener() {
        mBtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mNumber.getText().toString();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(mContext, mContext.getString(R.string.code_could_not_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed only when the listener accepts the text.
                    if(mListener.onRightBtnClick(v, number)) {
                        dismiss();
                    }
                }
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismiss();
            }
        });
    }

    /**
     * 设置确认按钮的名称
     */
    public void setRightBtnText(int id) {
        mBtCall.setText(id);
    }

    /**
     * 设置取消按钮的名称
     */
    public void setLeftBtnText(int id) {
        mBtCancel.setText(id);
    }


    public void setHintText(int resId) {
        mNumber.setHint(resId);
    }

    public void setEditTextContent(int resId) {
        mNumber.setText(resId);
    }


    /**
     * 设置按钮的点击监听器
     */
    public void setOnRightBtnClickListener(final OnRightBtnClickListener listener) {
        mListener = listener;
    }



    private void initView() {
        mNumber = (EditText) mView.findViewById(R.id.et_input);
        mBtCancel = (Button) mView.findViewById(R.id.btn_left);
        mBtCall = (Button) mView.findViewById(R.id.btn_right);
        KeyboardUtil.initWindow(getWindow());
        mNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key-up Enter events are handled. Editor actions that arrive with a null
                // event do nothing.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        String number = mNumber.getText().toString();
                        if (TextUtils.isEmpty(number)) {
                            Toast.makeText(mContext, "优惠码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if(mListener.onRightBtnClick(v, mNumber.getText().toString())) {
                                dismiss();
                            }
                        }
                        return true;
                    }
                }
                // Every editor action is reported as consumed, so the default IME action handling
                // never runs.
                return true;
            }
        });

    }

    @Override
    public void show() {
        // 用tag中的值重置输入框，没有则清空
        mNumber.setText(ObjectUtil.isEqual("" + mNumber.getTag(), "null") ? "" : "" + mNumber.getTag());
        // The prefilled text is selected, so typing replaces it.
        mNumber.selectAll();
        super.show();
    }



}
