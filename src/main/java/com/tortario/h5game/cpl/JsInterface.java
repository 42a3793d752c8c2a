/*
 * JavaScript bridge for the web view of MainActivity. isApk always reports "1", getDeviceid
 * returns the id given at construction, and reload forwards to the activity.
 */
package com.tortario.h5game.cpl;

import android.webkit.JavascriptInterface;

public class JsInterface {
    private MainActivity mContext;
    private String mDeviceid;

    public JsInterface(MainActivity context, String deviceid) {
        this.mContext = context;
        this.mDeviceid = deviceid;
    }

    @JavascriptInterface
    public String isApk() {
        return "1";
    }

    @JavascriptInterface
    public String getDeviceid()
    {
        return this.mDeviceid;
    }

    @JavascriptInterface
    public void reload()
    {
        // Bridge methods run on a WebView background thread, not on the UI thread.
        this.mContext.reload();
    }
}
