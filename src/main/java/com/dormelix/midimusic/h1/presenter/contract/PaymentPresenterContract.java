package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface PaymentPresenterContract<V extends PaymentView> extends MvpPresenter<V> {

    void login(String s, String IMEI, int i, int index);

    void loginWithCode(String code, int memType, int index, String endDate);

    void createAlipayOrder(String planCode);

    void createWxOrder(String orderId, String tradeType);

    String getAuthToken();

}
