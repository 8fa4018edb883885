/*
 * Lists the server calls as RxJava Singles, each delivering one response object or an error.
 * fetchWxToken and fetchWxUserInfo take a complete URL, and the rest take plain values; the
 * membership and order calls carry memType, memTimeValue or outTradeNo as given.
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

public interface NetworkApi {

    Single<WxTokenResponse> fetchWxToken(String url);

    Single<AlipayResponse> fetchAlipaySign(String authInfo);

    Single<WxCreateOrderResponse> createWxOrder(String outTradeNo, String memPrice);

    Single<LoginResponse> openMembership(String authId, String alipayResultInfo, int memType, int memTimeValue);

    /**
     * Takes outTradeNo, the same value name createWxOrder uses, in place of the payment result
     * string that openMembership takes.
     */
    Single<LoginResponse> openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo);

    Single<LoginResponse> registerUser(String authId, int authType, String uName, String uPortraitUrl);

    Single<WxUserInfoResponse> fetchWxUserInfo(String url);

    Single<MemResponse> fetchMembership();

    Single<ConfigResponse> fetchConfig();

    Single<LoginResponse> updateUseTimes(String authId);
}
