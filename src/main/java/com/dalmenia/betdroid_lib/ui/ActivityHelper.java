package com.dalmenia.betdroid_lib.ui;

import android.content.Context;
import android.content.pm.PackageManager;

public class ActivityHelper {

    /**
     * The app's version name from the package manager, or an empty string when it cannot be read.
     */
    public static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
