/*
 * Gathers app identity values in one object: version code, version name, package name and the
 * JM_CHANNEL meta-data entry are read once in the constructor, while the other values are string
 * resources read on first use and then cached in fields. getInstance builds one shared copy from
 * BaseApplication.appContext, so that context must be set before the first call.
 */
package com.bralevo.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;

public class AppInfoUtil {

	private static AppInfoUtil instance;
	/**
	 * Kept so the lazy getters can reach resources after construction.
	 */
	private Context mContext;
	private int versionCode = 0;
	private String versionName = null;
	private String channel = null;
	private String packageName;
	private String packageId = null;
	private String appkey = null;
	private String main_manager_key = null;
	private String host_url = null;
	private String appId = null;
	private String desKey = null;
	private String desId = null;

	/**
	 * If the package lookup fails, the fields keep their defaults: version code 0 and a null
	 * version name, package name and channel.
	 */
	public AppInfoUtil(Context context) {
		this.mContext = context;
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			packageName = packageInfo.packageName;

			ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			channel = applicationInfo.metaData.getString("JM_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static AppInfoUtil getInstance() {
		if (instance == null) {
			instance = new AppInfoUtil(BaseApplication.appContext);
		}
		return instance;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getChannel() {
		return channel;
	}

	public String getPackageId() {
		// Each resource getter re-reads when its cached value is null or empty, so a resource that
		// is an empty string is fetched again on every call, while a non-empty one is loaded and
		// stored by the first call and returned from the field by the second.
		if (TextUtils.isEmpty(packageId)) {
			packageId = mContext.getResources().getString(R.string.packageid);
		}
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getAppKey() {
		if (TextUtils.isEmpty(appkey)) {
			appkey = mContext.getResources().getString(R.string.app_key);
		}
		return appkey;
	}

	public String getMain_manager_key() {
		if (TextUtils.isEmpty(main_manager_key)) {
			main_manager_key = mContext.getResources().getString(R.string.main_manager_key);
		}
		return main_manager_key;
	}

	public String getHostUrl() {
		if (TextUtils.isEmpty(host_url)) {
			host_url = mContext.getResources().getString(R.string.home_url);
		}
		return host_url;
	}

	public String getAppId() {
		if (TextUtils.isEmpty(appId)) {
			appId = mContext.getResources().getString(R.string.appid);
		}
		return appId;
	}

	public String getDesId() {
		if (TextUtils.isEmpty(desId)) {
			desId = mContext.getResources().getString(R.string.des_id);
		}
		return desId;
	}

	public String getDesKey() {
		if (TextUtils.isEmpty(desKey)) {
			desKey = mContext.getResources().getString(R.string.des_key);
		}
		return desKey;
	}

}
