// Stand-in for the MSA device-identifier SDK, which no registry serves: its entry point.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static boolean loaded;

    public static void InitEntry(Context context) {
        loaded = true;
    }
}
