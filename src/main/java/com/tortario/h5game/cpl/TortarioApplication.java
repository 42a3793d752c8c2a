/*
 * Application class that holds the process-wide OAID support flag. It loads the identifier library
 * early, but only while DeviceUtil.isNeedOaid says an OAID is still needed. Any failure there is
 * only logged.
 */
package com.tortario.h5game.cpl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;

public class TortarioApplication extends Application {
    /**
     * Starts true on each process start and is set to false by MiitHelper; LaunchActivity reads
     * it.
     */
    private static boolean isSupportOaid = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (DeviceUtil.isNeedOaid(base)) {
            try {
                JLibrary.InitEntry(base);
            } catch (Exception e) {
                Log.d("oaid error",String.valueOf(e));
            }
        }
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        TortarioApplication.isSupportOaid = isSupportOaid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
