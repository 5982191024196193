package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.ToastUtils;

/**
 * Money amounts (zero tests, formatting, exact arithmetic) and the toast, keyboard and activity
 * helpers of the catering screens. Toasts and formatting are those of ToastUtils, so both
 * programs show numbers alike; the toasts without a Context need ToastUtils.init.
 */
public class MoneyUtils {

    // ---- toasts ----

    public static void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(Context context, int resId) {
        ToastUtils.showToast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        ToastUtils.showToast(context, text);
    }

    public static void log(Object message) {
        ToastUtils.log(message);
    }

    // ---- keyboard, text fields, activities ----

    public static void hideKeyboard(Activity activity) {
        ToastUtils.hideKeyboard(activity);
    }

    public static void hideKeyboard(View view) {
        ToastUtils.hideKeyboard(view.getContext(), view);
    }

    public static void showKeyboard(Context context, View view) {
        ToastUtils.showKeyboard(context, view);
    }

    public static void selectAll(EditText editText) {
        editText.requestFocus();
        editText.selectAll();
    }

    public static void moveCursorToEnd(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
    }

    public static boolean isActivityFinished(Activity activity) {
        return ToastUtils.isActivityFinished(activity);
    }

    public static boolean isChinese(Context context) {
        return ToastUtils.isChinese(context);
    }

    public static String getLanguage(Context context) {
        return ToastUtils.getLanguage(context);
    }

    // ---- numbers ----

    /**
     * Anything within ±0.000001 counts as zero (the open interval).
     */
    public static boolean isZero(double value) {
        return value > -1E-6 && value < 1E-6;
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static double parseDouble(CharSequence text) {
        return ToastUtils.parseDouble(text);
    }

    public static long parseLong(String s) {
        return ToastUtils.parseLong(s);
    }

    /**
     * Compares two amounts as numbers, so "10.00" equals "10" and "¥10" (text that is not a plain
     * number keeps only its digits, '.', '-', 'e' and 'E'). Returns -1, 0 or 1 as a is less than,
     * equal to or greater than b.
     */
    public static int compare(CharSequence a, CharSequence b) {
        return BigDecimal.valueOf(ToastUtils.parseDouble(a)).compareTo(BigDecimal.valueOf(ToastUtils.parseDouble(b)));
    }

    /**
     * Multiplies in decimal, so 0.1 × 3 gives 0.3 rather than 0.30000000000000004.
     */
    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    // ---- formatting ----

    /**
     * isEnd gives exactly scale decimals; otherwise up to three decimals, dropped when all are
     * zero. loop adds thousands separators. The value may be a Number or numeric text.
     */
    public static String format(Object value, boolean isEnd, boolean loop, int scale) {
        return ToastUtils.formatNumber(value, isEnd, loop, scale);
    }

    /**
     * As format(value, isEnd, loop, 2): amounts have two decimals.
     */
    public static String format(Object value, boolean isEnd, boolean loop) {
        return ToastUtils.formatNumber(value, isEnd, loop, 2);
    }

    /**
     * isEnd true formats an amount with two decimals; false a quantity with up to three. The
     * context may be null.
     */
    public static String format(Object context, double value, boolean isEnd) {
        return ToastUtils.formatNumber(context, value, isEnd);
    }

    public static String format(Object context, double value, boolean isEnd, boolean loop) {
        return ToastUtils.formatNumber(context, value, isEnd, loop);
    }

    /**
     * An amount with two decimals, no separators.
     */
    public static String formatAmount(double value) {
        return ToastUtils.formatNumber(value, true, false, 2);
    }

    /**
     * compact gives digits only, "yyyyMMddHHmmss" (order numbers); otherwise
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(boolean compact, Date date) {
        return new SimpleDateFormat(compact ? "yyyyMMddHHmmss" : "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
    }

    // ---- lists ----

    /**
     * A copy of the list and of every element, made by serialising them, so changes to the copy
     * never reach the original. The elements must be Serializable.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> deepCopy(List<T> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new ArrayList<>(list));
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (ArrayList<T>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
