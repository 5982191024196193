package com.ixsalia.agate.order.settlement;

import android.content.Intent;

import com.ixsalia.agate.util.network.NetworkResult;

/** The order confirm screen as its sources drive it. */
public interface OrderConfirmView {
    void initData();

    void setViews();

    void setListens();

    void showSubmitButton();

    void quitPage();

    void finish();

    void orderSubmit();

    boolean checkBeforeSubmission();

    void showViewInfoFromOrderCreate(Intent intent);

    void showViewInfoFromOrderChange(Intent intent);

    void showCommonData(Intent intent);

    void showPrintAndAddDishButton();

    void initProduct();

    void getIntentDataAndShow();

    void refreshData();

    void updateBeforeSubmit();

    void updateAfterSubmitSuccess();

    void showNextPage();

    void parseData();

    void showProgress();

    void hideProgress();

    String getOrderChangeContent();

    void processAfterSubmit(NetworkResult result);
}
