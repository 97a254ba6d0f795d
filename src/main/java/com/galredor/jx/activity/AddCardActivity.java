/*
 * Lets the user add an Alipay account or a bank card for withdrawals, or edit an existing one, and
 * sends it to the server. The launching Intent supplies a "title" and a "type" extra, which
 * setView reads once during initView. When btn_sure_add is tapped, addCardView reads the three
 * text fields and uses the title text to choose one of three POST endpoints. Each response is
 * shown only as a toast.
 */
package com.galredor.jx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;

import java.util.HashMap;
import java.util.Map;

public class AddCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView left_button;
    private TextView base_title;
    private EditText card_addr, card_num, card_name;
    private LinearLayout linear_card;
    private Button btn_sure_add;
    /**
     * Both come from the Intent in setView and must be present, because setView and addCardView
     * call equals on them without a null check. title selects the endpoint; type only shows or
     * hides the bank field and sets the edit request's type code.
     */
    private String title, type;


    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_add_card;
    }

    @Override
    protected void initView() {
        left_button = (ImageView) findView(R.id.left_button);
        base_title = (TextView) findView(R.id.base_title);
        linear_card = (LinearLayout) findView(R.id.linear_card);
        card_addr = (EditText) findView(R.id.card_addr);
        card_num = (EditText) findView(R.id.card_num);
        card_name = (EditText) findView(R.id.card_name);
        btn_sure_add = (Button) findView(R.id.btn_sure_add);
        setView();
    }

    private void setView() {
        title = getIntent().getStringExtra("title");
        left_button.setVisibility(View.VISIBLE);
        base_title.setText(title);
        type = getIntent().getStringExtra("type");
        // "alipay" hides linear_card, the row holding the bank field card_addr; any other type,
        // such as "bank", shows it.
        if (type.equals("alipay")) {
            linear_card.setVisibility(View.GONE);
        } else {
            linear_card.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        left_button.setOnClickListener(this);
        btn_sure_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.btn_sure_add:
                addCardView();
                break;
        }
    }

    private void addCardView() {
        final String addr = card_addr.getText().toString();
        String cardNum = card_num.getText().toString();
        String cardName = card_name.getText().toString();
        // The branch is chosen by the exact title text, not by type: "添加支付宝" posts addalipay,
        // "添加银行卡" posts addbank, and any other title posts editwithdraw. In every branch card_num
        // is sent as username and card_name as nickname.
        if (title.equals("添加支付宝")) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", App.user.getId());
            map.put("username", cardNum);
            map.put("nickname", cardName);
            HttpRequest.getSingle().post("api/returncash/addalipay", map, String.class, new HttpCallBackListener() {
                @Override
                public void onBack(HttpResult httpResult) {
                    // Success is errcode 200 only; the fields are not cleared and the screen stays
                    // open, so a second tap sends the same data again.
                    if (httpResult.errcode == 200) {
                        ToastUtil.show("添加成功!");
                    } else {
                        ToastUtil.show(httpResult.msg);
                    }
                }
            });
        } else if (title.equals("添加银行卡")) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", App.user.getId());
            // addr, from the bank field, is sent only here and in the non-alipay edit case.
            map.put("bank", addr);
            map.put("username", cardNum);
            map.put("nickname", cardName);
            HttpRequest.getSingle().post("api/returncash/addbank", map, String.class, new HttpCallBackListener() {
                @Override
                public void onBack(HttpResult httpResult) {
                    if (httpResult.errcode == 200) {
                        ToastUtil.show("添加成功!");
                    } else {
                        ToastUtil.show(httpResult.msg);
                    }
                }
            });
        } else {
            Map<String, String> modifyMap = new HashMap<>();
            modifyMap.put("uid", App.user.getId());
            modifyMap.put("username", cardNum);
            modifyMap.put("nickname", cardName);
            //  type为1 支付宝，type为 2 银行卡
            if (type.equals("alipay")) {
                // 支付宝没有打开卡bank没有值
                modifyMap.put("bank", "");
                modifyMap.put("type", "1");
            } else {
                modifyMap.put("bank", addr);
                modifyMap.put("type", "2");
            }
            HttpRequest.getSingle().post("api/returncash/editwithdraw", modifyMap, String.class, new HttpCallBackListener() {
                @Override
                public void onBack(HttpResult httpResult) {
                    if (httpResult.errcode == 200) {
                        ToastUtil.show("添加成功!");
                    } else {
                        ToastUtil.show(httpResult.msg);
                    }
                }
            });
        }
    }
}
