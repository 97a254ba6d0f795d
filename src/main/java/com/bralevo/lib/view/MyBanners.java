/*
 * Wraps ConvenientBanner as an image carousel. setPathList supplies the pages, each drawn by a
 * NetworkImageHolderView, along with two indicator drawables. start and stop drive automatic
 * turning using the stored interval. setBannerType picks a page transition by loading, through
 * reflection, the transformer class named in an AnimType constant, and setters return this so
 * calls can be chained before start().
 */
package com.bralevo.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.chen.viewpager.bigkoo.convenientbannerdemo.NetworkImageHolderView;
import com.chen.viewpager.viewpager.ConvenientBanner;
import com.chen.viewpager.viewpager.holder.CBViewHolderCreator;
import com.bralevo.lib.R;

import java.util.List;

/**
 * 广告轮播
 */
public class MyBanners extends ConvenientBanner{

	/**
	 * Read only by start(), so a new value takes effect on the next start() call.
	 */
	private int intervalTime = 5000;

	private List pathList;

	public MyBanners(Context context){
		super(context);
	}

	public MyBanners(Context context,AttributeSet attrs){
		super(context, attrs);
	}

	public MyBanners(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		// Runs only for banners inflated from XML; a banner built in code gets no transformer here
		// until setBannerType is called.
		setBannerType(AnimType._Default);
	}

	/**
	 * 设置需要加载的图片地址
	 */
	public MyBanners setPathList(List pathList){
		this.pathList = pathList;
		setPages(new CBViewHolderCreator<NetworkImageHolderView>(){
			@Override
			public NetworkImageHolderView createHolder(){
				return new NetworkImageHolderView();
			}
		}, pathList).setPageIndicator(new int[]{
				R.drawable.ic_page_indicator,
				R.drawable.ic_page_indicator_focused
		});
		return this;
	}

	/**
	 * 获取已加载的图片地址
	 */
	public List getPathList(){
		return pathList;
	}

	/**
	 * 设置滑动时间间隔，默认是5000
	 */
	public MyBanners setIntervalTime(int intervalTime){
		this.intervalTime = intervalTime;
		return this;
	}

	/**
	 * 开始滑动
	 */
	public void start(){
		startTurning(intervalTime);
	}

	/**
	 * 停止
	 */
	public void stop(){
		stopTurning();
	}

	public MyBanners setBannerType(AnimType type){
		String transforemerName = type.getClassName();
		try{
			// The simple name is appended to the transformer package, so each AnimType name must
			// match a class there exactly. A missing class or a failed instantiation is caught and
			// printed, and the pager keeps its previous transformer.
			Class<?> transforemerClass = Class.forName("com.ToxicBakery.viewpager.transforms." + transforemerName);
			ABaseTransformer transforemer = (ABaseTransformer)transforemerClass.newInstance();
			getViewPager().setPageTransformer(true, transforemer);
			// 部分3D特效需要调整滑动速度
			if(transforemerName.equals("StackTransformer")){
				setScrollDuration(1200);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * 动画效果，添加时在下面添加
	 */
	public static enum AnimType{
		_Default("DefaultTransformer"),
		Accord("AccordionTransformer"),
		BackgroundToForeground("BackgroundToForegroundTransformer"),
		CubeIn("CubeInTransformer"),
		_3D("CubeOutTransformer"),
		_DepthPage("DepthPageTransformer"),
		FlipHorizontal("FlipHorizontalTransformer"),
		FlipVertical("FlipVerticalTransformer"),
		ForegroundToBackground("ForegroundToBackgroundTransformer"),
		RotateDown("RotateDownTransformer"),
		RotateUp("RotateUpTransformer"),
		_Stack("StackTransformer"),
		_ZoomIn("ZoomInTransformer"),
		ZoomOut("ZoomOutTranformer");
		private String className;
		private AnimType(String className){
			this.className = className;
		}
		public String getClassName(){
			return className;
		}
	}

}
