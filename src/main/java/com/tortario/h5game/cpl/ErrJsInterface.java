/*
 * Exposes the error title and description of ErrActivity to page JavaScript; each value is null
 * when no error was set.
 */
package com.tortario.h5game.cpl;

import android.webkit.JavascriptInterface;

public class ErrJsInterface {
    private ErrActivity mContext;

    public ErrJsInterface(ErrActivity context) {
        this.mContext = context;
    }


    @JavascriptInterface
    public String getTortarioErrTitle()
    {
        return mContext.getErrTitle();
    }

    @JavascriptInterface
    public String getTortarioErrDesc()
    {
        return mContext.getErrDesc();
    }
}
