/*
 * Shows the user's commission summary and links to related screens. initData sets the title and
 * posts the user id to api/returncash/newmycommission. On errcode 200 with a non-null body it
 * fills the total and six figures: two count-and-amount pairs followed by two further amounts. The
 * result is kept in newMyCommissionBean, and the withdraw button checks it before opening the
 * withdraw screen, so that button does nothing until a response carrying a commission has arrived.
 * The other buttons open a web page, the order detail screen and the withdraw history list.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.NewMyCommissionBean;

import java.util.HashMap;
import java.util.Map;

public class MyYongJinActivity extends BaseActivity implements View.OnClickListener{
    private TextView totle_money;
    private TextView commit_money;
    private TextView text_one;
    private TextView text_two;
    private TextView text_three;
    private TextView text_four;
    private TextView text_five;
    private TextView text_six;
    private TextView order_detals_btn;
    private TextView history_cmmit_btn;
    private TextView yj_recalled;
    /**
     * Last successful summary; null until a 200 response with a body arrives, and read again by
     * onClick.
     */
    private NewMyCommissionBean newMyCommissionBean;
    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_my_yong_jin;
    }

    @Override
    protected void initView() {
        totle_money= (TextView) findViewById(R.id.totle_money);
        commit_money= (TextView) findViewById(R.id.commit_money);
        text_one= (TextView) findViewById(R.id.my_yong_jin_text_one);
        text_two= (TextView) findViewById(R.id.my_yong_jin_text_two);
        text_three= (TextView) findViewById(R.id.my_yong_jin_text_three);
        text_four= (TextView) findViewById(R.id.my_yong_jin_text_four);
        text_five= (TextView) findViewById(R.id.my_yong_jin_text_five);
        text_six= (TextView) findViewById(R.id.my_yong_jin_text_six);
        order_detals_btn= (TextView) findViewById(R.id.order_detals_btn);
        history_cmmit_btn= (TextView) findViewById(R.id.history_cmmit_btn);
        yj_recalled= (TextView) findViewById(R.id.yj_recalled);

    }

    @Override
    protected void initData() {
        setMidTitle("我的佣金");
        Map<String,String> params=new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/returncash/newmycommission", params, NewMyCommissionBean.class, new HttpCallBackListener<NewMyCommissionBean>() {
            @Override
            public void onBack(HttpResult<NewMyCommissionBean> httpResult) {
                if(200==httpResult.errcode){
                    newMyCommissionBean = httpResult.data;

                    if(newMyCommissionBean!=null){
                        // The commission is shown as the server string as it is, without the
                        // currency sign that the other amounts get.
                        totle_money.setText(newMyCommissionBean.getCommission());
                        // Counts get a unit suffix and amounts get a "¥" prefix; for example, a
                        // count of 3 shows as "3笔".
                        text_one.setText(newMyCommissionBean.getToday_num()+"笔");
                        text_two.setText("¥"+newMyCommissionBean.getToday_make());
                        text_three.setText(newMyCommissionBean.getAyer_num()+"笔");
                        text_four.setText("¥"+newMyCommissionBean.getAyer_make());

                        text_five.setText("¥"+ newMyCommissionBean.getInstant_close());
                        text_six.setText("¥"+ newMyCommissionBean.getUltimo_close());
                    }

                }else{
                    // On a code other than 200 only the server message is toasted; the fields keep
                    // their layout text and newMyCommissionBean keeps its earlier value, which is
                    // null on the first load.
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    @Override
    protected void setListener() {

        addBackListener();

        commit_money.setOnClickListener(this);
        order_detals_btn.setOnClickListener(this);
        history_cmmit_btn.setOnClickListener(this);
        yj_recalled.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //佣金说明
            case R.id.yj_recalled:
                Bundle bundle2 = new Bundle();
                // The page address is the home_url string resource with this path appended, passed
                // to WebActivity under the "url" key.
                bundle2.putString("url", getString(R.string.home_url)+"index/wap/explaincommission");
                App.skip(mContext, WebActivity.class, bundle2);
                break;
            case R.id.commit_money:
                //佣金提现

                if(newMyCommissionBean!=null && !TextUtils.isEmpty(newMyCommissionBean.getCommission())){
                    Intent intent = new Intent(this,AtyYongjinTiXian.class);
                    intent.putExtra("allPrice",newMyCommissionBean.getCommission());
                    startActivity(intent);
                }
                break;
            case R.id.order_detals_btn:

                // Opens OrderActivity, the four-tab order detail screen.
                startActivity(new Intent(mContext,OrderActivity.class));

                //佣金明细
                break;
            case R.id.history_cmmit_btn:
                //历史提现
                Intent intent = new Intent(mContext,YongJinTiXianActivity.class);
                intent.putExtra("title","佣金提现记录");
                // type goes as an int extra and title as a String extra, so the receiving screen
                // must read type as an int.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
        }
    }
}
