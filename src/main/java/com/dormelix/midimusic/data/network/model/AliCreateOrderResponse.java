/*
 * Response model whose data object carries the orderInfo string and the outTradeNoAlipay value.
 */
package com.dormelix.midimusic.data.network.model;

public class AliCreateOrderResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String orderInfo;
        public String outTradeNoAlipay;
    }
}
