// Stand-in for the Qubian ad SDK (com.qubian.mob.utils.RequestPermission), a vendor zip that no registry serves.
package com.qubian.mob.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class RequestPermission {

    private static String[] sPermissions = new String[0];

    public static void setPermissionsContact(String[] permissions) {
        sPermissions = permissions;
    }

    /** Asks the user for those of the set permissions that the app does not hold yet. */
    public static void RequestPermissionIfNecessary(Activity activity) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : sPermissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 100);
        }
    }
}
