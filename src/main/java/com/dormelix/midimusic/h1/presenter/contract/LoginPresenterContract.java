/*
 * Presenter contract for a LoginView: requestWxToken, fetchAlipaySign, and registerUser, which
 * takes an auth id, an auth type, a name and a portrait URL.
 */
package com.dormelix.midimusic.h1.presenter.contract;

import com.dormelix.midimusic.base.MvpPresenter;

public interface LoginPresenterContract<V extends LoginView> extends MvpPresenter<V> {

    void requestWxToken(String code);

    void fetchAlipaySign(String authInfo);

    void registerUser(String authId, int authType, String uName, String uPortraitUrl);
}
