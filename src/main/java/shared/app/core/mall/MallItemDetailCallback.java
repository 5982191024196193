package shared.app.core.mall;

import android.widget.Toast;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.ixsalia.agate.mall.MallFragment;

/**
 * A mall item's Taobao page ended: a failure is told.
 */
public class MallItemDetailCallback implements TradeProcessCallback {

    private final MallFragment fragment;

    public MallItemDetailCallback(MallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaySuccess(TradeResult result) {
    }

    @Override
    public void onFailure(int code, String message) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
