/*
 * Resolves resource IDs by name and type in the app's own package through one shared instance.
 * That instance is created on the first getInstance call from BaseApplication.appContext, so that
 * context must be set before then.
 */
package com.bralevo.lib.util;

import android.content.Context;

import com.bralevo.lib.BaseApplication;

/**
 * 加载资源
 */
public class ResUtil{

	private static ResUtil instance;

	private Context context;

	private ResUtil(Context context){
		this.context=context;
	}

	public static ResUtil getInstance(){
		if(instance==null){
			instance=new ResUtil(BaseApplication.appContext);
		}
		return instance;
	}

	public int getString(String name){
		// getIdentifier returns 0 when no resource with that name and type exists.
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public int getDrawable(String name){
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public int getId(String name){
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
	public int getLayout(String name){
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

}
