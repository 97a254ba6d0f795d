/*
 * Manages where commission is withdrawn to, and takes withdrawal amounts. Every onResume calls
 * loadData, which fetches the user's withdrawal accounts and switches between an empty view with
 * add buttons and a list. Returning from AddCardActivity therefore refreshes the screen. The add
 * buttons and iv_addCard open AddCardActivity with a title and type pair. When the screen was
 * opened with an "allPrice" extra, tapping a list row opens a dialog for the amount. That amount
 * is checked against the balance and posted, and the balance kept in allMoney is then reduced
 * locally.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.TiXianLibsAdapter;
import com.galredor.jx.data.bean.TiXianLibsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtyYongjinTiXian extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView left_button;
    private RelativeLayout linear_no_add, linear_id_add;
    private Button btn_add_card, btn_add_zfb;
    private ListView listView;
    /**
     * Replaced on each successful load; onClick and onItemClick index into it, so a row position
     * refers to the most recent load.
     */
    private List<TiXianLibsBean> tiXianLibsBeanList = new ArrayList<>();
    private TiXianLibsAdapter tiXianLibsAdapter;
    private CustomDialog customDialog;
    /**
     * Commission balance as a decimal string; it stays "" when no "allPrice" extra was passed, and
     * then onItemClick does nothing.
     */
    private String allMoney = "";
    /**
     * Set when exactly one account exists, which lets iv_addCard offer the other kind.
     */
    private boolean isOnlyOne = false;
    private ImageView iv_addCard;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_ti_xian_manager;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        linear_no_add = (RelativeLayout) findView(R.id.linear_no_add);
        btn_add_card = (Button) findView(R.id.btn_add_card);
        btn_add_zfb = (Button) findView(R.id.btn_add_zfb);
        linear_id_add = (RelativeLayout) findView(R.id.linear_id_add);
        listView = (ListView) findView(R.id.listView);
        iv_addCard = (ImageView) findView(R.id.iv_addCard);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("allPrice")) {
            allMoney = getIntent().getStringExtra("allPrice");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    // 请求提现卡数据列表信息
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/returncash/withdrawstatus", map, TiXianLibsBean.class,
                new HttpCallBackListener<TiXianLibsBean>() {
                    @Override
                    public void onBack(HttpResult<TiXianLibsBean> httpResult) {
                        // With data present, a non-empty list shows linear_id_add and a fresh
                        // adapter, and an empty one shows linear_no_add. If data is null, neither
                        // view is changed.
                        if (httpResult.errcode == 200) {
                            if (httpResult.data != null) {
                                tiXianLibsBeanList = (List) httpResult.data;
                                if (tiXianLibsBeanList.size() > 0) {
                                    linear_id_add.setVisibility(View.VISIBLE);
                                    linear_no_add.setVisibility(View.GONE);
                                    tiXianLibsAdapter = new TiXianLibsAdapter(tiXianLibsBeanList, AtyYongjinTiXian.this);
                                    listView.setAdapter(tiXianLibsAdapter);
                                } else {
                                    linear_no_add.setVisibility(View.VISIBLE);
                                    linear_id_add.setVisibility(View.GONE);
                                }
                                // Only a size of exactly 1 passes: for example, a single alipay
                                // entry shows iv_addCard, while zero or two entries hide it.
                                if (tiXianLibsBeanList.size() > 0 && tiXianLibsBeanList.size() < 2) {
                                    isOnlyOne = true;
                                    iv_addCard.setVisibility(View.VISIBLE);
                                } else {
                                    iv_addCard.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(httpResult.msg);
                        }
                    }
                });

    }


    @Override
    protected void setListener() {
        btn_add_card.setOnClickListener(this);
        btn_add_zfb.setOnClickListener(this);
        left_button.setOnClickListener(this);
        iv_addCard.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.left_button:
                finish();
                break;
            case R.id.iv_addCard:
                if (isOnlyOne) {
                    intent = new Intent(this, AddCardActivity.class);
                    // The kind that is offered is the opposite of the one entry: an alipay entry
                    // leads to the bank form, and any other type leads to the Alipay form.
                    if (tiXianLibsBeanList.get(0).getType().equals("alipay")) {
                        intent.putExtra("title", "添加银行卡");
                        intent.putExtra("type", "bank");
                    } else {
                        intent.putExtra("title", "添加支付宝");
                        intent.putExtra("type", "alipay");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.btn_add_card:
                intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("type", "bank");
                intent.putExtra("title", "添加银行卡");
                startActivity(intent);
                break;
            case R.id.btn_add_zfb:
                intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("type", "alipay");
                intent.putExtra("title", "添加支付宝");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        if (!allMoney.equals("")) {
            // A new dialog is built on every row tap; tixian_title is made visible after show() so
            // that the modify_nickname layout can serve as the withdrawal prompt.
            customDialog = new CustomDialog(AtyYongjinTiXian.this, R.layout.modify_nickname);
            customDialog.setGravity(Gravity.CENTER);
            customDialog.show();
            customDialog.setVisible(R.id.tixian_title, View.VISIBLE);
            customDialog.setOnItemClickListener(R.id.text_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });
            customDialog.setOnItemClickListener(R.id.text_sure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tixianMoney = customDialog.getText(R.id.edit_newName);
                    Double allMoneys = Double.parseDouble(allMoney);
                    // The limit is the balance truncated to whole units. For example, allMoney
                    // "12.5" gives IntMoney 12, so "13" is rejected and "12" is allowed.
                    int IntMoney = allMoneys.intValue();
                    // isInt is checked first so that parseDouble only sees digit strings, of any
                    // length. A signed value such as "-3" passes isInt but fails the > 0 test.
                    if (isInt(tixianMoney) && Double.parseDouble(tixianMoney) > 0) {
                        if (Double.parseDouble(tixianMoney) > IntMoney) {
                            ToastUtil.show("提现金额必须小于等于佣金余额!");
                        } else {
                            Map<String, String> map = new HashMap<>();
                            map.put("uid", App.user.getId());
                            map.put("price", tixianMoney);
                            // The row's account type decides method: "1" for alipay and "2" for
                            // anything else.
                            if (tiXianLibsBeanList.get(position).getType().equals("alipay")) {
                                map.put("method", "1");
                            } else {
                                map.put("method", "2");
                            }
                            HttpRequest.getSingle().post("api/returncash/withdrawcommission", map, String.class,
                                    new HttpCallBackListener() {
                                        @Override
                                        public void onBack(HttpResult httpResult) {
                                            if (httpResult.errcode == 200) {
                                                // The balance is reduced only locally and only after
                                                // success, using BigDecimal to avoid double
                                                // rounding. With 12.5 and an amount of 12, allMoney
                                                // becomes "0.5". allMoneys is the value read when
                                                // the confirm button was tapped.
                                                allMoney = BigDecimal.valueOf(allMoneys).subtract(new BigDecimal(tixianMoney)).toString();
                                                customDialog.dismiss();
                                                ToastUtil.show("操作成功");
                                            } else {
                                                ToastUtil.show(httpResult.msg);
                                            }
                                        }
                                    });
                        }
                    } else {
                        ToastUtil.show("提现金额只能是正整数!");
                    }
                }
            });
        }
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public boolean isInt(String str) {
        // Accepts an optional sign followed by at least one digit, so "+5" and "-3" match, while
        // "", "5.0" and " 5" do not.
        return str.matches("[-+]?[0-9]+");
    }
}
