package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface LoginPresenterContract<V extends LoginView> extends MvpPresenter<V> {

    void requestSmsCode(String contact);

    void verifySmsCode(String code);

    void loginWithPhone(String phone, int type, String modifyEndDate, String sendCode);
}
