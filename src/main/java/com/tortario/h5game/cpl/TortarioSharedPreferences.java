package com.tortario.h5game.cpl;

import android.content.Context;
import android.content.SharedPreferences;

public class TortarioSharedPreferences {
    protected static String cache = "atcpl";
    protected static String oaid = "oaid";

    public static String getOaid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(cache, Context.MODE_PRIVATE);
        return sharedPreferences.getString(oaid, "");
    }

    public static void setOaid(Context context,String oaid) {
        SharedPreferences sp = context.getSharedPreferences(cache, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TortarioSharedPreferences.oaid, oaid);
        editor.commit();
    }
}
