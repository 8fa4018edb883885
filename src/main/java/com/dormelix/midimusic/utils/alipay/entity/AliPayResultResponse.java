package com.dormelix.midimusic.utils.alipay.entity;

/**
 * Gson model of the synchronous result of an Alipay app payment (PayTask result "result").
 */
public class AliPayResultResponse {

    public AlipayTradeAppPayResponse alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class AlipayTradeAppPayResponse {
        /** "10000" on success. */
        public String code;
        public String msg;
        public String app_id;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;
        public String timestamp;
    }
}
