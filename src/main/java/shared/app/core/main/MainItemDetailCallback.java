package shared.app.core.main;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

/**
 * The Taobao item page of the main screen ended: a failure is told.
 */
public class MainItemDetailCallback implements TradeProcessCallback {

    private final Activity activity;

    public MainItemDetailCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(TradeResult result) {
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
