/*
 * Dialog for calling out a queue number: the Call button or the Enter key hands the trimmed text
 * to VoicePlayer, and Cancel dismisses the dialog. The last number entered is kept in the
 * EditText's tag by playVoice and restored, fully selected, by show, so reopening the same dialog
 * offers the previous number again.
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

import com.ixsalia.res.R;
import com.ixsalia.ui.keybord.KeyboardUtil;
import app.util.ObjectUtil;
import com.ixsalia.util.VoicePlayer;

/**
 * 排队叫号
 *
 */
public class QueuingMachineDialog extends DialogRoot{

    private Button mBtCancel;
    private Button mBtCall;
    private EditText mNumber;
    private Context mContext;

    public QueuingMachineDialog(Context context) {
        super(context, R.layout.dialog_queuing_machine);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //键盘隐藏
        mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        mBtCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice();
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void playVoice() {
        String textString=mNumber.getText().toString().trim();
        mNumber.setTag(textString);
        // The tag is set even when the text is empty, so an empty entry also clears what show will
        // restore; only non-empty text is spoken.
        if(!TextUtils.isEmpty(textString)) {
            VoicePlayer.getInstance(mContext).play(textString);
        }
    }

    private void initView() {
        mNumber = mView.findViewById(R.id.ed_queuing_machine);
        mBtCancel = mView.findViewById(R.id.cancel);
        mBtCall = mView.findViewById(R.id.call);
        KeyboardUtil.initWindow(getWindow());//绑定自定义键盘
        mNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null Enter key event on release triggers playback, so one press
                // speaks once; returning true consumes every editor action, including those that
                // arrive without an event.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            playVoice();
                        }
                    }
                }
                return true;
            }
        });
    }
    @Override
    public void show() {
        // Before the first playVoice call the tag is null, and string concatenation turns it into
        // "null", which is mapped back to empty text.
        String tag=""+mNumber.getTag();
        mNumber.setText(ObjectUtil.isEqual(tag,"null")?"":""+mNumber.getTag());
        // Selecting all the text lets the next typed digit replace the restored number.
        mNumber.selectAll();
        super.show();
    }
}
