/*
 * Shows a cash-back summary screen. Each resume and each refreshData call posts the current user's
 * id to the summary endpoint, keeps the returned FanXianCenter in a field, and fills seven amount
 * labels from it. The network callback only stores the result and sends a message with what 1 to a
 * Handler; handleMessage then writes the labels on the thread that created the fragment. initView
 * must run before setListener and before any result arrives, because both use the TextView fields
 * it looks up. Clicks open the withdrawal, record, order and explanation screens, and pass the
 * loaded total only once a result has come in.
 */
package com.galredor.jx.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bralevo.lib.BaseFragment;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.MyOrderActivity;
import com.galredor.jx.activity.TiXianManagerActivity;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.activity.YongJinTiXianActivity;
import com.galredor.jx.data.bean.FanXianCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener: setListener routes the five clickable labels here, and onClick
 * tells them apart by view id.
 */
public class YongjinFragment extends BaseFragment implements View.OnClickListener {



    private View view;

    @Override
    public void refreshData() {
        // Sends the same request as onResume, so a caller-triggered refresh and a return to the
        // screen both reload the whole summary.
        getData();
    }

    @Override
    public void getArgumentsParam() {

    }

    @Override
    protected int setResouceLayoutId() {
        return R.layout.layout_yongj_fragment;
    }

    @Override
    public void initView() {
        view = new View(getActivity());
        // Every id below must exist in layout_yongj_fragment, because setListener and the Handler
        // call methods on these fields without checking them.
        base_title = findView(R.id.base_title);
        totle_money = findView(R.id.totle_money);
        daifx_money = findView(R.id.daifx_money);
        yifan_money = findView(R.id.yifan_money);
        today_jiesuan = findView(R.id.today_jiesuan);
        yestoday_jiesuan = findView(R.id.yestoday_jiesuan);
        thismonth_fanx = findView(R.id.thismonth_fanx);
        yestermonth_fanx = findView(R.id.yestermonth_fanx);
        text_fanxian_jl = findView(R.id.text_fanxian_jl);
        my_order = findView(R.id.my_order);
        history_tixian = findView(R.id.history_tixian);
        commit_money = findView(R.id.commit_money);
        fanxian_recalled = findView(R.id.fanxian_recalled);
        base_title.setText("返现中心");
    }

    @Override
    public void initData() {

    }
    private TextView  base_title;
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
            Map<String,String> params=new HashMap<>();
        System.out.println("/////yon"+App.user.getId());
            // App.user must already be set when the fragment resumes; its id goes out as "uid",
            // and the request carries no other parameter.
            params.put("uid",App.user.getId());
        HttpRequest.getSingle().post("api/returncash/getdata", params, FanXianCenter.class,
                    new HttpCallBackListener<FanXianCenter>() {
                        @Override
                        public void onBack(HttpResult<FanXianCenter> httpResult) {
                            // Only errcode 200 counts as success; any other code shows the
                            // server's msg as a toast and leaves both data and the labels as they
                            // were.
                            if (200 == httpResult.errcode) {
                                // data is written before the message is sent, so handleMessage
                                // reads this result, or a later one if a second request finished
                                // first.
                                data = httpResult.data;
                                // Only the what field is used; the result itself travels through
                                // the data field, not through the message.
                                Message message=new Message();
                                message.what=1;
                                handler.sendMessage(message);
                            } else ToastUtil.show(httpResult.msg);
                        }
                    });
    }
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            if (msg.what==1){
                // The total is shown exactly as returned, with no currency sign, while the other
                // six values get a "¥" prefix; for example, a waitcash of "12.5" shows as ¥12.5.
                totle_money.setText(data.getCash());
                daifx_money.setText("¥"+data.getWaitcash());
                yifan_money.setText("¥"+data.getReturn_cash());
                today_jiesuan.setText("¥"+data.getToday_cash());
                yestoday_jiesuan.setText("¥"+data.getYesterday_cash());
                thismonth_fanx.setText("¥"+data.getMonth_cash());
                yestermonth_fanx.setText("¥"+data.getLast_month_cash());

            }
        }
    };
    /**
     * Null until the first successful load; onClick checks it before reading the total.
     */
    private FanXianCenter data;

    /**
     * The first seven show amounts; the last five are only click targets wired in setListener.
     */
    private TextView totle_money,daifx_money,yifan_money,today_jiesuan,yestoday_jiesuan,thismonth_fanx,
    yestermonth_fanx,text_fanxian_jl,my_order,history_tixian,commit_money,fanxian_recalled;
    @Override
    public void setListener() {
        text_fanxian_jl.setOnClickListener(this);
        my_order.setOnClickListener(this);
        history_tixian.setOnClickListener(this);
        commit_money.setOnClickListener(this);
        fanxian_recalled.setOnClickListener(this);
    }

    /**
     * The withdraw case passes the balance only after a finished load.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.commit_money:
                Intent intent2 = new Intent(getActivity(),TiXianManagerActivity.class);
                // Passes the total cash as "allPrice" to the withdrawal screen, once it has loaded.
                if (data != null) {
                    intent2.putExtra("allPrice",data.getCash());
                }
                startActivity(intent2);
                break;
            case R.id.fanxian_recalled:
                Bundle bundle = new Bundle();
                bundle.putString("url","http://h5.app.example/index.php/index/wap/explainreturncash");
                // WebActivity receives the page address in the bundle under the key "url".
                App.skip(mContext, WebActivity.class, bundle);
                break;
            case R.id.text_fanxian_jl:
                Intent intent = new Intent(mContext, YongJinTiXianActivity.class);
                intent.putExtra("title","返现记录");
                // Both record buttons open the same activity, told apart by "type" 0 or 1 and by
                // the title string passed with it.
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.my_order:
                //前往我的订单页面
                startActivity(new Intent(mContext, MyOrderActivity.class));
                break;
            case R.id.history_tixian:
                Intent intent1 = new Intent(mContext, YongJinTiXianActivity.class);
                intent1.putExtra("title","提现记录");
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
