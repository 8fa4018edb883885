/*
 * Membership listing response; data carries the server time, an ordinary offer with its own show
 * flag, and a list of options, all typed as MembershipListBean with id, price, time text and
 * value, and type.
 */
package com.dormelix.midimusic.data.network.model;

import java.util.List;

public class MemResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public long curServerTime;
        public int defaultVip;
        public MembershipListBean membershipOrdinary;
        public String openIntro;
        public boolean showOrdinary;
        public List<MembershipListBean> membershipList;

        public static class MembershipListBean {
            public int memId;
            public String memPrice;
            public String memTime;
            public int memTimeValue;
            public int memType;
        }
    }
}
