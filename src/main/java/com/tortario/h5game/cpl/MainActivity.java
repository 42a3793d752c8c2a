package com.tortario.h5game.cpl;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
    public WebView wv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On an emulator this opens the error page and returns before init(), so no game page is
        // loaded and no JS bridge is added.
        if (ErrActivity.checkEmulator(this) != null) {
            Intent intent = new Intent(this, ErrActivity.class);
            intent.putExtra("err", "checkEmulator");
            startActivity(intent);
            finish();
            return;
        }

        String deviceid = DeviceUtil.getOaid(this);
        init();
        wv = (WebView) appView.getEngine().getView();
        wv.addJavascriptInterface(new JsInterface(this, deviceid), "tortario");
        loadUrl(Config.gameUrl + deviceid);
    }

    public void reload() {
        // Bridge calls arrive off the UI thread, and the WebView may only be touched on it.
        runOnUiThread(() -> wv.reload());
    }
}
