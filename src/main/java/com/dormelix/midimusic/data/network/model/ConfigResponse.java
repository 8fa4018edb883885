/*
 * Configuration response model; its data starts with showLogin true and gplayMaxLimitTime at
 * Integer.MAX_VALUE unless something assigns them.
 */
package com.dormelix.midimusic.data.network.model;

public class ConfigResponse extends BaseHttpResponse {
    public DataBean data;

    public static class DataBean {
        public long curServerTime;
        public int maxLimitTime;
        public int maxVocalTime;
        public boolean showLogin=true;
        public int gplayMaxLimitTime=Integer.MAX_VALUE;
    }
}
