package shared.app.core.main;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

/**
 * The Taobao sign-in of the main screen ended: a failure is told.
 */
public class MainLoginCallback implements LoginCallback {

    private final Activity activity;

    public MainLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Session session) {
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
