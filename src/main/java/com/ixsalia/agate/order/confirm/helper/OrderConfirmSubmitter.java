package com.ixsalia.agate.order.confirm.helper;

import android.content.Context;

import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.entity.TableEntity;
import com.ixsalia.agate.order.opentable.OpenTableLoader;
import com.ixsalia.agate.order.settlement.OrderSettlementCallback;
import com.ixsalia.dcb.api.common.ConnectState;

import org.json.JSONException;

import java.util.ArrayList;

/** The order helper of the confirm and settlement screens. */
public class OrderConfirmSubmitter extends OrderConfirmHelper {

    public OrderConfirmSubmitter(Context context, ConfirmCallback callback) {
        super(context, callback);
    }

    /**
     * Sends a changed order (2007) to the host for the current table; the host's answer comes as
     * broadcast 2007.
     */
    public void submit(ArrayList<ProductEntity> products, ArrayList<ProductEntity> initialProducts, String orderId,
                       OrderSettlementCallback callback) throws JSONException {
        TableEntity table = OpenTableLoader.getInstance(context).getCurrentTable();
        if (orderId != null) {
            table.setOrderId(orderId);
        }
        OrderChangeData data = buildChangeData(products, initialProducts, table);
        ConnectState.send(ConnectState.createRequest(context, 2007,
                toJson(data.getHeader(), data.getItems(), data.getChangedItems()).toString()));
    }
}
