package filters;

import android.text.InputFilter;

import com.ixsalia.util.CommonlyListener;

/**
 * Input filters for number fields.
 */
public class InputFilterUtils {

    /**
     * A signed decimal with at most maxIntDigits digits before the point and decimals after it.
     */
    public static InputFilter[] createFilters(int maxIntDigits, int decimals) {
        return new InputFilter[]{new CommonlyListener.DecimalInputFilter(maxIntDigits, decimals)};
    }
}
