/*
 * Shows a waiting dialog whose message line is hidden by the plain show and made visible with text
 * by show(String) or setTvMessage.
 */
package com.ixsalia.agate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.agate.R;

public class WaitingDialog extends Dialog {
    private TextView tvMessage;
    private View rlBackground;

    public WaitingDialog(Context context) {
		super(context, R.style.pos_waitingdialog);

		setContentView(R.layout.a_waiting_dialog_layout);
        tvMessage=(TextView) findViewById(R.id.tvMessage);
        rlBackground=findViewById(R.id.rl_background);
	}

    /**
     * The message is hidden and cleared after the window is shown, so text from an earlier
     * show(String) does not appear.
     */
    @Override
    public void show() {
        super.show();

        if(tvMessage.getVisibility()==View.VISIBLE){
            tvMessage.setVisibility(View.GONE);
        }
        tvMessage.setText("");
    }

    public void show(String message){
        super.show();
        setTvMessage(message);
    }

    /**
     * Makes a GONE message line visible before setting its text, so calling this while the dialog
     * is open updates the line in place.
     */
    public void setTvMessage(String message){
        if(tvMessage.getVisibility()==View.GONE){
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }else{
            tvMessage.setText(message);
        }
    }

}
