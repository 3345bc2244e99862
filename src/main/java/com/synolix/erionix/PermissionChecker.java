package com.synolix.erionix;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an app is installed on this device.
 */
public class PermissionChecker {

    public static boolean check(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
