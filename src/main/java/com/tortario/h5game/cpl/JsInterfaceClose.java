/*
 * Lets page JavaScript close TortarioServiceActivity; closeService calls finish on it.
 */
package com.tortario.h5game.cpl;

import android.webkit.JavascriptInterface;

public class JsInterfaceClose {
    private TortarioServiceActivity mContext;

    public JsInterfaceClose(TortarioServiceActivity context) {
        this.mContext = context;
    }


    @JavascriptInterface
    public void closeService()
    {
        this.mContext.finish();
    }
}
