/*
 * Bundles reusable Android UI callbacks as nested classes of an interface. The listeners finish an
 * activity, start an activity with or without a request code, open a date dialog seeded from a
 * TextView's year-month-day text, toggle a view's state, and veto CheckBox changes. An InputFilter
 * checks an EditText's would-be text against a regex. Each listener runs its fixed step in onClick
 * or onCheckedChanged and exposes empty or false-returning hooks that subclasses override to
 * intercept that step or react after it.
 */
package com.ixsalia.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

public interface CommonlyListener {
    /**
     * 返回按钮监听
     */
    class FinishOnClickListener implements View.OnClickListener {
        private Activity activity;

        public FinishOnClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // When interceptFinish returns true, neither finish() nor onAfterFinish runs;
            // otherwise onAfterFinish runs right after finish() is requested.
            if (!interceptFinish(v)) {
                activity.finish();
                onAfterFinish(v);
            }
        }

        /**
         * 是否拦截 finish 方法
         *
         * @param v 被点击的 view
         */
        public boolean interceptFinish(View v) {
            // Default never intercepts; override and return true to keep the activity open for
            // this click.
            return false;
        }

        public void onAfterFinish(View v) {

        }
    }


    /**
     * 跳转界面监听
     */
    class StartActivityOnClickListener implements View.OnClickListener {
        protected Context context;
        protected Intent intent;
        /**
         * 0 means start without waiting for a result; any other value goes through
         * startActivityForResult, which needs context to be an Activity.
         */
        protected int requestCode;

        /**
         * Private so that every public constructor also sets intent and requestCode.
         */
        private StartActivityOnClickListener(Context context) {
            this.context = context;
        }

        /**
         * The only constructor taking a plain Context; it fixes requestCode at 0, so onClick never
         * casts this context to Activity.
         */
        public StartActivityOnClickListener(Context context, Class<?> cls) {
            this(context);
            requestCode = 0;
            intent = new Intent(context, cls);
        }

        public StartActivityOnClickListener(Activity activity, Class<?> cls, int requestCode) {
            this(activity);
            this.requestCode = requestCode;
            intent = new Intent(activity, cls);
        }

        public StartActivityOnClickListener(Activity activity, Class<?> cls, Bundle bundle) {
            this(activity);
            requestCode = 0;
            intent = new Intent(activity, cls).putExtras(bundle);
        }

        public StartActivityOnClickListener(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
            this(activity);
            this.requestCode = requestCode;
            intent = new Intent(activity, cls).putExtras(bundle);
        }

        /**
         * Keeps the caller's Intent object itself, so changes the caller makes to it before a
         * click are seen at click time.
         */
        public StartActivityOnClickListener(Activity activity, Intent intent) {
            this(activity);
            this.requestCode = 0;
            this.intent = intent;
        }

        public StartActivityOnClickListener(Activity activity, Intent intent, int requestCode) {
            this(activity);
            this.requestCode = requestCode;
            this.intent = intent;
        }

        /**
         * Final, so subclasses change behaviour only through interceptStart and onAfterStart; both
         * hooks receive the same intent object that is launched.
         */
        @Override
        public final void onClick(View v) {
            if (interceptStart(intent))
                return;

            // A requestCode of 0 passed to an Activity constructor also takes this plain
            // startActivity path.
            if (requestCode == 0)
                context.startActivity(intent);
            else
                ((Activity)context).startActivityForResult(intent, requestCode);

            onAfterStart(intent);
        }

        protected boolean interceptStart(Intent intent) {
            return false;
        }

        protected void onAfterStart(Intent intent) {

        }
    }


    /**
     * 唤起日期选择器监听
     */
    class DatePickerClickListener implements View.OnClickListener {
        Context context;
        TextView textView;

        public DatePickerClickListener(Context context, TextView view) {
            this.context = context;
            textView = view;
        }

        @Override
        public void onClick(View v) {
            // The text must split on '-' into at least three parts; fewer makes the click do
            // nothing, and a non-numeric part makes Integer.parseInt throw NumberFormatException.
            String date = textView.getText().toString();
            String[] s = date.split("-");
            if (s.length < 3) {
                return;
            }
            int year = Integer.parseInt(s[0]);
            // The dialog takes zero-based months, so the text's month is decremented here and
            // incremented again when written back.
            int month = Integer.parseInt(s[1]) - 1;
            int day = Integer.parseInt(s[2]);
            new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                    // onDatePicked runs before setText, so an override still sees the previous
                    // text in textView.
                    onDatePicked();
                    // Written back without zero padding, e.g. month index 2 and day 5 end in -3-5,
                    // which the split above parses again on the next click.
                    textView.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, year, month, day).show();
        }

        /**
         * 当日期选择器被选中
         */
        protected void onDatePicked() {

        }
    }


    /**
     * 用于 EditText 限制输入格式
     */
    class DecimalInputFilter implements InputFilter {
        String pattern;   //正则表达式


        /**
         * @param pattern 正则表达式
         */
        public DecimalInputFilter(String pattern) {
            // The pattern is matched against the whole candidate text with Pattern.matches, so it
            // needs no ^ or $ anchors.
            this.pattern = pattern;
        }

        /**
         * @param preDigits 整数部分允许的长度
         * @param sufDigits 小数部分允许的长度
         */
        public DecimalInputFilter(int preDigits, int sufDigits) {
            // With preDigits 3 and sufDigits 2 this is [-+]?(\d{1,3}(\.\d{0,2})?)?, which accepts
            // "-123.4", "12." and a sign typed first, but rejects "1234" and ".5".
            pattern = "[-+]?(\\d{1," + preDigits + "}(\\.\\d{0," + sufDigits + "})?)?";
        }

        /**
         * Returning null keeps the typed source unchanged and returning "" drops it, so an edit is
         * either taken whole or refused.
         */
        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                                   Spanned dest, int dstart, int dend) {

            // Length of the dest range being replaced; 0 for plain typing or pasting at the
            // cursor. Deletions over a non-empty range are accepted before any check, so removing
            // the 1 from 1.5 leaves .5 even though the (3,2) pattern rejects it.
            int changeLength = dend - dstart;

            //要替换或选中的文本不为空
            if (changeLength > 0) {

                //拟替换源串为空，说明仅仅删除文字
                if (source.length() == 0)
                    return null;

                //要替换或选中文本全部为目标串的内容，说明全选替换
                if (changeLength == dest.length()) {
                    // The whole text is replaced at once, so the candidate text is just source and
                    // it alone is checked.
                    if (Pattern.matches(pattern, source)) {
                        return null;
                    } else {
                        return "";
                    }
                }
            }

            //尝试替换指定文本，并校验(比如直接选中全部，getText后直接setText)
            SpannableString sb = new SpannableString(dest);
            // Builds the text as it would read after the edit: dest before dstart, then source,
            // then dest from dend. With (3,2), dest 12.3 and 4 typed at the end gives 12.34,
            // accepted; a further 5 gives 12.345, refused.
            CharSequence replace = TextUtils.concat(sb.subSequence(0, dstart), source, sb.subSequence(dend, sb.length()));

            if (Pattern.matches(pattern, replace))
                return null;

            return "";
        }
    }


    /**
     * 用于点击切换选中状态
     * <p>
     * 一般情况下，控件非 {@link EditText} 和 {@link CheckBox} 则默认调用控件的 {@link View#setSelected(boolean)}
     */
    class SelectableClickListener implements View.OnClickListener {
        /**
         * The view whose state is toggled; it can differ from the clicked view passed to onClick,
         * so one control can toggle another.
         */
        private View view;
        private OnSelectChangeListener listener;
        private Context context;
        private boolean showKeyboard = true; //EditText 点击后是否先显示键盘

        public SelectableClickListener(Context context, View view) {
            this(context, view, true);
        }

        public SelectableClickListener(Context context, View view, boolean showKeyboard) {
            this.context = context;
            this.view = view;
            this.showKeyboard = showKeyboard;
        }

        @Override
        public void onClick(View clickedView) {
            // Called on every click with the current enabled state, even when it has not changed,
            // and before the disabled check, so it also runs for disabled views.
            onEnabledChanged(view.isEnabled());

            if (!view.isEnabled()) {
                return;
            }

            // Returning true stops the click before any toggle, onAfterClick or listener call.
            if (onBeforeClick(clickedView, view)) {
                return;
            }

            // An EditText gets focus, plus the keyboard only when showKeyboard is true; its
            // selected state is not changed, yet view.isSelected() is still reported to the
            // listener.
            if (view instanceof EditText) {
                view.requestFocus();
                if (showKeyboard) {
                    MoneyUtils.showKeyboard(context, view);
                }
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).toggle();
            } else {
                // Any other view flips its selected flag.
                view.setSelected(!view.isSelected());
            }

            onAfterClick(clickedView, view);

            if (listener != null) {
                // Reports the checked state for a CheckBox, otherwise view.isSelected(), after the
                // toggle and after onAfterClick.
                listener.onSelectChanged(clickedView,
                        view instanceof CheckBox ? ((CheckBox) view).isChecked() : view.isSelected());
            }
        }

        /**
         * 设置选中监听
         *
         * @param listener 选中状态监听
         */
        public void setOnSelectChangeListener(OnSelectChangeListener listener) {
            // Only one listener is kept; a later call replaces the earlier one, and null turns
            // reporting off.
            this.listener = listener;
        }

        /**
         * 当前控件 enable 属性变化时
         *
         * @param isEnabled 是否 enabled
         */
        protected void onEnabledChanged(boolean isEnabled) {

        }

        /**
         * 当前控件点击处理之前
         *
         * @param clickedView  被点击的 view
         * @param selectedView 被选中的 view
         * @return true-则当前事件终止
         */
        protected boolean onBeforeClick(View clickedView, View selectedView) {
            return false;
        }

        /**
         * 当前控件点击处理之后
         *
         * @param clickedView  被点击的 view
         * @param selectedView 被选中的 view
         */
        protected void onAfterClick(View clickedView, View selectedView) {

        }

        /**
         * 选中状态监听接口
         */
        public interface OnSelectChangeListener {
            /**
             * 当前控件被点击时
             *
             * @param clickedView  被点击的 view
             * @param isSelected   控件是否选中状态
             */
            void onSelectChanged(View clickedView, boolean isSelected);
        }
    }


    /**
     * 当 checkbox 状态改变时
     */
    class CheckViewChange implements CompoundButton.OnCheckedChangeListener {
        private Context mContext;
        /**
         * Passed to onBeforeClick as the related view; this class itself never reads or changes
         * its state.
         */
        private CheckBox otherCheck;

        public CheckViewChange(Context context, CheckBox check) {
            mContext = context;

            otherCheck = check;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Programmatic setChecked calls fail the isPressed check below, so the hooks react
            // only to user touches; disabled buttons are skipped as well.
            if (!buttonView.isEnabled()) {
                return;
            }

            if (!buttonView.isPressed()) {
                return;
            }

            if (onBeforeClick(buttonView, otherCheck)) {
                // A veto restores the previous state by setting the opposite of isChecked, and
                // onAfterClick is not called.
                buttonView.setChecked(!isChecked);
                return;
            }

            onAfterClick(buttonView);
        }

        /**
         * 当前控件点击处理之前
         *
         * @param clickedView  被点击的 view
         * @param selectedView 关联的另一个 checkbox
         * @return true-则当前事件终止
         */
        protected boolean onBeforeClick(CompoundButton clickedView, View selectedView) {
            return false;
        }

        /**
         * 当前控件点击处理之后
         *
         * @param clickedView  被点击的 view
         */
        protected void onAfterClick(CompoundButton clickedView) {

        }
    }
}
