package pos.shared.agate.order.opentable;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.agate.order.opentable.PhoneOpenTableFragment;

import pos.shared.agate.order.TableDataLoader;
import pos.shared.agate.utils.result.RequestResult;

public class OpenTableHandler extends Handler {
    private final PhoneOpenTableFragment fragment;

    public OpenTableHandler(PhoneOpenTableFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TableDataLoader.MSG_RESULT) {
            PhoneOpenTableFragment.accessHandleResult(fragment, (RequestResult) msg.obj, fragment.online);
        }
    }
}
