/*
 * Shows cart items with an editable quantity and a delete button, and keeps a selection in data,
 * which getData exposes. Tapping an item's image, title, price or state toggles its selection;
 * each of those views carries the row root and the item as tags, so the single onClick can find
 * both. Quantity changes post to api/user/andSetCart, and deletes post to api/user/delCart. Each
 * request uses App.user's id, and local state changes only when errcode is 200. Selection
 * membership uses List.contains, so it depends on ShopCart's equals.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CalculationUtil;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.view.NumberSelector;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.ShopCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopcartAdapter extends BaseAdapter<ShopCart> implements View.OnClickListener{

    /**
     * Selection is stored per item rather than per view, so it survives scrolling and recycling,
     * and getView restores the row background from it.
     */
    private List<ShopCart> data = new ArrayList<ShopCart>();

    public ShopcartAdapter(Context context) {
        super(context);
    }

    public List<ShopCart> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart, parent, false);
        }
        final ImageView img = ViewHolder.getViewID(convertView, R.id.adapter_orders_img);
        final TextView tv_title = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_title);
        final TextView tv_price = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_price);
        RelativeLayout rl_root = ViewHolder.getViewID(convertView, R.id.adapter_orders_rl);
        final TextView tv_state = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_paySatate);
        NumberSelector mNumberSelector = ViewHolder.getViewID(convertView, R.id.adapter_orders_numberselector);
        Button btn = ViewHolder.getViewID(convertView, R.id.adapter_orders_btn);
        btn.setText("删除");

        final ShopCart cart = list.get(position);
        // a recycled row shows this item's own selection
        rl_root.setBackgroundResource(data.contains(cart) ? R.drawable.rectangle_hollow_ea68a2_white : R.drawable.rectangle_filled_white);
        ImageLoader.getSingle().loadImg(cart.getImg(),img);
        tv_title.setText(cart.getName());
        // num must be an integer string here, and price and num must also parse as doubles below.
        mNumberSelector.setNumber(Integer.parseInt(cart.getNum()));
        // For example, price "9.9" with num "3" passes 9.9 and 3.0 to CalculationUtil.mul.
        tv_price.setText("￥"+ CalculationUtil.mul(Double.parseDouble(cart.getPrice()),Double.parseDouble(cart.getNum())));

        mNumberSelector.setPrice(Double.parseDouble(cart.getPrice()));
        // A new listener is set on every bind, so a recycled selector reports changes for the item
        // it now shows, not for an earlier one.
        mNumberSelector.setOnNumberChangeListener(new NumberSelector.OnNumberChangeListener() {
            @Override
            public void OnNumberChange(int number) {

            }

            @Override
            public void OnNumberChange(int number, double totalPrice) {
                // The row shows the selector's total right away, before the server answers.
                tv_price.setText("￥" + totalPrice);
                // cart.num is updated only when the server accepts the change, so a later rebind
                // shows the last accepted count.
                updateCartNum(cart,number);
            }
        });

        // tag_first holds the row root whose background shows selection, and tag_second holds the
        // item that is toggled in data.
        img.setTag(R.id.tag_first,rl_root);
        img.setTag(R.id.tag_second,cart);
        tv_title.setTag(R.id.tag_first,rl_root);
        tv_title.setTag(R.id.tag_second,cart);
        tv_price.setTag(R.id.tag_first,rl_root);
        tv_price.setTag(R.id.tag_second,cart);
        tv_state.setTag(R.id.tag_first,rl_root);
        tv_state.setTag(R.id.tag_second,cart);

        img.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        tv_state.setOnClickListener(this);

        // The delete listener captures this bind's final cart, so a recycled button always deletes
        // the item currently shown.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCart(cart);
            }
        });
        return convertView;
    }


    private void updateCartNum(final ShopCart cart, final int number) {
        Map<String,String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        params.put("cid",cart.getId());
        params.put("num",number+"");
        HttpRequest.getSingle().post("api/user/andSetCart", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                // On any other errcode num stays unchanged, though tv_price keeps the new total
                // until the row is bound again.
                if (200 == httpResult.errcode) {
                    cart.setNum(number+"");
                }
            }
        });
    }

    /**
     * Removes the item from the adapter and the selection only after the server reports errcode 200.
     */
    private void deleteCart(final ShopCart cart) {
        Map<String,String> params = new HashMap<>();
        params.put("uid", App.user.getId());
        params.put("cid",cart.getId());
        HttpRequest.getSingle().post("api/user/delCart", params, String.class, new HttpCallBackListener<String>() {
            @Override
            public void onBack(HttpResult<String> httpResult) {
                if (200 == httpResult.errcode) {
                    remove(cart);
                    data.remove(cart);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // onClick is registered only on the four views tagged in getView, so both tags are always
        // present.
        ShopCart cart = (ShopCart) v.getTag(R.id.tag_second);
        View view = (View) v.getTag(R.id.tag_first);
        // The toggle repaints the same root that getView colours, e.g. an unselected item gets the
        // hollow border on the first tap and the white fill on the second.
        if (data.contains(cart)) {
            view.setBackgroundResource(R.drawable.rectangle_filled_white);
            data.remove(cart);
        } else {
            data.add(cart);
            view.setBackgroundResource(R.drawable.rectangle_hollow_ea68a2_white);
        }
    }
}
