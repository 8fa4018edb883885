/*
 * Order-creation response whose data carries seven string fields, including prepayid, sign and
 * timestamp, so even the timestamp is kept as text.
 */
package com.dormelix.midimusic.data.network.model;

public class WxCreateOrderResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String appid;
        public String noncestr;
        public String wxpackage;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }
}
