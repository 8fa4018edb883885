/*
 * Response model whose data holds a single sign string.
 */
package com.dormelix.midimusic.data.network.model;

public class AlipayResponse extends BaseHttpResponse {
    public DataBean data;
    public static class DataBean {
        public String sign;
    }
}
