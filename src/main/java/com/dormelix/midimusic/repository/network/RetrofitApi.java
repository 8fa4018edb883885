/*
 * Describes the HTTP requests for Retrofit: eight form-encoded POSTs to two relative paths,
 * resolved against the Retrofit base URL, and two GETs whose whole address comes from the @Url
 * argument. Each response body is converted into the declared model, and a Single return type
 * needs an RxJava call adapter on the Retrofit instance.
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
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitApi {

    @GET
    Single<WxTokenResponse> fetchWxToken(@Url String url);

    @FormUrlEncoded
    @POST("audioed/muserinfo")
    Single<LoginResponse> registerUser(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("authId") String authId,
            @retrofit2.http.Field("authType") int authType,
            @retrofit2.http.Field("uName") String uName,
            @retrofit2.http.Field("uPortraitUrl") String uPortraitUrl);

    @FormUrlEncoded
    @POST("audioed/muserinfo")
    Single<LoginResponse> updateUseTimes(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("authId") String authId);

    @FormUrlEncoded
    @POST("audioed/minitconfig")
    Single<AlipayResponse> fetchAlipaySign(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("authInfo") String authInfo);

    /**
     * The wire key is aliPayResultInfo with a capital P, while NetworkApi names the parameter
     * alipayResultInfo.
     */
    @FormUrlEncoded
    @POST("audioed/muserinfo")
    Single<LoginResponse> openMembership(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("authId") String authId,
            @retrofit2.http.Field("aliPayResultInfo") String aliPayResultInfo,
            @retrofit2.http.Field("memType") int memType,
            @retrofit2.http.Field("memTimeValue") int memTimeValue);

    @FormUrlEncoded
    @POST("audioed/muserinfo")
    Single<LoginResponse> openWxMembership(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("authId") String authId,
            @retrofit2.http.Field("memType") int memType,
            @retrofit2.http.Field("memTimeValue") int memTimeValue,
            @retrofit2.http.Field("outTradeNo") String outTradeNo);

    /**
     * Only the method field is sent; the membership and config requests share the minitconfig path
     * with fetchAlipaySign.
     */
    @FormUrlEncoded
    @POST("audioed/minitconfig")
    Single<MemResponse> fetchMembership(
            @retrofit2.http.Field("method") String method);

    @FormUrlEncoded
    @POST("audioed/minitconfig")
    Single<ConfigResponse> fetchConfig(
            @retrofit2.http.Field("method") String method);

    /**
     * memPrice is sent exactly as the caller formats it, since it is a String rather than a
     * number.
     */
    @FormUrlEncoded
    @POST("audioed/muserinfo")
    Single<WxCreateOrderResponse> createWxOrder(
            @retrofit2.http.Field("method") String method,
            @retrofit2.http.Field("outTradeNo") String outTradeNo,
            @retrofit2.http.Field("memPrice") String memPrice);

    @GET
    Single<WxUserInfoResponse> fetchWxUserInfo(@Url String url);
}
