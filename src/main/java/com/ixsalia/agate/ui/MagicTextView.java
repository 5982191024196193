/*
 * Shows a percentage that counts toward a new value in steps posted through a Handler every 100
 * ms. setValue sets the DecimalFormat pattern, shows the previous value, and computes a step of
 * one twelfth of the change rounded to two decimals. It then starts the count through doScroll.
 * onScrollChanged restarts the count through the same Handler. While counting and at the end,
 * values above 99 are shown as 99%. setValue must run before any REFRESH message is handled,
 * because fnum is created there.
 */
package com.ixsalia.agate.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MagicTextView extends TextView {
    /**
     * The state sent by onScrollChanged; doScroll restarts the count only when the state differs
     * or no count is running.
     */
    private static final int UP = 1;

    private static final int OFFSET = 20; // 文本上下滚动的位移
    private static final int SCROLL = 0x02;
    private static final int REFRESH = 0x01;

    private double mCurValue;
    private double mGoalValue;

    private int mHeight; // 滚动的位移值

    /**
     * A multiplier that doScroll resets to 1; it applies both to the comparison and to the step.
     */
    private int rate = 1;
    private double mValue = 0;
    /**
     * The step added on each tick. Going from 0 to 50 gives 50/12 = 4.1666, rounded to 4.17, so
     * twelve ticks of 100 ms reach the target.
     */
    private double mRate;

    private int mState = 0;

    DecimalFormat fnum;

    /**
     * True while a tick is pending; it stops a repeat request with the same state from starting a
     * second chain of messages.
     */
    private boolean refreshing;

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case REFRESH:

                    // The count-up continues while |mCurValue| is below |mGoalValue| and the step
                    // is positive. A zero or negative step, as when the value falls or is
                    // unchanged, shows the target at once.
                    if (Math.abs(rate * mCurValue) < Math.abs(mGoalValue)
                            && mRate > 0) {

                        refreshing = true;
                        String text = fnum.format(mCurValue) + "%";
                        if (mCurValue > 99) text = "99%";
                        setText(text);

                        mCurValue += (rate * mRate);
                        mHandler.sendEmptyMessageDelayed(REFRESH, 100);

                    } else {
                        refreshing = false;
                        String text = fnum.format(mGoalValue) + "%";
                        if (mGoalValue > 99) text = "99%";
                        setText(text);
                    }

                    break;

                case SCROLL:
                    doScroll(msg.arg1);
                    break;
            }
        }

    };


    public MagicTextView(Context context) {
        super(context);

    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * pattern is a DecimalFormat pattern used for every text shown afterwards.
     */
    public void setValue(double value, String pattern) {

        fnum = new DecimalFormat(pattern);

        // The count starts from the last value set, not from the text on screen, so successive
        // calls animate from one target to the next.
        mCurValue = mValue;
        String text = fnum.format(mCurValue) + "%";
        setText(text);

        // The goal is 0 when the view is not shown, but doScroll replaces it with mValue whenever
        // it starts a new count.
        mGoalValue = isShown() ? value : 0;

        mValue = value;

        mRate = (mValue - mCurValue) / 12;
        // Rounding can reduce a tiny change to 0. For example, 0.05/12 ≈ 0.004 becomes 0.00, and
        // the first tick then shows the target directly.
        mRate = new BigDecimal(mRate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();


        // The truncated start value acts as the state, so a new count starts unless one is already
        // running for that same value.
        doScroll((int) mCurValue);

    }


    public double getValue() {
        return mValue;
    }

    public void onScrollChanged() {

        Message message = mHandler.obtainMessage();
        message.what = SCROLL;
        message.arg1 = UP;
        mHandler.sendMessage(message);

    }

    private void doScroll(int state) {

        if (mState != state || !refreshing) {
            mState = state;

            rate = 1;
            mGoalValue = mValue;
            mHandler.sendEmptyMessage(REFRESH);
        }


    }

    /**
     * Clears the values and state so the next setValue counts up from 0.
     */
    public void init() {
        mRate = 0;
        mValue = 0;
        mCurValue = 0;
        mGoalValue = 0;
        mState = 0;
    }
}
