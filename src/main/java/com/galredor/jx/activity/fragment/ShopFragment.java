/*
 * Builds the shop home screen: it looks up the banner, scrolling text, several fixed three-slot
 * product sections and a two-column grid, then fills each from its own POST request. initData
 * issues the six requests; each callback checks errcode 200 and either fills its section or toasts
 * the server message, so one failed section leaves the others working. Item click handlers are set
 * in two places: setListener wires fixed targets, while the set...UI methods wire per-item
 * handlers only after data arrives. The banner click handler and getAD share the list field, and
 * the grid click handler reads back the adapter's current list.
 */
package com.galredor.jx.activity.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chen.viewpager.viewpager.listener.OnItemClickListener;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CalculationUtil;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.MyBanners;
import com.bralevo.lib.view.MyText;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.ClassifyActivity;
import com.galredor.jx.activity.CommodityDetailsActivity;
import com.galredor.jx.activity.GoodListActivity;
import com.galredor.jx.activity.SearchActivity;
import com.galredor.jx.activity.ShopCartActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.adapter.DividerGridItemDecoration;
import com.galredor.jx.adapter.LikeAdapter;
import com.galredor.jx.data.bean.AD;
import com.galredor.jx.data.bean.Goods;
import com.galredor.jx.data.bean.ShopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {
    private EditText et_search;
    private ImageView img_shopcart;
    private LinearLayout ll_classify, ll_onsale;
    private LinearLayout ll_paying, ll_low_price1, ll_low_price2;
    private ImageView bargain_img1, bargain_img2, bargain_img3;
    private TextView bargain_tv1, bargain_tv2, bargain_tv3;
    /**
     * Ads from the last successful banner response, null until then. Banner click positions index
     * straight into it, which only works because getAD builds the banner's path list in the same
     * order.
     */
    private List<AD> list;

    private MyBanners mybanner;
    private MyText myText;
    private RelativeLayout rl_roo1, rl_roo2, rl_roo3;
    private ImageView img_creazy1, img_creazy2, img_creazy3;
    private TextView tv_sale_volume1, tv_sale_volume2, tv_sale_volume3;
    private ImageView recommend_img1, recommend_img2, recommend_img3;
    private TextView tv_realPrice1, tv_realPrice2, tv_realPrice3, tv_oldPrice1, tv_oldPrice2, tv_oldPrice3,
            tv_discount1, tv_discount2, tv_discount3;
    private ImageView hotsell_img1, hotsell_img2, hotsell_img3;
    private TextView tv_title1, tv_title2, tv_title3;
    private TextView tv_sellcount1, tv_sellcount2, tv_sellcount3;
    private ImageView brand_img;
    private ImageView hotsell_image1, hotsell_image2, hotsell_image3;
    private RecyclerView mRecyclerView;
    private LikeAdapter likeAdapter;
    private int page = 0, pageSize = 3;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    public void initView() {
        mybanner = (MyBanners) findView(R.id.shop_mybanners);

        myText = (MyText) findView(R.id.shop_mytext);
        // Needs the host to be a BaseActivity, since the context is cast to get its WindowManager;
        // any other host throws ClassCastException here.
        myText.init(((BaseActivity) mContext).getWindowManager());
        myText.startScroll();

        et_search = (EditText) findView(R.id.shop_header_et_search);
        img_shopcart = (ImageView) findView(R.id.shop_header_img_shopcart);

        ll_classify = (LinearLayout) findView(R.id.shop_header1_ll_classify);
        ll_onsale = (LinearLayout) findView(R.id.shop_header1_ll_onsale);

        // 今日特价
        ll_low_price1 = (LinearLayout) findView(R.id.shop_bargain_ll_low_price1);
        ll_low_price2 = (LinearLayout) findView(R.id.shop_bargain_ll_low_price2);
        ll_paying = (LinearLayout) findView(R.id.shop_bargain_ll_paying);

        bargain_img1 = (ImageView) findView(R.id.shop_bargain_img1);
        bargain_tv1 = (TextView) findView(R.id.shop_bargain_tv1);

        bargain_img2 = (ImageView) findView(R.id.shop_bargain_img2);
        bargain_tv2 = (TextView) findView(R.id.shop_bargain_tv2);

        bargain_img3 = (ImageView) findView(R.id.shop_bargain_img3);
        bargain_tv3 = (TextView) findView(R.id.shop_bargain_tv3);

        // 精品推荐
        rl_roo1 = (RelativeLayout) findView(R.id.shop_boutique_recommend_rl_root1);
        rl_roo2 = (RelativeLayout) findView(R.id.shop_boutique_recommend_rl_root2);
        rl_roo3 = (RelativeLayout) findView(R.id.shop_boutique_recommend_rl_root3);

        img_creazy1 = (ImageView) findView(R.id.shop_boutique_recommend_img_creazy1);
        img_creazy2 = (ImageView) findView(R.id.shop_boutique_recommend_img_creazy2);
        img_creazy3 = (ImageView) findView(R.id.shop_boutique_recommend_img_creazy3);

        tv_sale_volume1 = (TextView) findView(R.id.shop_boutique_recommend_tv_sales_volume1);
        tv_sale_volume2 = (TextView) findView(R.id.shop_boutique_recommend_tv_sales_volume2);
        tv_sale_volume3 = (TextView) findView(R.id.shop_boutique_recommend_tv_sales_volume3);

        recommend_img1 = (ImageView) findView(R.id.shop_boutique_recommend_img1);
        recommend_img2 = (ImageView) findView(R.id.shop_boutique_recommend_img2);
        recommend_img3 = (ImageView) findView(R.id.shop_boutique_recommend_img3);

        tv_realPrice1 = (TextView) findView(R.id.shop_boutique_recommend_tv_realPrice1);
        tv_realPrice2 = (TextView) findView(R.id.shop_boutique_recommend_tv_realPrice2);
        tv_realPrice3 = (TextView) findView(R.id.shop_boutique_recommend_tv_realPrice3);

        tv_oldPrice1 = (TextView) findView(R.id.shop_boutique_recommend_tv_oldPrice1);
        tv_oldPrice2 = (TextView) findView(R.id.shop_boutique_recommend_tv_oldPrice2);
        tv_oldPrice3 = (TextView) findView(R.id.shop_boutique_recommend_tv_oldPrice3);
        // Paint flags are set on each old-price view once here, so every price written later by
        // setBoutique_recommendUI is drawn struck through.
        tv_oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tv_discount1 = (TextView) findView(R.id.shop_boutique_recommend_tv_discount1);
        tv_discount2 = (TextView) findView(R.id.shop_boutique_recommend_tv_discount2);
        tv_discount3 = (TextView) findView(R.id.shop_boutique_recommend_tv_discount3);

        // 热销疯抢
        hotsell_img1 = (ImageView) findView(R.id.shop_hot_sell_img1);
        hotsell_img2 = (ImageView) findView(R.id.shop_hot_sell_img2);
        hotsell_img3 = (ImageView) findView(R.id.shop_hot_sell_img3);

        tv_title1 = (TextView) findView(R.id.shop_hot_sell_tv_title1);
        tv_title2 = (TextView) findView(R.id.shop_hot_sell_tv_title2);
        tv_title3 = (TextView) findView(R.id.shop_hot_sell_tv_title3);

        tv_sellcount1 = (TextView) findView(R.id.shop_hot_sell_tv_sellcount1);
        tv_sellcount2 = (TextView) findView(R.id.shop_hot_sell_tv_sellcount2);
        tv_sellcount3 = (TextView) findView(R.id.shop_hot_sell_tv_sellcount3);

        // 品牌
        brand_img = (ImageView) findView(R.id.shop_brand_img);

        // 猜你喜欢
        mRecyclerView = (RecyclerView) findView(R.id.shop_like_RecyclerView);
        // The adapter starts empty; getLikeInfo fills it later, and setListener attaches its click
        // listener, so the adapter must exist before setListener runs.
        likeAdapter = new LikeAdapter(mContext);
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        //设置Adapter
        mRecyclerView.setAdapter(likeAdapter);
    }

    @Override
    public void initData() {
        // The six requests are fired back to back and each callback updates only its own section.
        // Apart from banner clicks needing getAD's list, none reads another's result.
        getAD();
        getLed();
        getBargainInfo();
        getBoutique_recommendInfo();
        getHotSellInfo();
        getLikeInfo();
    }

    @Override
    public void setListener() {
        // 搜索框
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions fall through to
                // return false so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = et_search.getText().toString();
                    if (StringUtil.isEmpty(search)) {
                        ToastUtil.show("请输入要搜索的商品");
                        // Returning false for blank input leaves the event unconsumed: the user
                        // sees the toast and stays on this screen.
                        return false;
                    } else {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before navigating so it does not stay open over
                        // the search screen.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                        Bundle bundle = new Bundle();
                        bundle.putString("search", search);
                        App.skip(mContext, SearchActivity.class, bundle);
                        // Returning true marks the search action as consumed.
                        return true;
                    }
                }
                return false;
            }
        });

        // 购物车
        img_shopcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skip(mContext, ShopCartActivity.class);
            }
        });

        // 点击广告
        mybanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Throws if the banner is tapped before getAD has succeeded, because list is still
                // null then.
                AD ad = list.get(position);
                String type = ad.getType();
                Bundle bundle = new Bundle();
                // The ad's type string picks the target: "1" opens its value as a web address, "2"
                // opens the details screen with an empty bundle, and "3" does nothing.
                if ("1".equals(type)) {// 网址
                    bundle.putString("url", ad.getVal());
                    App.skip(mContext, WebActivity.class, bundle);
                } else if ("2".equals(type)) {

                    App.skip(mContext, CommodityDetailsActivity.class, bundle);

                } else if ("3".equals(type)) {

                }
            }
        });

        // 分类
        ll_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skip(mContext, ClassifyActivity.class);
            }
        });

        // 整点秒杀
        ll_onsale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "整点秒杀");
                // The title is the text shown on the list screen; the type string is what
                // GoodListActivity receives to pick which goods to list. The recommend ("jp") and
                // hot-sell ("rx") headers below use the same pattern.
                bundle.putString("type", "mx");
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });

        // 猜你喜欢
        likeAdapter.setOnItemClickListener(new LikeAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Bundle bundle = new Bundle();
                // Reads the adapter's current list at tap time, so a click always maps to the
                // goods shown after the latest setList.
                bundle.putSerializable("good", likeAdapter.getList().get(postion));
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }

        });

        // 精品推荐
        findView(R.id.shop_boutique_recommend_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "精品推荐");
                bundle.putString("type", "jp");
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });

        // 热销疯抢
        findView(R.id.shop_hot_sell_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "热销疯抢");
                bundle.putString("type", "rx");
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });

    }


    // 请求广告
    public void getAD() {
        // Sends no parameters and asks for AD items; on success the list field is replaced before
        // the banner is restarted with the new images.
        HttpRequest.getSingle().post("api/shop/adv", null, AD.class, new HttpCallBackListener<List<AD>>() {
            @Override
            public void onBack(HttpResult<List<AD>> httpResult) {
                if (200 == httpResult.errcode) {

                    list = httpResult.data;

                    List<String> paths = new ArrayList<>();
                    // Path i is ad i's image, keeping banner position and list index aligned for
                    // the click handler.
                    for (AD ad : list) {
                        paths.add(ad.getImg());
                    }
                    mybanner.setPathList(paths).start();
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    // 请求跑马灯
    public void getLed() {
        // The marquee text arrives in httpResult.text, not in data.
        HttpRequest.getSingle().post("api/shop/led", null, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                if (200 == httpResult.errcode) {
                    myText.setText(httpResult.text);
                    // Runs the same init and startScroll steps as initView again after setText, so
                    // scrolling restarts with the new text.
                    myText.init(((BaseActivity) mContext).getWindowManager());
                    myText.startScroll();
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    // 请求超值特惠信息
    public void getBargainInfo() {
        // One response feeds two areas: entries 0–2 go to the bargain strip and entry 3 to the
        // brand image.
        HttpRequest.getSingle().post("api/shop/shopMenu", null, ShopMenu.class, new HttpCallBackListener<List<ShopMenu>>() {
            @Override
            public void onBack(HttpResult<List<ShopMenu>> httpResult) {
                if (200 == httpResult.errcode) {
                    setBargainUI(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    // 设置超值特惠信息数据
    private void setBargainUI(final List<ShopMenu> data) {
        // Requires at least four entries; a shorter list makes data.get throw
        // IndexOutOfBoundsException and none of this section is filled. Null data throws
        // NullPointerException.
        final ShopMenu menu1 = data.get(0);
        final ShopMenu menu2 = data.get(1);
        final ShopMenu menu3 = data.get(2);
        final ShopMenu menu4 = data.get(3);

        ImageLoader.getSingle().loadImg(menu1.getImg(), bargain_img1);
        ImageLoader.getSingle().loadImg(menu2.getImg(), bargain_img2);
        ImageLoader.getSingle().loadImg(menu3.getImg(), bargain_img3);
        bargain_tv1.setText(menu1.getName());
        bargain_tv2.setText(menu2.getName());
        bargain_tv3.setText(menu3.getName());

        ImageLoader.getSingle().loadImg(menu4.getImg(), brand_img);

        // Listeners are created here rather than in setListener because they capture the menu
        // items; a repeated response replaces them with handlers for the new items.
        brand_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menu4.getName());
                // Each menu's comment value is passed on as the list type, so the server decides
                // which goods list each tile opens.
                bundle.putString("type", menu4.getComment());
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });

        // The view-to-menu mapping is not in layout order by name: ll_low_price1 takes menu1,
        // ll_paying menu2, ll_low_price2 menu3, matching bargain images 1–3.
        ll_low_price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menu1.getName());
                bundle.putString("type", menu1.getComment());
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });
        ll_paying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menu2.getName());
                bundle.putString("type", menu2.getComment());
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });
        ll_low_price2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", menu3.getName());
                bundle.putString("type", menu3.getComment());
                App.skip(mContext, GoodListActivity.class, bundle);
            }
        });

    }

    // 请求精品推荐信息
    public void getBoutique_recommendInfo() {
        // Asks for page "0" with limit "3" because the section has exactly three fixed slots.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "3");
        params.put("page", "0");
        params.put("type", "jp");

        HttpRequest.getSingle().post("api/shop/goodsList", params, Goods.class, new HttpCallBackListener<List<Goods>>() {
            @Override
            public void onBack(HttpResult<List<Goods>> httpResult) {
                if (200 == httpResult.errcode) {
                    setBoutique_recommendUI(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    // 设置精品推荐数据
    private void setBoutique_recommendUI(List<Goods> data) {
        // A null or empty list leaves the section as laid out in XML. A list of one or two items
        // still throws at the data.get calls below, so the server must return three.
        if (data == null || data.size() == 0) {
            return; // 没数据
        }
        final Goods goods1 = data.get(0);
        final Goods goods2 = data.get(1);
        final Goods goods3 = data.get(2);

        // The sell count is concatenated as returned.
        tv_sale_volume1.setText("销量:" + goods1.getSell_num());
        tv_sale_volume2.setText("销量:" + goods2.getSell_num());
        tv_sale_volume3.setText("销量:" + goods3.getSell_num());

        ImageLoader.getSingle().loadImg(goods1.getImg(), recommend_img1);
        ImageLoader.getSingle().loadImg(goods2.getImg(), recommend_img2);
        ImageLoader.getSingle().loadImg(goods3.getImg(), recommend_img3);

        // Prices are shown as strings straight from the server, each prefixed with the yuan sign.
        tv_realPrice1.setText("￥" + goods1.getPrice());
        tv_realPrice2.setText("￥" + goods2.getPrice());
        tv_realPrice3.setText("￥" + goods3.getPrice());

        tv_oldPrice1.setText("￥" + goods1.getYprice());
        tv_oldPrice2.setText("￥" + goods2.getYprice());
        tv_oldPrice3.setText("￥" + goods3.getYprice());

        // Discount label is price divided by original price, passed to CalculationUtil.div with
        // the argument 2, then multiplied by 10 and turned into a string. Example: price 45 and
        // original 60 give 0.75, shown as 7.5. Both prices must parse as doubles, or parseDouble
        // throws NumberFormatException.
        tv_discount1.setText(CalculationUtil.mul(CalculationUtil.div(Double.parseDouble(goods1.getPrice()), Double.parseDouble(goods1.getYprice()), 2), 10.0) + "");
        tv_discount2.setText(CalculationUtil.mul(CalculationUtil.div(Double.parseDouble(goods2.getPrice()), Double.parseDouble(goods2.getYprice()), 2), 10.0) + "");
        tv_discount3.setText(CalculationUtil.mul(CalculationUtil.div(Double.parseDouble(goods3.getPrice()), Double.parseDouble(goods3.getYprice()), 2), 10.0) + "");

        // Each root opens the details screen with the whole Goods object under the key "good", the
        // same key the grid and hot-sell clicks use.
        rl_roo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods1);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });

        rl_roo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods2);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });

        rl_roo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods3);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });
    }

    // 请求热销疯抢信息
    public void getHotSellInfo() {
        // Same endpoint and paging as the recommend request; only the type "rx" differs, so the
        // two sections receive different lists.
        Map<String, String> params = new HashMap<>();
        params.put("limit", "3");
        params.put("page", "0");
        params.put("type", "rx");

        HttpRequest.getSingle().post("api/shop/goodsList", params, Goods.class, new HttpCallBackListener<List<Goods>>() {
            @Override
            public void onBack(HttpResult<List<Goods>> httpResult) {
                if (200 == httpResult.errcode) {
                    setHotSellUI(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    // 设置热销疯抢数据
    public void setHotSellUI(List<Goods> data) {
        // There is no empty check here, unlike setBoutique_recommendUI, so data must be non-null
        // and hold at least three goods or this throws.
        final Goods goods1 = data.get(0);
        final Goods goods2 = data.get(1);
        final Goods goods3 = data.get(2);

        ImageLoader.getSingle().loadImg(goods1.getImg(), hotsell_img1);
        ImageLoader.getSingle().loadImg(goods2.getImg(), hotsell_img2);
        ImageLoader.getSingle().loadImg(goods3.getImg(), hotsell_img3);

        tv_title1.setText(goods1.getName());
        tv_title2.setText(goods2.getName());
        tv_title3.setText(goods3.getName());

        tv_sellcount1.setText("销量:" + goods1.getSell_num());
        tv_sellcount2.setText("销量:" + goods2.getSell_num());
        tv_sellcount3.setText("销量:" + goods3.getSell_num());


        // These rows are found by id on each call rather than stored in fields, since they are
        // used only to attach the click handlers.
        findView(R.id.shop_hot_sell_ll1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods1);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });

        findView(R.id.shop_hot_sell_ll2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods2);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });

        findView(R.id.shop_hot_sell_ll3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("good", goods3);
                App.skip(mContext, CommodityDetailsActivity.class, bundle);
            }
        });
    }

    // 请求猜你喜欢信息
    public void getLikeInfo() {
        Map<String, String> params = new HashMap<>();
        // Sends the current user's id, so App.user must already be set when initData runs, or
        // getId throws NullPointerException.
        params.put("uid", App.user.getId());

        HttpRequest.getSingle().post("api/shop/likeGoods", params, Goods.class, new HttpCallBackListener<List<Goods>>() {
            @Override
            public void onBack(HttpResult<List<Goods>> httpResult) {
                if (200 == httpResult.errcode) {
                    // Replaces the adapter's list with the response; the grid click handler reads
                    // this same list through getList.
                    likeAdapter.setList(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    /**
     * Does nothing, so data is loaded only through initData.
     */
    @Override
    public void refreshData() {

    }

}
