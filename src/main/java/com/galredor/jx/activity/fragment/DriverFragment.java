/*
 * Shows the merchant activity screen for the current user. On first load or refresh, getUser
 * fetches the user record and saves its mid, then issues two requests with that mid. driverInfo
 * fills the scrolling text, the banner ads and two menu grids, and getDriverSchoolInfo stores the
 * school record. The static fields driverFragment and driverSchool hold the live instance and the
 * last school reply for other classes. initView must run before any reply arrives, because each
 * reply handler writes into the views and adapters created there.
 */
package com.galredor.jx.activity.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chen.viewpager.viewpager.listener.OnItemClickListener;
import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ContextUtils;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.bralevo.lib.view.GrapeGridview;
import com.bralevo.lib.view.MyBanners;
import com.bralevo.lib.view.MyText;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.CommodityDetailsActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.adapter.DriverMenuAdapter;
import com.galredor.jx.data.bean.Adv;
import com.galredor.jx.data.bean.DriverInfo;
import com.galredor.jx.data.bean.DriverSchool;
import com.galredor.jx.data.bean.OwnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverFragment extends BaseFragment {

    private TextView title;
    private MyBanners myBanners;
    private DriverInfo driverInfo;
    /**
     * Ad list from the latest driver info reply; getAD builds the banner paths from it in the same
     * order, so a banner position indexes straight into it.
     */
    private List<Adv> list;
    private DriverMenuAdapter mAdapter;
    private GrapeGridview mGridView;
    /**
     * Set to this instance in initView; being static, it still points to the last fragment that
     * ran initView.
     */
    public static DriverFragment driverFragment;

    private OwnBean ownBean;
    private MyText myText;

    private GrapeGridview mGridView1;
    private DriverMenuAdapter mAdapter1;
    private EditText et_name;
    private EditText et_phone;
    private Button btn_submit;
    /**
     * Copied from the user record in getUser and sent with each sign-up, so it stays null until
     * the first successful getUser reply.
     */
    private String mid;
    /**
     * Replaced on each successful jxInfo reply; a failed reply only shows a toast and keeps the
     * previous value.
     */
    public static DriverSchool driverSchool;

    /**
     * Reruns the whole chain from getUser, so the banner, the text and both grids are all fetched
     * again.
     */
    @Override
    public void refreshData() {
        Log.i("refresh", "DriverFragment-----------");
        getUser();
    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.fragment_driver;
    }

    @Override
    public void getArgumentsParam() {}

    @Override
    public void initView() {
        title=findView(R.id.center_text);
        driverFragment=this;
        myBanners=findView(R.id.driver_mybanners);
        myText=findView(R.id.driver_mytext);
        mGridView=findView(R.id.driver_gridView);
        mGridView1=findView(R.id.driver_gridView1);
        // Each grid has its own adapter: getMenu fills the first from getMenu() and getMenumoli
        // fills the second from getMenu_zx().
        mGridView.setAdapter(mAdapter =new DriverMenuAdapter(mContext));
        mGridView1.setAdapter(mAdapter1=new DriverMenuAdapter(mContext));
        et_name=findView(R.id.driver_et_name);
        et_phone=findView(R.id.driver_et_phone);
        btn_submit=findView(R.id.driver_btn_submit);
    }

    @Override
    public void initData() {
        title.setText("商家活动");
        getUser();
    }

    @Override
    public void setListener() {
        myBanners.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ad type "1" opens WebActivity with the ad's val as "url", type "2" opens
                // commodity details with an empty bundle, and any other type does nothing.
                Adv ad = list.get(position);
                String type=ad.getType();
                Bundle bundle= new Bundle();
                if("1".equals(type)){
                    bundle.putString("url",ad.getVal());
                    App.skip(mContext, WebActivity.class,bundle);
                }else if("2".equals(type)){
                    App.skip(mContext, CommodityDetailsActivity.class,bundle);
                }else if("3".equals(type)){

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signup checks the inputs before posting anything.
                signup();
            }
        });
    }

    /**
     * Collects each ad image path in list order and starts the banner with them, which keeps
     * banner positions aligned with list.
     */
    public void getAD(){
        list = driverInfo.getAdv();
        List<String> paths = new ArrayList<>();
        for(Adv ad:list){
            paths.add(ad.getImg());
            Log.i("data","data======="+ad.getImg());
        }
        myBanners.setPathList(paths).start();
    }

    public void getMenu(){
        mAdapter.setList(driverInfo.getMenu());
    }
    public void getMenumoli(){
        mAdapter1.setList(driverInfo.getMenu_zx());
    }

    /**
     * 报名
     */
    private void signup() {
        // Name is checked before phone, so with both empty only the name toast shows and focus
        // moves to the name field.
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("姓名为空");
            et_name.requestFocus();
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("电话号码为空");
            et_phone.requestFocus();
        } else {
            Map<String,String> params = new HashMap<>();
            params.put("uid",App.user.getId());
            params.put("mid",mid);
            params.put("name",name);
            params.put("tel",phone);
            // The server message is shown for every reply, whether it reports success or an error.
            HttpRequest.getSingle().post("api/driver/signup", params, String.class,
                    new HttpCallBackListener<String>() {
                        @Override
                        public void onBack(HttpResult<String> httpResult) {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
            );
        }
    }

    /**
     * 获取驾校信息
     */
    public void getDriverSchoolInfo(String mid) {
        // Only the mid is posted; a 200 reply stores the data in the static driverSchool.
        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        HttpRequest.getSingle().post("api/driver/jxInfo", params, DriverSchool.class,
                new HttpCallBackListener<DriverSchool>() {
                    @Override
                    public void onBack(HttpResult<DriverSchool> httpResult) {
                        if (200 == httpResult.errcode) {
                            driverSchool = httpResult.data;
                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                }
        );
    }


    /**
     * On a 200 reply, caches the info, starts the scrolling text, then fills the banner and both
     * grids; any other code is ignored without a toast.
     */
    public void driverInfo(String mid){
        Log.i("result","更新数据");
        Map<String,String> params = new HashMap<>();
        params.put("mid",mid);
        HttpRequest.getSingle().post("api/driver/driverInfo", params, DriverInfo.class,
                new HttpCallBackListener<List<DriverInfo>>(){
                    @Override
                    public void onBack(HttpResult<List<DriverInfo>> httpResult) {
                        if(200 == httpResult.errcode){
                            driverInfo = (DriverInfo)httpResult.data;
                            String led = driverInfo.getLed();
                            myText.setText(led);
                            // Casts mContext to BaseActivity to get its window manager, so the
                            // host activity must be a BaseActivity.
                            myText.init(((BaseActivity)mContext).getWindowManager());
                            myText.startScroll();
                            getAD();
                            getMenu();
                            getMenumoli();
                        }
                    }
                }
        );
    }

    /**
     * Entry point of the loading chain, called from both initData and refreshData.
     */
    public void getUser(){
        Map<String,String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/user/getUser", params, OwnBean.class,
                new HttpCallBackListener<OwnBean>() {
                    @Override
                    public void onBack(HttpResult<OwnBean> httpResult) {
                        if (200 == httpResult.errcode) {
                            ownBean = httpResult.data;
                            // Saves mid under the key "mid" in ContextUtils as well as in the
                            // field.
                            ContextUtils.getSingle().saveObj("mid",ownBean.getMid());
                            mid=ownBean.getMid();
                            // Both follow-up requests use the same mid from this reply.
                            driverInfo(ownBean.getMid());
                            getDriverSchoolInfo(ownBean.getMid());
                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                }
        );
    }
}
