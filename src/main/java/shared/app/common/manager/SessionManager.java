package shared.app.common.manager;

import android.content.Context;

import com.ixsalia.agate.entity.UserAccount;
import com.ixsalia.agate.login.LoginModel;
import com.ixsalia.agate.util.AppSettings;

import java.util.ArrayList;

/**
 * Ends the session of an account on this device: its saved login and the session token go.
 */
public class SessionManager {

    private final AppSettings settings;

    public SessionManager(Context context) {
        settings = new AppSettings(context);
    }

    public void logout(String userNo) {
        LoginModel model = new LoginModel();
        ArrayList<UserAccount> users = model.loadUsers();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getPhone().equals(userNo)) {
                users.remove(i);
            }
        }
        model.storeUsers(users);
        settings.setToken("");
    }

    public void close() {
        settings.save();
    }
}
