/*
 * Lists goods with their image, title, two price texts and sales count, and offers requestBuyData,
 * which asks the server for a buy link and then opens it. goTaoBao chooses the route: if
 * isAvilible finds the named package installed, it fires an ACTION_VIEW intent for the link and
 * lets the system pick the handler; otherwise it shows a toast and opens the same link in
 * WebActivity. getView does not call requestBuyData, so callers must supply the goods id and user
 * id themselves.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.WebActivity;
import com.galredor.jx.data.bean.BuyBean;
import com.galredor.jx.data.bean.GoodsBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsAdapter extends BaseAdapter<GoodsBean.goods> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
        }
        ImageView img = ViewHolder.getViewID(convertView, R.id.item_goods_image);
        TextView name = ViewHolder.getViewID(convertView, R.id.item_goods_name);
        TextView price = ViewHolder.getViewID(convertView, R.id.item_goods_price);
        TextView discount = ViewHolder.getViewID(convertView, R.id.item_goods_discount);
        TextView item_goods_buy = ViewHolder.getViewID(convertView, R.id.item_goods_buy);
        TextView item_goods_number = ViewHolder.getViewID(convertView, R.id.item_goods_number);
        GoodsBean.goods goods = list.get(position);
        // Picasso shows the placeholder until the image loads, and replaces whatever image a
        // recycled row still held.
        Picasso.with(mContext).load(goods.getImage()).placeholder(R.mipmap.icon_goods_bg).into(img);

        name.setText(goods.getTitle());
        price.setText("淘宝价：" + goods.getPrice());
        discount.setText("券后价：" + goods.getEnd_price());
        item_goods_number.setText("销售：" + goods.getSales());

        return convertView;
    }

    public void requestBuyData(String gid, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", gid);
        params.put("uid", uid);
        HttpRequest.getSingle().post("api/shop/shopBuy", params, BuyBean.class, new HttpCallBackListener<BuyBean>() {
            @Override
            public void onBack(HttpResult<BuyBean> httpResult) {
                // On errcode 200 the server msg is shown and the link is followed; on any other
                // code only msg is shown.
                if (200 == httpResult.errcode) {
                    ToastUtil.show(httpResult.msg);
                    BuyBean buyBean = httpResult.data;
                    Bundle bundle = new Bundle();
                    // The bundle's "url" entry is used only by the web fallback; the intent route
                    // reads the url argument directly.
                    bundle.putString("url", buyBean.getUrl());
                    goTaoBao(mContext, buyBean.getUrl(), bundle);
                } else {
                    ToastUtil.show(httpResult.msg);
                }
            }
        });
    }

    private void goTaoBao(Context context, String url, Bundle bundle) {
        if (isAvilible(context, "com.taobao.taobao")) {
            // The web fallback is used only when the package is absent, not when starting the
            // intent fails.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                context.startActivity(intent);

            } catch (Exception e) {
            }
        } else {
            ToastUtil.show("未安装淘宝");
            App.skip(mContext, WebActivity.class, bundle);
        }
    }

    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Lists every installed package and checks for an exact name match; a null list counts as
        // not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
