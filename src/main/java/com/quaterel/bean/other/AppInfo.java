package com.quaterel.bean.other;

/**
 * The "appInfo" object of the update check: the newest version on the server and where to get it.
 */
public class AppInfo {
    private int versionCode;
    private String versionName;
    private String link;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getLink() {
        return link;
    }
}
