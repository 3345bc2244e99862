/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.synolix.erionix;

public final class PermissionNames {
    public static final class Permission {
        public static final String c2dMessagePermission="com.synolix.erionix.permission.C2D_MESSAGE";
    }
}
