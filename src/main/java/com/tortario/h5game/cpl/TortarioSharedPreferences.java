/*
 * Caches the OAID in the private preferences file "atcpl" under the key "oaid".
 */
package com.tortario.h5game.cpl;

import android.content.Context;
import android.content.SharedPreferences;

public class TortarioSharedPreferences {
    protected static String cache = "atcpl";
    protected static String oaidKey = "oaid";

    public static String getOaid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(cache, Context.MODE_PRIVATE);
        // Returns an empty string when nothing is stored, which isNeedOaid treats as still needing
        // an OAID.
        return sharedPreferences.getString(oaidKey, "");
    }

    public static void setOaid(Context context,String oaid) {
        SharedPreferences sp = context.getSharedPreferences(cache, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(oaidKey, oaid);
        // commit writes synchronously and blocks the caller until the value is saved.
        editor.commit();
    }
}
