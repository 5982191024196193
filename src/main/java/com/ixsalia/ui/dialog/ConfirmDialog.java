/*
 * Builds a modal confirmation dialog with up to three buttons, a title row, a scrolling message
 * and an optional edit field. Each constructor stores its settings and inflates a layout into
 * contentRoot. bindViews then looks up the child views and styles the buttons for buttonMode, and
 * bindClickListeners wires them to the callback. The content is attached to the window only in
 * show(), which also sizes the window from the display and fixes the height when the content would
 * not fit on screen.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import helper.ViewHelper;
import app.util.DensityUtils;

import com.ixsalia.infrastructure.R;

public class ConfirmDialog extends DimmedDialog {

    /**
     * Implementations get one call per button press. The callback may be null, in which case a
     * press only dismisses, and only when dismissOnClick is set.
     */
    public static interface ConfirmCallback{
        /** 右按钮点击时回调 */
        void onRightClick();
        /** 左按钮点击时回调 */
        void onLeftClick();
        /** 三个按钮的最中间的按钮点击时回调 */
        void onThirdClick();
    }

    private ConfirmCallback callback;
    //布局的根视图
    View contentRoot;
    //标题部分的父控件
    LinearLayout topLayout;
    //最底部的三个按钮的父控件
    LinearLayout thirdLayout;
    //对话框的标题
    TextView titleView;
    //对话框的文字
    TextView messageView;
    //根据布局情况决定是否需要该控件
    EditText editText;
    ScrollView scrollView;
    /**
     * 三个按钮
     */
    Button thirdButton, leftButton, rightButton;
    private Context context;
    /**
     * Chooses the button arrangement: 2 is a red confirm plus a cancel, 3 is a single red confirm,
     * and 4 shows the third button row. Any other value, including the default 1, keeps the
     * buttons as the layout inflates them.
     */
    int buttonMode;
    private boolean dismissOnClick;
    /**
     * Fractions of the display size applied in show(); 0 leaves that dimension as the window
     * already has it. The constructors raise widthRatio to 0.6 in portrait.
     */
    private double widthRatio = 0.3, heightRatio = 0;
    //对话框的的最大宽度,默认不限制
    private int maxWidthPx = 0;
    //对话框的的最大高度,默认不限制
    private int maxHeightPx = 0;

    public ConfirmDialog(Context context, ConfirmCallback callback) {
        this(context, 1, callback, true);
    }

    /**
     * Each listener dismisses first when dismissOnClick is true and only then notifies the
     * callback, so the callback runs after dismissal has been requested.
     */
    private void bindClickListeners() {
        thirdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onThirdClick();
                }
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dismiss();
                }
                if (callback != null) {
                    if (buttonMode != 4)
                        callback.onThirdClick();
                    callback.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnClick) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });

    }

    /**
     * Must run after inflateContent, because every lookup goes through contentRoot, and after
     * buttonMode and context are set, since the switch reads both.
     */
    private void bindViews() {
        setCancelable(false);
        topLayout = contentRoot.findViewById(R.id.ss_top);
        thirdLayout = contentRoot.findViewById(R.id.confirm_third_lay);
        titleView = contentRoot.findViewById(R.id.ss_title);
        thirdButton = contentRoot.findViewById(R.id.confirm_third);
        leftButton = contentRoot.findViewById(R.id.confirm_left);
        rightButton = contentRoot.findViewById(R.id.confirm_right);
        scrollView = contentRoot.findViewById(R.id.ss_ScrollView);
        switch (buttonMode) {
            case 2://两个按钮，一个红色的确定，一个取消
                leftButton.setText(context.getString(R.string.pos_dialog_confirm_yes));
                leftButton.setTextColor(context.getResources().getColor(R.color.red_color_10500));

                rightButton.setText(context.getString(R.string.pos_dialog_confirm_no));
                rightButton.setTextColor(context.getResources().getColor(R.color.new_pos_dialog_button_text));
                break;
            case 3://一个按钮，红色确定
                rightButton.setVisibility(View.GONE);
                leftButton.setTextColor(context.getResources().getColor(R.color.red_color_10500));
                leftButton.setBackgroundResource(R.drawable.confirm_button_selector_bottomcenter);
                break;
            case 4://三个按钮
                leftButton.setBackgroundResource(R.drawable.confirm_button_selector_bottomcenter);

                thirdLayout.setVisibility(View.VISIBLE);
                break;
        }
        messageView = contentRoot.findViewById(R.id.ss_text);
        editText = contentRoot.findViewById(R.id.ss_edit);
    }

    /**
     * In mode 4 the third button is the primary action, otherwise the left one; setPrimaryText and
     * setConfirmText both label whichever it is.
     */
    public Button getPrimaryButton() {
        return buttonMode == 4 ? thirdButton : leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public void setPrimaryText(String text) {
        getPrimaryButton().setText(text);
    }

    /**
     * Only replaces contentRoot. The view fields still point at the views bindViews found during
     * construction, while show() attaches whatever contentRoot holds at that time.
     */
    public void inflateContent(int resId) {
        contentRoot = LayoutInflater.from(context).inflate(resId, null);
    }

    public void setConfirmText(String text) {
        getPrimaryButton().setText(text);
    }

    public void setMessage(CharSequence text) {
        messageView.setText(text);
    }

    public void setRightText(CharSequence text) {
        getRightButton().setText(text);
    }
    /**
     * A null title hides the title row, gives the scroll view the topcenter selector background
     * and pads the message 41dp above and 18dp below. A non-null title undoes all three changes
     * and sets the text.
     */
    public void setTitleText(String text){
        if(text==null){
            //移除标题控件,让整体上移
            topLayout.setVisibility(View.GONE);
            scrollView.setBackgroundResource(R.drawable.confirm_button_selector_topcenter);
           //改变消息主体的样式
            messageView.setPadding(0, DensityUtils.dpToPx(41f, context.getResources()), 0, DensityUtils.dpToPx(18f, context.getResources()));
        }else{
            //修复上面移除的影响
            messageView.setPadding(0,0,0,0);
            scrollView.setBackgroundColor(Color.WHITE);
            topLayout.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }

    }

    public ConfirmDialog(Context context, int buttonMode,ConfirmCallback callback) {
        this(context,buttonMode,callback,true);
    }
    public ConfirmDialog(Context context, int buttonMode, ConfirmCallback callback, boolean dismissOnClick) {
        super(context, R.style.pos_dialog);
        this.buttonMode = buttonMode;
        this.context = context;
        this.dismissOnClick = dismissOnClick;
        this.callback = callback;
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            widthRatio = 0.6;
        inflateContent(R.layout.pos_confirm_dialog_20150129);
        bindViews();
        bindClickListeners();
    }

    /**
     * Same sequence as the four-argument constructor, but with the caller's layout, which must
     * contain every view id bindViews looks up.
     */
    public ConfirmDialog(Context context, int buttonMode, ConfirmCallback callback, boolean dismissOnClick, int layout) {
        super(context, R.style.pos_dialog);
        this.buttonMode = buttonMode;
        this.context = context;
        this.dismissOnClick = dismissOnClick;
        this.callback = callback;
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        widthRatio = 0.6;
        inflateContent(layout);
        bindViews();
        bindClickListeners();
    }

    @Override
    public void show() {
        // Attaches contentRoot just before showing. The size changes below are made after
        // super.show() and take effect through the setAttributes call at the end.
        super.setContentView(contentRoot);
        super.show();
        new ViewHelper().applyTo(contentRoot);
        // The scrollbar stays hidden until the first touch. The listener returns false, so that
        // touch still scrolls normally.
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.setVerticalScrollBarEnabled(true);
                return false;
            }
        });

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With widthRatio 0.6 on a 1080px wide display the width becomes 648px. A positive
        // maxWidthPx or maxHeightPx then replaces the computed value outright, larger or smaller.
        if (heightRatio > 0)
            lp.height = (int) (display.getHeight() * heightRatio);
        if (widthRatio > 0)
            lp.width = (int) (display.getWidth() * widthRatio);
        if(maxWidthPx > 0){
            lp.width = maxWidthPx;
        }
        if(maxHeightPx > 0){
            lp.height = maxHeightPx;
        }

        //内容高度超过屏幕尺寸时，固定对话框高度
        contentRoot.measure(lp.width > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Width is measured exactly only for a positive pixel width, since MATCH_PARENT and
        // WRAP_CONTENT are negative constants. The unspecified height spec makes measuredHeight
        // the full content height.
        int measuredHeight = contentRoot.getMeasuredHeight();
        int screenHeight = DensityUtils.getScreenSize(context)[1];
        // Content at least as tall as the screen gets a fixed height: dpToPx(236) plus 10 pixels
        // plus dpToPxOffset(180), whatever the content size.
        if (measuredHeight >= screenHeight) {
            lp.height = DensityUtils.dpToPx(context, 236) + 10 + DensityUtils.dpToPxOffset(context, 180);
        }

        getWindow().setAttributes(lp);
    }
}
