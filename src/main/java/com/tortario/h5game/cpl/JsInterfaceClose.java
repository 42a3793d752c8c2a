package com.tortario.h5game.cpl;

import android.webkit.JavascriptInterface;

public class JsInterfaceClose {
    private ServiceActivity mContext;

    public JsInterfaceClose(ServiceActivity context) {
        this.mContext = context;
    }


    @JavascriptInterface
    public void closeService()
    {
        this.mContext.finish();
    }
}
