/*
 * Callbacks driven by PaymentPresenter: showPaySign and showWxPay receive order results,
 * showPayError reports failures on the outTradeNo path, and navigateHome follows a successful
 * opening.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;

public interface PaymentView extends BaseView {

    void showWxPay(WxCreateOrderResponse wxOrderCreation);

    void showPaySign(String sign);

    void showPayError();

    void navigateHome();
}
