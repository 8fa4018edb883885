/*
 * Maps each NetworkApi call onto RetrofitApi. Most calls prepend a fixed string for the form field
 * named method, and several calls post to the same path while differing in that value. The two
 * URL-based calls and the remaining arguments pass through unchanged and in the same order.
 */
package com.dormelix.midimusic.repository.network;

import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.ConfigResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.data.network.model.WxTokenResponse;
import com.dormelix.midimusic.data.network.model.WxUserInfoResponse;

import io.reactivex.Single;

public class NetworkApiImpl implements NetworkApi{

    /**
     * Interface whose annotations describe each HTTP request; set once in the constructor.
     */
    private RetrofitApi api ;

    public NetworkApiImpl(RetrofitApi api) {
        this.api = api;
    }

    @Override
    public Single<WxTokenResponse> fetchWxToken(String url) {
        return api.fetchWxToken(url);
    }

    @Override
    public Single<AlipayResponse> fetchAlipaySign(String authInfo) {
        // This string is sent as the method field to the minitconfig path, alongside authInfo.
        return api.fetchAlipaySign("com.audioed.app.alipaysign", authInfo);
    }

    @Override
    public Single<WxCreateOrderResponse> createWxOrder(String outTradeNo, String memPrice) {
        return api.createWxOrder("com.audioed.app.createorderwx", outTradeNo, memPrice);
    }

    @Override
    public Single<LoginResponse> openMembership(String authId, String alipayResultInfo, int memType, int memTimeValue) {
        // openMembership, openWxMembership, registerUser, updateUseTimes and createWxOrder all
        // post to the same muserinfo path, and the method value differs between them.
        return api.openMembership("com.audioed.app.openmemship", authId, alipayResultInfo, memType, memTimeValue);
    }

    @Override
    public Single<LoginResponse> openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo) {
        return api.openWxMembership("com.audioed.app.openmemshipwx", authId, memType, memTimeValue, outTradeNo);
    }

    @Override
    public Single<LoginResponse> registerUser(String authId, int authType, String uName, String uPortraitUrl) {
        return api.registerUser("com.audioed.app.userregister", authId,authType, uName, uPortraitUrl);
    }

    @Override
    public Single<WxUserInfoResponse> fetchWxUserInfo(String url) {
        return api.fetchWxUserInfo(url);
    }

    @Override
    public Single<MemResponse> fetchMembership() {
        return api.fetchMembership("com.audioed.app.memberships");
    }

    @Override
    public Single<ConfigResponse> fetchConfig() {
        return api.fetchConfig("");
    }

    @Override
    public Single<LoginResponse> updateUseTimes(String authId) {
        return api.updateUseTimes("com.audioed.app.updateUseTimes", authId);
    }

}
