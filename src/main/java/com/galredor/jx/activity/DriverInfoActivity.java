/*
 * Shows a driving school's image, name and description from the DriverSchool passed in the
 * "school" extra, and lets the user sign up for it. initView sets the title, ignoring any failure,
 * and fills the views. setListener wires the back button and the submit button to signup. signup
 * checks that the name and phone are present and then posts the request.
 */
package com.galredor.jx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseActivity;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.DriverSchool;

import java.util.HashMap;
import java.util.Map;

public class DriverInfoActivity extends BaseActivity {

    private ImageView img;
    private TextView tv_name, tv_dis;
    private EditText et_name, et_phone;
    private Button btn_submit;

    private DriverSchool driverSchool;

    @Override
    protected int setResouceLayoutId() {
        return R.layout.activity_driver_info;
    }

    @Override
    protected void initView() {
        try {
            String title = getIntent().getExtras().getString("title");
            setMidTitle(title);
        } catch (Exception e) {

        }

        // Takes the school from the intent ("school", put by the caller from DriverFragment's
        // static field), so it is there again when the screen is recreated in a new process.
        driverSchool = (DriverSchool) getIntent().getSerializableExtra("school");

        img = (ImageView) findView(R.id.driver_info_img);
        tv_name = (TextView) findView(R.id.driver_info_tv_name);


        ImageLoader.getSingle().loadImg(driverSchool.getJx_img(), img);
        tv_name.setText(driverSchool.getJx_name());

        tv_dis = (TextView) findView(R.id.driver_info_tv_dis);
        // The two leading full-width spaces indent the first line of the description.
        tv_dis.setText("　　" + driverSchool.getJx_detail());
        et_name = (EditText) findView(R.id.driver_info_et_name);
        et_phone = (EditText) findView(R.id.driver_info_et_phone);
        btn_submit = (Button) findView(R.id.driver_info_btn_submit);


    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {
        addBackListener();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

    }

    private void signup() {

        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        // Only emptiness is checked, name before phone; the first empty field gets the toast and
        // the focus, and no request is sent.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.show("姓名为空");
            et_name.requestFocus();
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("电话号码为空");
            et_phone.requestFocus();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // uid comes from the app-wide user object and mid from the school, so the sign-up is tied
        // to both.
        params.put("uid", App.user.getId());
        params.put("mid", driverSchool.getId());
        params.put("name", name);
        params.put("tel", phone);

        // The reply's msg is toasted whether or not the sign-up succeeded, and the screen stays
        // open either way.
        HttpRequest.getSingle().post("api/driver/signup", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                ToastUtil.show(httpResult.msg);
            }
        });

    }
}
