/*
 * Shows the wechat_newbie layout as a dialog that fills the screen and cannot be cancelled. The
 * constructor inflates the view and attaches the close button's listener, which is given this
 * dialog. show attaches the view as content, displays the dialog, and then stretches the window to
 * the display's width and height.
 */
package com.ixsalia.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ixsalia.infrastructure.R;
import app.core.ui.dialog.WeChatNewbieCloseClickListener;

public class WeChatNewbie extends Dialog {

    public Context context;

    public WeChatNewbie(Context context) {
        super(context, R.style.pos_dialog);
        this.context = context;
        // Back presses and touches outside are ignored, so the listener attached below is the
        // close path this class sets up.
        super.setCancelable(false);

        // get the popup view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout's own root size, so the size applied in
        // show decides the window size.
        view = inflater.inflate(R.layout.wechat_newbie, null);

        // 点“关闭”按钮，关闭该界面
        view.findViewById(R.id.wechat_newbie_close).setOnClickListener(new WeChatNewbieCloseClickListener(this));
    }

    public View view;

    @Override
    public void show() {
        // The content is set here rather than in the constructor, so each show passes the same
        // inflated view again.
        super.setContentView(view);
        super.show();

        // Size is applied after super.show() so it overrides the window's default dimensions.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The width and height copied below are the display's in pixels, so the dialog covers the
        // whole screen.
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = display.getWidth(); // 宽度设置为屏幕宽度
        params.height = display.getHeight(); // 高度设置为屏幕高度
        getWindow().setAttributes(params);
    }

}
