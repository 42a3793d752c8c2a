// Stand-in for the MSA device-identifier SDK, which no registry serves. It stands for the phone's
// vendor ID service: the device's identifier here is Settings.Secure.ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isSetDebug, IIdentifierListener listener) {
        if (!JLibrary.loaded) {
            return 1008615; // called before JLibrary.InitEntry
        }
        final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (oaid == null || oaid.isEmpty()) {
            return 1008612; // the device is not supported
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, () -> oaid));
        return 1008614; // the result comes in the callback
    }
}
