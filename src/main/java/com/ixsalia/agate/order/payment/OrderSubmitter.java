package com.ixsalia.agate.order.payment;

import com.ixsalia.agate.order.confirm.helper.OrderConfirmHelper;
import com.ixsalia.agate.order.entity.ProductEntity;
import com.ixsalia.agate.order.settlement.OrderSettlementCallback;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public interface OrderSubmitter {
    void submit(boolean isEdited, OrderConfirmHelper.ConfirmCallback confirmCallback, ArrayList<ProductEntity> products,
                ArrayList<ProductEntity> initialProducts, OrderSettlementCallback callback)
            throws InterruptedException, ExecutionException;
}
