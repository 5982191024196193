package util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Fills a format's "%s" places with texts, each shown in its own colour.
 */
public class SpanFormatter {

    /** A text colour for one filled place. */
    public static class ColorSpan {
        private final int color;

        private ColorSpan(int color) {
            this.color = color;
        }

        public static ColorSpan of(int color) {
            return new ColorSpan(color);
        }
    }

    /**
     * format with its i-th "%s" replaced by texts[i] in the colour spans[i]; the rest of format is
     * kept as it is. "%s %s" with ("a", "b") gives "a b".
     */
    public static CharSequence format(String format, String[] texts, ColorSpan[] spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int from = 0;
        int index = 0;
        int at;
        while ((at = format.indexOf("%s", from)) >= 0 && index < texts.length) {
            builder.append(format, from, at);
            int start = builder.length();
            builder.append(texts[index]);
            if (index < spans.length && spans[index] != null) {
                builder.setSpan(new ForegroundColorSpan(spans[index].color), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index++;
            from = at + 2;
        }
        builder.append(format, from, format.length());
        return builder;
    }
}
