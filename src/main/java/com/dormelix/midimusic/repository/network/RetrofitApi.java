package com.dormelix.midimusic.repository.network;

import com.dormelix.midimusic.data.network.model.AlipayResponse;
import com.dormelix.midimusic.data.network.model.ConfigResponse;
import com.dormelix.midimusic.data.network.model.LoginResponse;
import com.dormelix.midimusic.data.network.model.MemResponse;
import com.dormelix.midimusic.data.network.model.WxCreateOrderResponse;
import com.dormelix.midimusic.data.network.model.WxTokenResponse;
import com.dormelix.midimusic.data.network.model.WxUserInfoResponse;

import d.a.c_2;
import k.s.e_2;
import k.s.f_2;
import k.s.o;
import k.s.x;

/**
 * Several actions share audioed/muserinfo or audioed/minitconfig; the "method" value alone tells
 * them apart.
 */
public interface RetrofitApi {

    /**
     * It carries no path of its own; the caller's url is passed through.
     */
    @f_2
    c_2<WxTokenResponse> fetchWxToken(@x String url);

    @e_2
    @o("audioed/muserinfo")
    c_2<LoginResponse> registerUser(
            @k.s.c_2("method") String method,
            @k.s.c_2("authId") String authId,
            @k.s.c_2("authType") int authType,
            @k.s.c_2("uName") String uName,
            @k.s.c_2("uPortraitUrl") String uPortraitUrl);

    @e_2
    @o("audioed/muserinfo")
    c_2<LoginResponse> updateUseTimes(
            @k.s.c_2("method") String method,
            @k.s.c_2("authId") String authId);

    @e_2
    @o("audioed/minitconfig")
    c_2<AlipayResponse> fetchAlipaySign(
            @k.s.c_2("method") String method,
            @k.s.c_2("authInfo") String authInfo);

    /**
     * The quoted key keeps "aliPayResultInfo" with a capital P, unlike the NetworkApi parameter
     * name.
     */
    @e_2
    @o("audioed/muserinfo")
    c_2<LoginResponse> openMembership(
            @k.s.c_2("method") String method,
            @k.s.c_2("authId") String authId,
            @k.s.c_2("aliPayResultInfo") String aliPayResultInfo,
            @k.s.c_2("memType") int memType,
            @k.s.c_2("memTimeValue") int memTimeValue);

    @e_2
    @o("audioed/muserinfo")
    c_2<LoginResponse> openWxMembership(
            @k.s.c_2("method") String method,
            @k.s.c_2("authId") String authId,
            @k.s.c_2("memType") int memType,
            @k.s.c_2("memTimeValue") int memTimeValue,
            @k.s.c_2("outTradeNo") String outTradeNo);

    @e_2
    @o("audioed/minitconfig")
    c_2<MemResponse> fetchMembership(
            @k.s.c_2("method") String method);

    @e_2
    @o("audioed/minitconfig")
    c_2<ConfigResponse> fetchConfig(
            @k.s.c_2("method") String method);

    /**
     * Order creation goes to muserinfo, while fetchAlipaySign goes to minitconfig.
     */
    @e_2
    @o("audioed/muserinfo")
    c_2<WxCreateOrderResponse> createWxOrder(
            @k.s.c_2("method") String method,
            @k.s.c_2("outTradeNo") String outTradeNo,
            @k.s.c_2("memPrice") String memPrice);

    @f_2
    c_2<WxUserInfoResponse> fetchWxUserInfo(@x String url);
}
