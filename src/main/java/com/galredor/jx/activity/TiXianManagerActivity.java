/*
 * Lists the user's withdrawal accounts, bank cards or Alipay, and lets the user withdraw a whole
 * amount of cashback to one of them. The account list is fetched again on every onResume, so
 * accounts added in AddCardActivity show up on return. The balance comes in as the "allPrice"
 * extra and is held as a string, and a successful withdrawal subtracts the amount from it locally.
 * Tapping an account opens an amount dialog only when a balance was passed in. With exactly one
 * account, an add icon offers the other account type.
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

public class TiXianManagerActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private ImageView left_button,iv_addCard;
    private Button btn_add_card,btn_add_zfb;
    private RelativeLayout linear_no_add,linear_id_add;
    private  ListView listView;
    private TiXianLibsAdapter tiXianLibsAdapter;
    /**
     * Replaced as a whole by each load; the add icon and onItemClick index into it.
     */
    private List<TiXianLibsBean> tiXianLibsBeanList = new ArrayList<>();
    private CustomDialog customDialog;
    /**
     * An empty string means no balance was passed in, and then tapping an account does nothing.
     */
    private String allMoney = "";
    /**
     * Set to true by a load that returns exactly one account; it gates the add icon's action.
     */
    private boolean isOnlyOne = false;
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
        if (getIntent().hasExtra("allPrice")){
            allMoney = getIntent().getStringExtra("allPrice");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the list after returning from
        // AddCardActivity.
        loadData();
    }

    private void loadData() {
        Map<String,String> map = new HashMap<>();
        map.put("uid",App.user.getId());
        HttpRequest.getSingle().post("api/returncash/withdrawstatus", map, TiXianLibsBean.class, new HttpCallBackListener<TiXianLibsBean>() {
            @Override
            public void onBack(HttpResult<TiXianLibsBean> httpResult) {
                if ((httpResult.errcode==200)){
                    if (httpResult.data != null){
                        // The response data is taken as the list of accounts; a null data leaves
                        // the previous list and views unchanged.
                        tiXianLibsBeanList = (List<TiXianLibsBean>) httpResult.data;
                        // Either the account list or the empty panel with its add buttons is
                        // shown, never both.
                        if (tiXianLibsBeanList.size()>0){
                            linear_id_add.setVisibility(View.VISIBLE);
                            linear_no_add.setVisibility(View.GONE);
                            tiXianLibsAdapter = new TiXianLibsAdapter(tiXianLibsBeanList,TiXianManagerActivity.this);
                            listView.setAdapter(tiXianLibsAdapter);
                        }else {
                            linear_no_add.setVisibility(View.VISIBLE);
                            linear_id_add.setVisibility(View.GONE);
                        }

                        // size > 0 and < 2 means exactly one account: one entry shows the add
                        // icon, while zero or two entries hide it.
                        if (tiXianLibsBeanList.size()>0 && tiXianLibsBeanList.size()<2){
                            isOnlyOne = true;
                            iv_addCard.setVisibility(View.VISIBLE);
                        }else {
                            iv_addCard.setVisibility(View.GONE);
                        }

                    }
                }else {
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

        switch (view.getId()){
            case R.id.left_button:
                finish();
                break;
            case R.id.iv_addCard:
                // Offers the type the single account lacks: an existing "alipay" entry leads to
                // adding a bank card, any other type to adding Alipay.
                if (isOnlyOne){
                    Intent intent2 = new Intent(this,AddCardActivity.class);
                    if (tiXianLibsBeanList.get(0).getType().equals("alipay")){
                        intent2.putExtra("title","添加银行卡");
                        intent2.putExtra("type","bank");
                    }else {
                        intent2.putExtra("title","添加支付宝");
                        intent2.putExtra("type","alipay");
                    }
                    startActivity(intent2);
                }

                break;
            case R.id.btn_add_card:
                Intent intent = new Intent(this,AddCardActivity.class);
                intent.putExtra("type","bank");
                intent.putExtra("title","添加银行卡");
                startActivity(intent);
                break;
            case R.id.btn_add_zfb:
                Intent intent1 = new Intent(this,AddCardActivity.class);
                intent1.putExtra("type","alipay");
                intent1.putExtra("title","添加支付宝");
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Each tap builds a new dialog from the modify_nickname layout, with its withdrawal title
        // made visible.
        if (!allMoney.equals("")){
            customDialog = new CustomDialog(this,R.layout.modify_nickname);
            customDialog.setGravity(Gravity.CENTER);
            customDialog.show();
            customDialog.setVisible(R.id.tixian_title,View.VISIBLE);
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
                    // The balance is truncated to whole units: "150.75" gives 150, so at most 150
                    // can be withdrawn.
                    double allMoneys = Double.parseDouble(allMoney);
                    int IntMoney = (int)allMoneys;
                    // The amount must be a whole number above zero and no larger than the
                    // truncated balance. parseDouble takes digit strings of any length.
                    if (isInt(tixianMoney) && (Double.parseDouble(tixianMoney)>0)){
                       // Amounts above the truncated balance are refused; "150" passes against
                       // 150.75, but "151" does not.
                       if ((Double.parseDouble(tixianMoney)>IntMoney)){
                           ToastUtil.show("提现金额必须小于等于返现余额!");
                       }else {
                           Map<String,String> map = new HashMap<>();
                           map.put("uid",App.user.getId());
                           map.put("price",tixianMoney);
                           // The tapped row picks the account: method "1" for an Alipay account,
                           // "2" for any other type.
                           if (tiXianLibsBeanList.get(position).getType().equals("alipay")){
                               map.put("method","1");
                           }else {
                               map.put("method","2");
                           }
                           HttpRequest.getSingle().post("api/returncash/withdrawcash", map, String.class, new HttpCallBackListener() {
                               @Override
                               public void onBack(HttpResult httpResult) {
                                   if ((httpResult.errcode==200)){
                                       // Keeps the exact remainder: BigDecimal.valueOf(150.75)
                                       // minus 150 leaves "0.75", which truncates to 0, so any
                                       // further withdrawal is refused until a new balance is
                                       // passed in. On failure the dialog stays open.
                                       allMoney = BigDecimal.valueOf(allMoneys).subtract(new BigDecimal(tixianMoney)).toString();
                                       customDialog.dismiss();
                                       ToastUtil.show("操作成功");
                                   }else {
                                       ToastUtil.show(httpResult.msg);
                                   }
                               }
                           });
                       }

                    }else {
                        ToastUtil.show("提现金额只能是正整数!");
                    }
                }
            });
        }
    }

    /**
     * Matches an optional sign followed by one or more digits, so "-5" and "+5" pass here, and the
     * caller's > 0 check rejects "-5" and "0". Text such as "5.0" or " 5" does not match.
     */
    public boolean isInt(String str) {
        return str.matches("[-+]?[0-9]+");
    }
}
