package com.tortario.h5game.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without an app that handles ACTION_DIAL for a tel: number, checkEmulator reports 20001.
     * Registering a dialer lets the other checks run.
     */
    private void addDialer() {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Dialer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
    }

    @Test
    public void gameLoadsWithTheDeviceIdAndAnswersThePage() throws InterruptedException {
        addDialer();
        TortarioSharedPreferences.setOaid(app, "a1b2c3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The stored id is appended after extends=, and the rest is Config.gameUrl.
        assertEquals("http://h5.game-portal.example/game/play/?id=415&c=sw2-sjdd-sh220331&extends=a1b2c3",
                shadowOf(activity.wv).getLastLoadedUrl());

        JsInterface page = (JsInterface) shadowOf(activity.wv).getJavascriptInterface("tortario");
        // isApk returns the string "1", not a boolean.
        assertEquals("1", page.isApk());
        assertEquals("a1b2c3", page.getDeviceid());
        // Called off the main thread, as a bridge call is. The reload lands only after the main
        // looper idles.
        Thread jsThread = new Thread(page::reload);
        jsThread.start();
        jsThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity.wv).getReloadInvocations());
    }

    @Test
    public void emulatorOpensTheErrorPageInstead() throws Exception {
        // No dialer is registered, so the check fails with code 20001.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent err = shadowOf(main).getNextStartedActivity();
        assertEquals(ErrActivity.class.getName(), err.getComponent().getClassName());
        assertEquals("checkEmulator", err.getStringExtra("err"));
        assertTrue(main.isFinishing());

        ErrActivity activity = Robolectric.buildActivity(ErrActivity.class, err).setup().get();
        assertEquals("file:///android_asset/error/index.html", shadowOf(activity.wv).getLastLoadedUrl());
        ErrJsInterface page = (ErrJsInterface) shadowOf(activity.wv).getJavascriptInterface("tortario_error");
        assertEquals("不允许在模拟器中运行", page.getTortarioErrTitle());
        assertEquals("错误码: 20001", page.getTortarioErrDesc());
        // The page gets its text through these bridge names, so renaming an ErrJsInterface method
        // leaves the page blank.
        try (InputStream html = app.getAssets().open("error/index.html")) {
            String text = new Scanner(html, "UTF-8").useDelimiter("\\A").next();
            assertTrue(text.contains("tortario_error.getTortarioErrTitle()"));
            assertTrue(text.contains("tortario_error.getTortarioErrDesc()"));
        }
    }

    @Test
    public void emulatorSignsGiveTheirCodes() {
        addDialer();
        assertNull(ErrActivity.checkEmulator(app));

        // Each sign is set alone, with the previous one reset first. The message gives the code,
        // then the offending value after a semicolon.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/test-keys");
        assertEquals("错误码: 20002;generic/sdk/generic:15/test-keys", ErrActivity.checkEmulator(app));
        ShadowBuild.setFingerprint("vendor/phone/release-keys");
        ShadowBuild.setManufacturer("Genymotion");
        assertEquals("错误码: 20008;Genymotion", ErrActivity.checkEmulator(app));
        ShadowBuild.setManufacturer("vendor");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Android");
        assertEquals("错误码: 20010;Android", ErrActivity.checkEmulator(app));
    }
}
