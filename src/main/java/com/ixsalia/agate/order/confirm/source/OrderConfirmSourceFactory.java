package com.ixsalia.agate.order.confirm.source;

import android.content.Intent;

import com.ixsalia.agate.order.settlement.OrderConfirmView;

/**
 * A new order goes back to order taking on exit; a loaded order (isEdited) closes the screen and
 * shows its print, add-dish and checkout buttons.
 */
public final class OrderConfirmSourceFactory {

    private OrderConfirmSourceFactory() {
    }

    public static OrderConfirmSource create(final boolean isEdited, final OrderConfirmView view) {
        return new OrderConfirmSource() {
            @Override
            public void exitPage() {
                if (isEdited) {
                    view.finish();
                } else {
                    view.quitPage();
                }
            }

            @Override
            public boolean checkBeforeSubmission() {
                return view.checkBeforeSubmission();
            }

            @Override
            public void submitOrder() {
                view.orderSubmit();
            }

            @Override
            public void showViewInfo(Intent intent) {
                if (isEdited) {
                    view.showViewInfoFromOrderChange(intent);
                } else {
                    view.showViewInfoFromOrderCreate(intent);
                }
            }
        };
    }
}
