package shared.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's name and role, kept with the account (the "agate_account" preferences
 * UserConfig reads).
 */
public class UserPrefs {

    private final SharedPreferences.Editor editor;

    public UserPrefs(Context context) {
        editor = context.getSharedPreferences("agate_account", Context.MODE_PRIVATE).edit();
    }

    public void setUserName(String userName) {
        editor.putString("user_name", userName);
    }

    public void setUserRole(String userRole) {
        editor.putString("user_role", userRole);
    }

    /**
     * Writes what was set.
     */
    public void close() {
        editor.commit();
    }
}
