/*
 * User profile response with openid and unionid, nickname, a numeric sex code, location fields,
 * headimgurl and a privilege list; it does not extend BaseHttpResponse.
 */
package com.dormelix.midimusic.data.network.model;

import java.util.List;

public class WxUserInfoResponse {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;
}
