// Stand-in for the Permissions4M library (com.joker, not served by any registry): finds the host's
// generated <Host>$$PermissionsProxy by reflection, asks the platform for each permission and reports
// the answer to the proxy's granted/denied.
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {

    private final Activity mActivity;

    private Permissions4M(Activity activity) {
        mActivity = activity;
    }

    public static Permissions4M get(Activity activity) {
        return new Permissions4M(activity);
    }

    /** Starts the host's chain of requests (its proxy asks for the first one). */
    public void requestSync() {
        proxy(mActivity).startSyncRequestPermissionsMethod(mActivity);
    }

    /** Asks for one permission; one already granted is reported to the proxy at once. */
    public static void requestPermission(Object host, String permission, int requestCode) {
        Activity activity = (Activity) host;
        AnnotationWrapper.PermissionsProxy<Object> proxy = proxy(host);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            proxy.granted(host, requestCode);
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                && !proxy.customRationale(host, requestCode)) {
            proxy.rationale(host, requestCode);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /** The platform's answer, passed on by the host. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proxy(activity).granted(activity, requestCode);
        } else {
            proxy(activity).denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static AnnotationWrapper.PermissionsProxy<Object> proxy(Object host) {
        try {
            return (AnnotationWrapper.PermissionsProxy<Object>)
                    Class.forName(host.getClass().getName() + "$$PermissionsProxy").newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("no permissions proxy for " + host.getClass().getName(), e);
        }
    }
}
