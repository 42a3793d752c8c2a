/*
 * A Cordova screen that shows a bundled local error page. When the intent extra "err" is
 * "checkEmulator", onCreate fills a title and sets the description from checkEmulator. It then
 * exposes both values to the page through ErrJsInterface under the name tortario_error. Any other
 * extra leaves both values null.
 */
package com.tortario.h5game.cpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;

public class ErrActivity extends CordovaActivity {
    private String errTitle;
    private String errDesc;

    public WebView wv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before loadUrl, so the no-title request comes before the web view content is set.
        setFullscreen();

        if (getIntent().getStringExtra("err").equals("checkEmulator")) {
            this.errTitle = "不允许在模拟器中运行";
            this.errDesc = checkEmulator(this);
        }

        loadUrl("file:///android_asset/error/index.html");

        wv =(WebView)appView.getEngine().getView();
        wv.addJavascriptInterface(new ErrJsInterface(this), "tortario_error");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From API 21 this lets HTTPS pages in this web view load HTTP subresources.
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Static setting that turns off WebView remote debugging for the whole app.
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    // 返回命中的模拟器特征的错误码，无特征时返回 null
    public static String checkEmulator(Context context) {
        // Checks are tried in order and the first match wins; example: a FINGERPRINT of
        // "generic/x" yields "错误码: 20002;generic/x".
        String errDesc = null;
        boolean isEmulator = false;
        Intent dialIntent = new Intent();
        dialIntent.setData(Uri.parse("tel:" + "123456"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        // isEmulator becomes true whenever some app can handle a dial intent.
        if (dialIntent.resolveActivity(context.getPackageManager()) != null) {
            isEmulator = true;
        }
        if (Build.FINGERPRINT.startsWith("generic")) {
            errDesc = "错误码: 20002;"+Build.FINGERPRINT;
        } else if (Build.FINGERPRINT.toLowerCase().contains("vbox")) {
            errDesc = "错误码: 20003;"+Build.FINGERPRINT;
        } else if (Build.FINGERPRINT.toLowerCase().contains("test-keys")) {
            errDesc = "错误码: 20004;"+Build.FINGERPRINT;
        } else if (Build.MODEL.contains("google_sdk")) {
            errDesc = "错误码: 20005;"+Build.MODEL;
        } else if (Build.MODEL.contains("Emulator")) {
            errDesc = "错误码: 20006;"+Build.MODEL;
        } else if (Build.MODEL.contains("Android SDK built for x86")) {
            errDesc = "错误码: 20007;"+Build.MODEL;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            errDesc = "错误码: 20008;"+Build.MANUFACTURER;
        } else if ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))) {
            errDesc = "错误码: 20009;"+Build.BRAND+";"+Build.DEVICE;
        } else if ("google_sdk".equals(Build.PRODUCT)) {
            // Code 20009 is reused here for a different check than the BRAND/DEVICE one above.
            errDesc = "错误码: 20009;"+Build.PRODUCT;
            // 运营商判断
        } else if(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase().equals("android")){
            errDesc = "错误码: 20010;"+ ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } else if (!isEmulator) {
            errDesc = "错误码: 20001";
        }
        return errDesc;
    }

    public void setFullscreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public String getErrTitle() { return this.errTitle; }

    public String getErrDesc() { return this.errDesc; }
}
