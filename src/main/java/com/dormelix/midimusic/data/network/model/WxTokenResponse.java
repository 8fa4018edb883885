/*
 * Token response with access and refresh tokens, expiry and ids; it does not extend
 * BaseHttpResponse.
 */
package com.dormelix.midimusic.data.network.model;

public class WxTokenResponse {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
