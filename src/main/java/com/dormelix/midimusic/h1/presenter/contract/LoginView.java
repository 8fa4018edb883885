/*
 * Login view callbacks: receive an Alipay sign string and report success.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.BaseView;

public interface LoginView extends BaseView {

    void showAlipaySign(String sign);

    void showSuccess();
}
