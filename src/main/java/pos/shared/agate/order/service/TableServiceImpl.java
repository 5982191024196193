package pos.shared.agate.order.service;

import android.content.Context;

import com.ixsalia.dcb.api.common.ConnectState;

import pos.shared.agate.utils.result.RequestResult;

public class TableServiceImpl implements TableService {

    private final Context context;

    public TableServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    private RequestResult send(int method, String data) {
        if (ConnectState.state != 1) {
            return new RequestResult(RequestResult.NOT_CONNECTED, "");
        }
        boolean sent = ConnectState.send(ConnectState.createRequest(context, method, data));
        return new RequestResult(sent ? RequestResult.OK : RequestResult.NOT_CONNECTED, "");
    }

    @Override
    public RequestResult requestTables() {
        return send(3002, "");
    }

    @Override
    public RequestResult requestOrder(int tableId) {
        return send(2006, String.valueOf(tableId));
    }
}
