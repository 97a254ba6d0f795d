// Stand-in for the Permissions4M library (com.joker, not served by any registry): the interface its
// annotation processor implements as <Host>$$PermissionsProxy (checked in; no processor runs here).
package com.joker.api.wrapper;

import android.content.Intent;

public class AnnotationWrapper {

    public interface PermissionsProxy<T> {
        void startSyncRequestPermissionsMethod(T host);

        void granted(T host, int requestCode);

        void denied(T host, int requestCode);

        void rationale(T host, int requestCode);

        boolean customRationale(T host, int requestCode);

        void intent(T host, int requestCode, Intent intent);
    }
}
