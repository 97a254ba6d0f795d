/*
 * Stores objects as Gson JSON strings in PrefersUtil under a key and reads them back into a given
 * class.
 */
package com.bralevo.lib.util;

import com.google.gson.Gson;

public class ContextUtils {

	private static ContextUtils mContextUtils = new ContextUtils();

	private ContextUtils() {
	}

	public static ContextUtils getSingle() {
		if (mContextUtils == null) {
			mContextUtils = new ContextUtils();
		}
		return mContextUtils;
	}

	/**
	 * 保存对象实体，适用于单个对象传输
	 * 
	 * @param obj
	 */
	public void saveObj(String key, Object obj) {
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		PrefersUtil.getSingle().setValue(key, json);
	}

	/**
	 * 删除保存的对象实体
	 * 
	 * @param key
	 */
	public void deleteObj(String key) {
		PrefersUtil.getSingle().remove(key);
	}

	public <T> T getObj(String key, Class<T> clazz) {
		String value = PrefersUtil.getSingle().getStrValue(key);
		Gson gson = new Gson();
		return gson.fromJson(value, clazz);
	}
	
	/**
	 * Unquotes a string saved with saveObj: saving the text abc stores it as JSON with surrounding
	 * quotes, and this returns abc without them.
	 */
	public String getObj(String key) {
		String value = PrefersUtil.getSingle().getStrValue(key);
		return new Gson().fromJson(value, String.class);
	}

}
