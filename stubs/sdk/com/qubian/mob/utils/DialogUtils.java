// Stand-in for the Qubian ad SDK (com.qubian.mob.utils.DialogUtils), a vendor zip that no registry serves.
package com.qubian.mob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

public class DialogUtils {

    /**
     * Shows a dialog titled with the app's name and one agree button, whose tap goes to listener.
     */
    public static Dialog show(Activity activity, String name, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(name);
        Button agree = new Button(activity);
        agree.setText("同意");
        agree.setOnClickListener(listener);
        dialog.setContentView(agree);
        dialog.show();
        return dialog;
    }
}
