/*
 * Response model whose data object carries a single authInfo string next to the base response
 * fields.
 */
package com.dormelix.midimusic.data.network.model;

public class AliCreateAuthResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public String authInfo;
    }
}
