/*
 * Screen for entering a six-field delivery address. In edit mode it fills the fields from the
 * Address it receives. Save checks the fields in order and stops at the first empty one with its
 * hint. It posts the values with the user id to the insert endpoint, or to the edit endpoint with
 * the address id. On errcode 200 it sets the result and closes the screen.
 */
package com.galredor.jx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.Address;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加收货地址；带 extra "address" 时修改该地址。保存成功后以 12306 返回
 */
public class AddAddrActivity extends BaseActivity {

    /**
     * KEYS, HINTS and the fields array built in initView share one order, so index i links a
     * request key, its empty-field hint and its EditText. Reordering only one of them breaks that
     * link.
     */
    private static final String[] KEYS = {"name", "tel", "province", "city", "area", "detail"};
    private static final String[] HINTS = {"请输入收货人", "请输入手机号码", "请输入省份", "请输入城市", "请输入区县", "请输入详细地址"};

    private EditText[] fields;
    private Button btn_save;
    /* 要修改的地址，添加时为空 */
    private Address address;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_add_addr;
    }

    @Override
    protected void initView() {
        // The title and initData both depend on whether this is null.
        address = (Address) getIntent().getSerializableExtra("address");
        setMidTitle(address == null ? "添加地址" : "修改地址");
        fields = new EditText[]{findView(R.id.add_addr_et_name), findView(R.id.add_addr_et_tel),
                findView(R.id.add_addr_et_province), findView(R.id.add_addr_et_city),
                findView(R.id.add_addr_et_area), findView(R.id.add_addr_et_detail)};
        btn_save = findView(R.id.add_addr_btn);
    }

    @Override
    protected void initData() {
        if (address != null) {
            // The values are listed in KEYS order, so values[i] goes into fields[i].
            String[] values = {address.getName(), address.getTel(), address.getProvince(), address.getCity(),
                    address.getArea(), address.getDetail()};
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(values[i]);
            }
        }
    }

    @Override
    protected void setListener() {
        addBackListener();
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
    }

    private void saveAddress() {
        Map<String, String> params = new HashMap<>();
        // With no logged-in user, App.user is null and this line throws NullPointerException.
        params.put("uid", App.user.getId());
        for (int i = 0; i < fields.length; i++) {
            // The value is trimmed, so a city field of only spaces counts as empty: it shows the
            // city hint and sends nothing.
            String value = fields[i].getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                ToastUtil.show(HINTS[i]);
                return;
            }
            params.put(KEYS[i], value);
        }
        String url = "api/user/insertAddress";
        if (address != null) {
            url = "api/user/editAddress";
            params.put("aid", address.getId());
        }
        HttpRequest.getSingle().post(url, params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                // The server's msg is shown for every reply, successful or not.
                ToastUtil.show(httpResult.msg);
                if (200 == httpResult.errcode) {
                    // Returns the success result code that App.skipForResult callers check for.
                    setResult(12306);
                    finish();
                }
            }
        });
    }
}
