/*
 * Shows the details of one goods item, identified by the "gid" intent extra, and handles
 * favouriting, sharing and opening its coupon link. initData reads the gid and the stored uid and
 * then calls requestDetailData; onRestart repeats that request each time the screen comes back.
 * The detail response fills the text views, sets the favourite flag and icon, and builds a paged
 * grid of related goods; a tap in that grid opens another instance of this same screen. The
 * favourite, cancel and coupon requests all send the current gid and uid, and their callbacks
 * update the shared isCollect flag or leave the app for the coupon page.
 */
package com.galredor.jx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.baichuan.android.trade.callback.AlibcLoginCallback;
import com.chen.viewpager.viewpager.listener.OnItemClickListener;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.MyBanners;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.GridViewAdapter;
import com.galredor.jx.adapter.ViewPagerAdapter;
import com.galredor.jx.data.bean.GetGoodsCouponUrlBean;
import com.galredor.jx.data.bean.GoodsInfoBean;
import com.galredor.jx.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView back_image;
	private FrameLayout banner_layout;
	private MyBanners myBanners;
	private TextView goods_name;
	private TextView goods_sales;
	private TextView goods_price;
	private TextView tianmao_price;
	private TextView voucher_price;
	private ViewPager viewPager;
	private LinearLayout collection_layout;
	private ImageView collection_image;
	private LinearLayout share_layout;
	private LinearLayout get_layout;
	private TextView get_text;
	/**
	 * Goods id from the launching intent, sent with every request made on this screen.
	 */
	private String getGid = "";

	/**viewPage相关参数**/
	//总的页数
	private int pageCount;
	//每一页显示的个数
	private int pageSize = 3;
	//当前显示的是第几页
	private int curIndex = 0;
	//定义一个list集合封装每页的数据
	private List<View> mPagerList;
	private LayoutInflater inflater;
	/**
	 * Mirrors the server's favourite state; the click on the favourite area reads it to decide
	 * whether to add or remove the item.
	 */
	private boolean isCollect = false;
	private String getUid = "";
	/**
	 * Most recent detail response, kept so the login success callback can take the buy URL and gid
	 * from it.
	 */
	private GoodsInfoBean bean;

	@Override
	protected int setResouceLayoutId() {
		return R.layout.acitvity_goods_details;
	}

	@Override
	protected void initView() {
		banner_layout = findView(R.id.goods_details_banner_layout);
		back_image = findView(R.id.goods_details_back_image);
		myBanners = findView(R.id.goods_details_mybanners);
		ViewGroup.LayoutParams params = banner_layout.getLayoutParams();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Making the banner as tall as the screen is wide gives a square banner area.
		params.height = dm.widthPixels;
		banner_layout.setLayoutParams(params);
		goods_name = findView(R.id.goods_details_goods_name);
		goods_sales = findView(R.id.goods_details_goods_sales);
		goods_price = findView(R.id.goods_details_goods_price);
		tianmao_price = findView(R.id.goods_details_tianmao_price);
		voucher_price = findView(R.id.goods_details_voucher_price);
		viewPager=findView(R.id.goods_details_view_pager);
		collection_layout = findView(R.id.goods_details_collection_layout);
		collection_image = findView(R.id.goods_details_collection_image);
		share_layout = findView(R.id.goods_details_share_layout);
		get_layout = findView(R.id.goods_details_get_layout);
		get_text = findView(R.id.goods_details_get_text);
	}

	@Override
	protected void setListener() {
		back_image.setOnClickListener(this);
		myBanners.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				
			}
		});
		collection_layout.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		get_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The checks are independent ifs rather than else-ifs; the view can only equal one of
		// these fields, so at most one branch runs.
		if(view==back_image){
			finish();
		}
		if(view==collection_layout){
			try {
				if (isCollect) {//取消收藏
					requestCancelCollectGoods(getGid);
				} else {//收藏
					requestCollectGoods(getGid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(view==share_layout){//跳转到分享页面
			Intent i = new Intent(mContext, CreateShareActivity.class);
			i.putExtra("title", "创建分享");
			i.putExtra("gid", getGid);
			startActivity(i);
		}
		if(view==get_layout){
			requestGetGoodsCouponUrl(getGid);
		}
	}

	@Override
	protected void initData() {
		// The uid is read here before the first request because every request body includes it.
		getGid = getIntent().getStringExtra("gid");
		try {
			getUid  = PreferenceUtils.getPrefString(mContext, "uid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestDetailData(getGid);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloading on return lets the favourite state and other details reflect changes made on
		// another screen.
		requestDetailData(getGid);
		Log.i("data===","===onRestart===");
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The uid is read again on each resume, so a login completed elsewhere is used by the
			// next request.
			getUid  = PreferenceUtils.getPrefString(mContext, "uid", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化相关参数，设置adapter
	 *
	 */
	private void initPagerDatas(final List<GoodsInfoBean.LikeBean.OneBean> list) {

		// 获取lauinflater
		inflater = LayoutInflater.from(GoodsDetailsActivity.this);
		// 获取页数总数
		pageCount = (int) Math.ceil(list.size() * 1.0 / pageSize);
		// The page count is the item count divided by the page size and rounded up: 7 items with 3
		// per page give 3 pages, and 0 items give no pages.
		mPagerList = new ArrayList<View>();
		// Each page's GridViewAdapter receives the whole list together with the page index and
		// page size rather than a sublist.
		for (int i = 0; i < pageCount; i++) {
			// 每个页面都是inflate出一个新实例
			GridView gridview = (GridView) inflater.inflate(R.layout.gridview,viewPager, false);
			gridview.setFocusable(false);
			// 给每个page传数据
			gridview.setAdapter(new GridViewAdapter(this, list, i, pageSize));
			// 把每一页都添加到mPagerList中
			mPagerList.add(gridview);

			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The current ViewPager page is read at tap time, so the grid-relative
					// position can be turned into a list index.
					curIndex = viewPager.getCurrentItem();
					// Example: the second item (position 1) on the second page (curIndex 1) gives
					// 1 + 1 * 3 = 4.
					int pos = position + curIndex * pageSize;
					Intent intent=new Intent(mContext,GoodsDetailsActivity.class);
					intent.putExtra("gid",list.get(pos).getGid().toString());
					startActivity(intent);
				}
			});
		}
		// A new ViewPagerAdapter is set on each call, so a reload replaces the earlier pages.
		viewPager.setAdapter(new ViewPagerAdapter(mPagerList));
	}
	/**
	 * Shows the Alibaba Baichuan login screen; only after a successful login, and only if detail
	 * data has loaded, does it open the in-app web page with the goods' buy URL and gid.
	 */
	private void authorizedLogin() {
		final AlibcLogin alibcLogin = AlibcLogin.getInstance();
		alibcLogin.showLogin(GoodsDetailsActivity.this, new AlibcLoginCallback(){
			@Override
			public void onSuccess() {
				Log.i("阿里百川SDK", "授权登录成功----用户信息----->" + AlibcLogin.getInstance().getSession());
				try {
					if (bean != null) {
						Intent intent = new Intent(mContext, GoodsInfoWebView.class);
						intent.putExtra("url", bean.getList().getBrowser_buy_url());
						intent.putExtra("gid", bean.getList().getGid());
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int code, String msg) {
				Log.i("阿里百川SDK", "授权登录失败----失败原因----->" + msg);
				ToastUtil.show(msg);
			}

		});
	}

	/**
	 * Loads the detail record, fills the text fields, sets the favourite icon and builds the
	 * related-goods pager; a non-200 result only shows the server message.
	 */
	public void requestDetailData(String gid) {
		showProgressDialogs("请求中...");
		// If the uid is still empty, it is read from preferences again before it is put into the
		// request.
		if (TextUtils.isEmpty(getUid)) {
			try {
				getUid  = PreferenceUtils.getPrefString(mContext, "uid", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("gid", gid);
		mMap.put("uid", getUid);
		HttpRequest.getSingle().post("api/shop/shopGoodsDetail", mMap, GoodsInfoBean.class, new HttpCallBackListener<GoodsInfoBean>() {
			@Override
			public void onBack(HttpResult<GoodsInfoBean> httpResult) {
				// The progress dialog opened above is closed first, whatever the result code.
				cancelProgressDialogs();
				if (200 == httpResult.errcode) {
					bean = httpResult.data;
					if (bean != null) {
						// The banner is started only when at least one image path is present.
						if (bean.getList().getImages() != null && bean.getList().getImages().size()>0) {
							myBanners.setPathList(bean.getList().getImages()).start();
						}
						goods_name.setText(bean.getList().getTitle());
						goods_sales.setText("销量："+bean.getList().getSales());
						goods_price.setText(bean.getList().getEnd_price());
						tianmao_price.setText("天猫价：￥"+bean.getList().getPrice());
						voucher_price.setText("券￥"+bean.getList().getCoupons());
						get_text.setText("领券省"+bean.getList().getCoupons()+"元");
						if (bean != null) {
							// An is_collect value of 0 means the item is not a favourite; any
							// other value counts as a favourite.
							if (bean.getList().getIs_collect() == 0) {//未收藏
								isCollect = false;
								collection_image.setBackgroundResource(R.mipmap.icon_collection_normal);
							} else {//已收藏
								isCollect = true;
								collection_image.setBackgroundResource(R.mipmap.icon_collection_checked);
							}
						}
					}
					if (bean != null) {
						// Related goods from the "one" and "two" groups are joined into one list,
						// in that order, so the pager pages across both groups.
						List<GoodsInfoBean.LikeBean.OneBean> goodsList = new ArrayList<GoodsInfoBean.LikeBean.OneBean>();
						goodsList.clear();
						goodsList.addAll(bean.getLike().getOne());
						goodsList.addAll(bean.getLike().getTwo());
						// 初始化页面
						initPagerDatas(goodsList);
					}
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}
	/**
	 * After a 200 result, the item is marked as a favourite and the checked icon is shown; on any
	 * other code the state is left unchanged.
	 */
	public void requestCollectGoods(String gid) {
		showProgressDialogs("请求中...");
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("gid", gid);
		mMap.put("uid", getUid);
		HttpRequest.getSingle().post("api/user/collectgoods", mMap, String.class, new HttpCallBackListener<String>() {
			@Override
			public void onBack(HttpResult<String> httpResult) {
				cancelProgressDialogs();
				if (200 == httpResult.errcode) {
					ToastUtil.show(httpResult.msg);
					isCollect = true;
					collection_image.setBackgroundResource(R.mipmap.icon_collection_checked);
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}
	/**
	 * The counterpart of requestCollectGoods: a 200 result clears the flag and restores the normal
	 * icon.
	 */
	public void requestCancelCollectGoods(String gid) {
		showProgressDialogs("请求中...");
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("gid", gid);
		mMap.put("uid", getUid);
		HttpRequest.getSingle().post("api/user/cancelcollectgoods", mMap, String.class, new HttpCallBackListener<String>() {
			@Override
			public void onBack(HttpResult<String> httpResult) {
				cancelProgressDialogs();
				if (200 == httpResult.errcode) {
					ToastUtil.show(httpResult.msg);
					isCollect = false;
					collection_image.setBackgroundResource(R.mipmap.icon_collection_normal);
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}
	/**
	 * Fetches the coupon URL and opens it in the Taobao app if that app is installed, otherwise in
	 * WebActivity; a null bean or an empty URL only closes the dialog.
	 */
	public void requestGetGoodsCouponUrl(String gid) {
		showProgressDialogs("请求中...");
		Map<String, String> mMap = new HashMap<String, String>();
		mMap.put("gid", gid);
		mMap.put("uid", getUid);
		HttpRequest.getSingle().post("api/shop/getGoodsCouponUrl", mMap, GetGoodsCouponUrlBean.class, new HttpCallBackListener<GetGoodsCouponUrlBean>() {
			@Override
			public void onBack(HttpResult<GetGoodsCouponUrlBean> httpResult) {
				cancelProgressDialogs();
				if (200 == httpResult.errcode) {
					GetGoodsCouponUrlBean bean = httpResult.data;
					if (bean != null && !TextUtils.isEmpty(bean.getCoupon_url())) {
						String url = bean.getCoupon_url();
						if (checkPackage(mContext,"com.taobao.taobao")) {
							if (url.startsWith("tbopen://")) {
								url = url.replaceFirst("tbopen://","taobao://");
							}
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} else {
							if (url.startsWith("tbopen://")) {
								url = url.replaceFirst("tbopen://","https://");
							}
							Log.i("data===", "===web_url==="+url);
							Bundle bundle = new Bundle();
							bundle.putString("url", url);
							App.skip(mContext, WebActivity.class, bundle);
						}
					}
				} else {
					ToastUtil.show(httpResult.msg);
				}
			}
		});
	}
	/**
	 * Reports whether a package is known to the PackageManager; null or empty names return false
	 * without any lookup.
	 */
	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;

		try {
			// getApplicationInfo throws NameNotFoundException for unknown packages, which is
			// mapped to false; GET_UNINSTALLED_PACKAGES also matches packages that were
			// uninstalled but kept their data.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any progress dialog left open by a request that is still running when the
		// screen is destroyed.
		cancelProgressDialogs();
	}
}
