/*
 * Payment operations implemented by PaymentPresenter: two order-creation calls, two
 * membership-opening calls, and getAuthToken for the stored auth id.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface PaymentPresenterContract<V extends PaymentView> extends MvpPresenter<V> {

    void openMembership(String authId, String alipayResultInfo, int memType, int memTimeValue);

    void openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo);

    void createAlipayOrder(String planCode);

    void createWxOrder(String outTradeNo, String memPrice);

    String getAuthToken();

}
