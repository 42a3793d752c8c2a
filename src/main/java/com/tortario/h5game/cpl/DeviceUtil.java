/*
 * Thin facade over the global OAID support flag and the cached OAID.
 */
package com.tortario.h5game.cpl;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    public static boolean isSupportOaid() {
        return TortarioApplication.isSupportOaid();
    }

    public static String getOaid(Context context){
        return TortarioSharedPreferences.getOaid(context);
    }

    public static boolean isNeedOaid(Context context) {
        // True only at SDK levels at or above Config.SDK_LIMIT when no OAID is cached yet.
        return (Build.VERSION.SDK_INT >= Config.SDK_LIMIT && TortarioSharedPreferences.getOaid(context).equals(""));
    }
}
