/*
 * Lists the user's saved addresses and reloads them after an address is added. initView binds the
 * ListView to an AddressAdapter, and initData starts the first fetch. The add button opens
 * AddAddrActivity for a result, and onActivityResult runs the fetch again when the expected codes
 * come back.
 */
package com.galredor.jx.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.adapter.AddressAdapter;
import com.galredor.jx.data.bean.Address;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity {
    private ListView mListView;
    private Button btn_add;
    private AddressAdapter mAdapter;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        setMidTitle("地址管理");
        mListView = (ListView) findView(R.id.address_listView);
        btn_add = (Button) findView(R.id.address_btn);

        // mAdapter must exist before the response arrives, because the callback in getAddressList
        // writes into it.
        mListView.setAdapter(mAdapter = new AddressAdapter(mContext));
    }

    @Override
    protected void initData() {
        getAddressList();
    }

    @Override
    protected void setListener() {
        addBackListener();
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.skipForResult(mContext, AddAddrActivity.class);
            }
        });
    }

    // 获取地址列表
    public void getAddressList() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        HttpRequest.getSingle().post("api/user/myAddress", params, Address.class, new HttpCallBackListener<List<Address>>() {
            @Override
            public void onBack(HttpResult<List<Address>> httpResult) {
                if (200 == httpResult.errcode) {
                    mAdapter.setList(httpResult.data);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when both codes match exactly, 10086 for the request and 12306
        // for the result; any other pair, including a cancelled screen, leaves the list as it is.
        if (10086 == requestCode && 12306 == resultCode) {
            getAddressList();
        }
    }
}
