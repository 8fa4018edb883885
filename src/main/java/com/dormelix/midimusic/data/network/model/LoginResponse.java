/*
 * Login response whose data is a UserInfo with the user's auth id, name and portrait, membership
 * dates and type, an ad flag, the server time and two usage counters.
 */
package com.dormelix.midimusic.data.network.model;

public class LoginResponse extends BaseHttpResponse {
    public UserInfo data;

    public static class UserInfo {
        public String authId;
        public String uName; // 用户名
        public long memEndDate; // 会员到期时间
        public long memStartDate;
        public int memType; // 会员类型
        public boolean showAd;
        public long curServerTime;
        public int redeemTimes; // 已兑换次数
        public int useTimes; // 已使用次数
        public String uPortraitUrl; // 用户头像
        public String uCoupon;
    }
}
