package com.ixsalia.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Texts with coloured and resized parts.
 */
public final class SpannableUtils {

    private SpannableUtils() {
    }

    /** A text colour for one argument of formatSpanned. */
    public static final class SpanColor {
        final int color;

        private SpanColor(int color) {
            this.color = color;
        }

        public static SpanColor of(int color) {
            return new SpanColor(color);
        }
    }

    /**
     * The format ("%s" placeholders) filled with the arguments, each argument in its colour.
     */
    public static SpannableStringBuilder formatSpanned(String format, String[] args, SpanColor[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        for (int i = 0; i < args.length; i++) {
            int at = format.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            builder.append(format, from, at);
            int start = builder.length();
            builder.append(args[i]);
            if (i < colors.length) {
                builder.setSpan(new ForegroundColorSpan(colors[i].color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = at + 2;
        }
        builder.append(format.substring(from));
        return builder;
    }

    /**
     * The text with each part resized: part i runs from the end of part i-1 (0 for the first) to
     * ends[i] and gets sizes[i] times the normal size.
     */
    public static SpannableString applySizes(CharSequence text, float[] sizes, int[] ends) {
        SpannableString result = new SpannableString(text);
        int start = 0;
        for (int i = 0; i < sizes.length && i < ends.length; i++) {
            result.setSpan(new RelativeSizeSpan(sizes[i]), start, ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = ends[i];
        }
        return result;
    }
}
