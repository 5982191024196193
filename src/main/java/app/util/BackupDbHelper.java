package app.util;

import android.content.Context;

import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * The settings store under the name the backup and restore code uses; it also keeps whether a
 * database backup is waiting to be restored.
 */
public class BackupDbHelper extends IxsaliaPreferenceManager {
    private final android.content.SharedPreferences backupPrefs;

    public BackupDbHelper(Context context) {
        super(context);
        backupPrefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public void setRestoreFlag(boolean restore) {
        backupPrefs.edit().putBoolean("restore_flag", restore).apply();
    }
}
