/*
 * Read-only holder for a version string and a pUrl, exposed through getters only.
 */
package com.drabera.mobile.android.deerjet.mydeer.plugin;

public class ServerConfBean {

    private String version;
    private String pUrl;

    public String getVersion() {
        return version;
    }

    public String getpUrl() {
        return pUrl;
    }
}
