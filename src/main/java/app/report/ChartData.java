/*
 * Holds the three string arrays a seven-day chart is drawn from: day labels, axis tick labels and
 * per-day values. The no-argument constructor builds a placeholder with the last seven days as
 * MM/dd labels, fixed ticks and all-zero values, while the other constructor stores the arrays it
 * is given as they are.
 */
package app.report;

import android.text.format.DateUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChartData {

    String[] dates;
    String[] axisValues;
    String[] counts;

    /**
     * Built once when the class loads, so its date labels are fixed at that moment and are not
     * refreshed later.
     */
    public static final ChartData DEFAULT = new ChartData();

    public ChartData() {
        long currentTimeMillis = System.currentTimeMillis();
        String[] dates = new String[7];
        Format simpleDateFormat = new SimpleDateFormat("MM/dd");
        // i runs from 6 down to 0 and lands at index 6 - i, so dates[0] is six days ago and
        // dates[6] is today.
        for (int i = 6; i >= 0; i--) {
            String format = simpleDateFormat.format(new Date(currentTimeMillis - (i * DateUtils.DAY_IN_MILLIS)));
            dates[6 - i] = format;
            System.out.println("date = " + format);
        }
        this.dates = dates;
        this.axisValues = new String[5];
        axisValues[0] = "0";
        axisValues[1] = "20000";
        axisValues[2] = "40000";
        axisValues[3] = "60000";
        axisValues[4] = "80000";
        this.counts = new String[7];
        counts[0] = "0";
        counts[1] = "0";
        counts[2] = "0";
        counts[3] = "0";
        counts[4] = "0";
        counts[5] = "0";
        counts[6] = "0";
    }

    public String[] getDates() {
        return dates;
    }

    public String[] getAxisValues() {
        return axisValues;
    }

    public String[] getCounts() {
        return counts;
    }

    public ChartData(String[] dates, String[] axisValue, String[] counts) {
        this.dates = dates;
        this.axisValues = axisValue;
        this.counts = counts;
    }
}
