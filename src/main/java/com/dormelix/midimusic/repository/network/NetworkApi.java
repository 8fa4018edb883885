package com.dormelix.midimusic.repository.network;

import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.ConfigResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.data.network.model.WxTokenResponse;
import com.dormelix.midimusic.data.network.model.WxUserInfoResponse;

import d.a.c_2;

/**
 * These are server and third-party calls returning response models. Implementations supply the
 * server-side method name, so callers pass only the business fields.
 */
public interface NetworkApi {

    /**
     * The caller gives the full url; no fixed path is added.
     */
    c_2<WxTokenResponse> fetchWxToken(String url);

    c_2<AlipayResponse> fetchAlipaySign(String authInfo);

    c_2<WxCreateOrderResponse> createWxOrder(String outTradeNo, String memPrice);

    /**
     * Argument order differs from openWxMembership, which takes outTradeNo last and no result
     * info.
     */
    c_2<LoginResponse> openMembership(String authId, String alipayResultInfo, int memType, int memTimeValue);

    c_2<LoginResponse> openWxMembership(String authId, int memType, int memTimeValue, String outTradeNo);

    c_2<LoginResponse> registerUser(String authId, int authType, String uName, String uPortraitUrl);

    c_2<WxUserInfoResponse> fetchWxUserInfo(String url);

    c_2<MemResponse> fetchMembership();

    c_2<ConfigResponse> fetchConfig();

    c_2<LoginResponse> updateUseTimes(String authId);
}
