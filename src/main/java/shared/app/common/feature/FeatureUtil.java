package shared.app.common.feature;

import android.content.Context;

import com.ixsalia.agate.database.ReportDatabase;

import shared.app.common.util.DatabaseUtil;

/**
 * Which report features the shop uses.
 */
public final class FeatureUtil {

    private FeatureUtil() {
    }

    /**
     * Whether the shop has taxes set up (in the report database a sync brought).
     */
    public static boolean isTaxEnabled(Context context) {
        if (!DatabaseUtil.isReportDbExists(context)) {
            return false;
        }
        ReportDatabase database = new ReportDatabase(context);
        boolean enabled = database.hasTaxes();
        database.close();
        return enabled;
    }
}
