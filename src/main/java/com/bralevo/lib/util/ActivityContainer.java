/*
 * Keeps a static, process-wide list of BaseActivity instances in registration order, so screens
 * can be looked up by exact class, closed all at once or closed all but one. Removing an activity
 * also finishes it unless it is already finishing. The list allows the same instance twice, and
 * remove drops only the first copy. getRunningActivity maps the platform's top task back to a
 * registered instance.
 */
package com.bralevo.lib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.bralevo.lib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityContainer {
    private static ArrayList<BaseActivity> arr = new ArrayList<BaseActivity>();

    public static void putActivity(BaseActivity bt) {
        arr.add(bt);
    }

    /**
     * Returns the earliest registered instance whose runtime class equals cls exactly; a subclass
     * does not match, and no match gives null.
     */
    public static BaseActivity getActivity(Class<?> cls) {
        if (arr != null) {
            for (BaseActivity bt : arr) {
                if (bt.getClass().equals(cls))
                    return bt;
            }
            return null;
        } else {
            return null;
        }
    }

    public static boolean isEmpty() {
        return arr.isEmpty();
    }

    public static int size() {
        return arr.size();
    }

    public static boolean containsActivity(BaseActivity act) {
        return arr.contains(act);
    }

    /**
     * The try wraps the whole loop, so an exception from one finish stops it and later activities
     * stay registered and open.
     */
    public static void closeAllActivity() {
        try {
            // 遍历副本，removeActivity 会修改 arr
            for (BaseActivity bt : new ArrayList<BaseActivity>(arr)) {
                removeActivity(bt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching uses equals, so a null act closes every activity, and a non-null act itself stays
     * in the list.
     */
    public static void closeAllActivityExceptOne(BaseActivity act) {
        try {
            // 遍历副本，removeActivity 会修改 arr
            for (BaseActivity bt : new ArrayList<BaseActivity>(arr)) {
                if (!bt.equals(act)) {
                    removeActivity(bt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An act that was never registered is still finished.
     */
    public static void removeActivity(BaseActivity act) {
        arr.remove(act);
        finisActivity(act);
    }

    private static final void finisActivity(BaseActivity act) {
        if (act != null && !act.isFinishing()) {
            act.finish();
        }
    }

    /**
     * Reads only the single top task; if its class name cannot be loaded or no registered instance
     * matches, the result is null.
     */
    public static BaseActivity getRunningActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningActivities = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = runningActivities.get(0);
        ComponentName componentName = taskInfo.topActivity;
        try {
            // the registered instance of the top activity's class, newest first
            Class<?> cls = Class.forName(componentName.getClassName());
            for (int i = arr.size() - 1; i >= 0; i--) {
                if (arr.get(i).getClass().equals(cls))
                    return arr.get(i);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
