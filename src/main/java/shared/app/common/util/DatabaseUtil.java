package shared.app.common.util;

import android.content.Context;

import com.ixsalia.agate.database.ReportDatabase;

/**
 * Local database files.
 */
public final class DatabaseUtil {

    private DatabaseUtil() {
    }

    /**
     * Whether a report sync has made the report database already.
     */
    public static boolean isReportDbExists(Context context) {
        return context.getDatabasePath(ReportDatabase.DATABASE_NAME).exists();
    }
}
