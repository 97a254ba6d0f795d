/*
 * Tracks open activities under caller-chosen names in one shared map owned by a singleton created
 * on the first getInstance call, and closes them one at a time, all at once or all but one,
 * finishing each that is not already finishing.
 */
package com.bralevo.lib.util;

import android.app.Activity;

import com.bralevo.lib.BaseActivity;

import java.util.HashMap;
import java.util.Set;

public class AppManager {
	private static AppManager activityTaskManager = null;
	private HashMap<String, BaseActivity> activityMap = null;

	private AppManager() {
		activityMap = new HashMap<>();
	}

	public static synchronized AppManager getInstance() {
		if (activityTaskManager == null) {
			activityTaskManager = new AppManager();
		}
		return activityTaskManager;
	}

	/**
	 * Replaces any activity already held under that name and returns the replaced one without
	 * finishing it.
	 */
	public BaseActivity putActivity(String name, BaseActivity ac) {
		return activityMap.put(name, ac);
	}

	public BaseActivity getActivity(String name) {
		return activityMap.get(name);
	}

	public boolean isEmpty() {
		return activityMap.isEmpty();
	}

	public int size() {
		return activityMap.size();
	}

	public boolean containsName(String name) {
		return activityMap.containsKey(name);
	}

	public boolean containsActivity(Activity ac) {
		return activityMap.containsValue(ac);
	}

	public void closeAllActivity() {
		Set<String> activityNames = activityMap.keySet();
		for (String string : activityNames) {
			finisActivity(activityMap.get(string));
		}
		activityMap.clear();
	}

	/**
	 * The kept activity is put back after clearing; if nameSpecified was not registered, the map
	 * then holds that name mapped to null.
	 */
	public void closeAllActivityExceptOne(String nameSpecified) {
		Set<String> activityNames = activityMap.keySet();
		BaseActivity activitySpecified = activityMap.get(nameSpecified);
		for (String name : activityNames) {
			if (!name.equals(nameSpecified)) {
				finisActivity(activityMap.get(name));
			}
		}
		activityMap.clear();
		activityMap.put(nameSpecified, activitySpecified);
	}

	public void removeActivity(String name) {
		BaseActivity activity = activityMap.remove(name);
		finisActivity(activity);
	}

	private final void finisActivity(BaseActivity ac) {
		if (ac != null && !ac.isFinishing()) {
			ac.finish();
		}
	}

	/**
	 * Returns the live map, so changes the caller makes alter what this manager tracks.
	 */
	public HashMap<String, BaseActivity> getActivityMap() {
		return activityMap;
	}

}
