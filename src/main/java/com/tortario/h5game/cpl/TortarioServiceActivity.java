package com.tortario.h5game.cpl;

import android.os.Bundle;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;

public class TortarioServiceActivity extends CordovaActivity {
    public WebView wv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // type 1: 《隐私政策》, type 2: 《用户服务协议》
        String page = getIntent().getIntExtra("type", 1) == 2 ? "agreement" : "privacy";
        // Any type other than 2, a missing extra included, shows the privacy page. The page closes
        // itself through tortario_service.
        init();
        wv = (WebView) appView.getEngine().getView();
        wv.addJavascriptInterface(new JsInterfaceClose(this), "tortario_service");
        loadUrl("file:///android_asset/service/" + page + ".html");
    }
}
