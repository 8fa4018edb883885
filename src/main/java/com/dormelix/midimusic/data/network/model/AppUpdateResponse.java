/*
 * Response model for an update check: data holds integer needUpdate and hasUpdate values plus
 * title, info text, updateVersion and updateUrl strings.
 */
package com.dormelix.midimusic.data.network.model;

public class AppUpdateResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public int needUpdate;
        public String info;
        public String title;
        public int hasUpdate;
        public String updateVersion;
        public String updateUrl;
    }
}
