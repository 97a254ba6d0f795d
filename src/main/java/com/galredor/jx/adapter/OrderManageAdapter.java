/*
 * Shows cart or order goods as rows with image, name, a price line and a NumberSelector for
 * quantity. When type is "1", quantity changes stay in the local bean. Any other type sends each
 * change to the server through updateCartNum and stores it after a successful reply. getView sets
 * a new change listener on every bind, so the listener always writes to the goods at the current
 * position.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.CalculationUtil;
import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.StringUtil;
import com.bralevo.lib.view.NumberSelector;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.Goods_ShopCart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表适配器
 */
public class OrderManageAdapter extends BaseAdapter<Goods_ShopCart> {
	/**
	 * Only compared with "1"; every other value, null included, takes the cart path.
	 */
	private String type;//1 我的订单列表 0 购物车列表
	public OrderManageAdapter(Context context, String type) {
		super(context);
		this.type = type;
	}
	
	public OrderManageAdapter(Context context, List<Goods_ShopCart> list, String type) {
		super(context, list);
		this.type = type;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopcart, parent, false);
		}
		ImageView img = ViewHolder.getViewID(convertView, R.id.adapter_orders_img);
		TextView tv_title = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_title);
		final TextView tv_price = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_price);
		TextView tv_paySatate = ViewHolder.getViewID(convertView, R.id.adapter_orders_tv_paySatate);
		final NumberSelector mNumberSelector = ViewHolder.getViewID(convertView, R.id.adapter_orders_numberselector);
		Button button = ViewHolder.getViewID(convertView, R.id.adapter_orders_btn);
		// The row's button is hidden for every item in both modes.
		button.setVisibility(View.GONE);
		
		final Goods_ShopCart good = list.get(position);
		ImageLoader.getSingle().loadImg(good.getImg(), img);
		tv_title.setText(good.getName());
		
		// With no quantity, the unit price is shown alone and the selector starts at 1; otherwise
		// the line shows CalculationUtil.mul of price and quantity. Both strings must parse as
		// numbers, or parseDouble and parseInt throw.
		if (StringUtil.isEmpty(good.getNum())) {
			tv_price.setText("￥" +good.getPrice());
		}else {
			tv_price.setText("￥" + CalculationUtil.mul(Double.parseDouble(good.getPrice()), Double.parseDouble(good.getNum())));
		}
		mNumberSelector.setNumber(StringUtil.isEmpty(good.getNum())?1:Integer.parseInt(good.getNum()));//商品数量
		
		
		// Gives the selector the unit price; the two-argument callback below writes the totalPrice
		// it receives straight into the price line.
		mNumberSelector.setPrice(Double.parseDouble(good.getPrice()));//商品单价


		mNumberSelector.setOnNumberChangeListener(new NumberSelector.OnNumberChangeListener() {


			@Override
			public void OnNumberChange(int number) {

			}

			@Override
			public void OnNumberChange(int number, double totalPrice) {
				/**
				 * number: 商品的数量
				 * totalprice:商品的总价格
				 */
				tv_price.setText("￥"+totalPrice+"");
				// In order mode the new count is stored at once; in cart mode the bean keeps its
				// old count until the server accepts the change.
				if ("1".equals(type)) {
					good.setNum(number+"");
				} else {
					updateCartNum(good,number);
				}

			}
		});
		
		
		return convertView;
	}
	
	private void updateCartNum(final Goods_ShopCart cart, final int number) {
		Map<String, String> params = new HashMap<>();
		// Needs a signed-in App.user; the user id, cart entry id and new count are posted to
		// api/user/andSetCart.
		params.put("uid", App.user.getId());
		params.put("cid", cart.getId());
		params.put("num",number + "");
		HttpRequest.getSingle().post("api/user/andSetCart", params, String.class,
				new HttpCallBackListener<String>() {
			@Override
			public void onBack(HttpResult<String> httpResult) {
				// Only errcode 200 copies the count into the bean; any other reply leaves num as
				// it was, so the next bind shows the old quantity again.
				if (200 == httpResult.errcode) {
					cart.setNum(number + "");
				}
				
			}
		});
		
	}
}
