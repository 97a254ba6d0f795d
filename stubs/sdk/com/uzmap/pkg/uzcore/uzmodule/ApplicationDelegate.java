// Stand-in for the APICloud engine's app-start hook (com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate); the engine is a host program, not served.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

/**
 * The engine creates each module's delegate by its no-argument constructor when the app starts,
 * then calls onApplicationCreate.
 */
public class ApplicationDelegate {

    public void onApplicationCreate(Context context, AppInfo appInfo) {
    }
}
