/*
 * Lists trade orders with order number, price and date, and holds helpers that post an order
 * deletion or a receipt confirmation and then ask OrdersActivity to reload. getView keeps one
 * inflated row per position in lmap instead of using convertView, so each position keeps its own
 * view. After a successful server reply, lmap is cleared before reflush, so the rows are inflated
 * fresh for the reloaded data.
 */
package com.galredor.jx.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.ToastUtil;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.OrdersActivity;
import com.galredor.jx.data.bean.AllOrders;
import com.galredor.jx.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易管理列表适配器
 */

public class OrdersAdapter extends BaseAdapter<AllOrders> implements View.OnClickListener, View.OnLongClickListener {
	
	private AlertDialog dialog;
	private int position;//订单的位置
	/**
	 * Maps a row position to its inflated view; it grows with each new position shown and is
	 * emptied only after a successful delete or confirm.
	 */
	HashMap<Integer, View> lmap = new HashMap<>();

	public OrdersAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final View inflate;
		// A cached view is returned after its texts are rebound, so the convertView offered by the
		// list is never used.
		if (lmap.get(position) == null) {
			inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_orders, parent, false);
			lmap.put(position, inflate);
		} else {
			inflate = lmap.get(position);
		}
		TextView orders_num = ViewHolder.getViewID(inflate, R.id.adapter_orders_orders_num);
		TextView dprice = ViewHolder.getViewID(inflate, R.id.adapter_orders_dprice);
		TextView add_time = ViewHolder.getViewID(inflate, R.id.adapter_orders_tv_add_time);
		
		AllOrders allOrders = list.get(position);
		orders_num.setText(allOrders.getOrders_num());
		// A null or empty price or time clears its label, so a cached row does not keep an older
		// order's text; the equals check runs first and cannot throw on null.
		if (!"".equals(allOrders.getDprice()) && allOrders.getDprice() != null) {
			dprice.setText(allOrders.getDprice());
		} else dprice.setText("");
		
		if (!"".equals(allOrders.getAdd_time()) && allOrders.getAdd_time() != null) {
			// add_time is formatted by TimeUtil.timeStamp2Date with the pattern yyyy-MM-dd, so
			// only the date is shown.
			add_time.setText(TimeUtil.timeStamp2Date(allOrders.getAdd_time(), "yyyy-MM-dd"));
		} else add_time.setText("");

		return inflate;
	}
	
	
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onLongClick(View v) {
		return true;
	}
	
	/**
	 * 创建dialog 再次确认是否删除
	 */
	private void createDialog() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
	
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		
		view.findViewById(R.id.dialog_delete_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Confirm dismisses the dialog before calling deleteOrders, so the dialog is already
		// closed while the request runs.
		view.findViewById(R.id.dialog_delete_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 dialog.dismiss();
				deleteOrders();
			}
		});
		// Both dialog buttons dismiss this instance, so it must be created here before either
		// button can be tapped.
		dialog = builder.create();
	}
	
	/**
	 * 删除订单
	 */
	private void deleteOrders() {
		Map<String, String> params = new HashMap<>();
		params.put("uid", App.user.getId());
		// Sends the id of the order at the position field, together with the signed-in user's id.
		params.put("oid",list.get(position).getId());
		HttpRequest.getSingle().post("api/orders/cancelOrders", params, String.class,
				new HttpCallBackListener<String>() {
			@Override
			public void onBack(HttpResult<String> httpResult) {
				// The server message is shown for every reply; a reload happens only on errcode
				// 200 and only when the context is an OrdersActivity.
				ToastUtil.show(httpResult.msg);
				if (200 == httpResult.errcode) {
					if (mContext instanceof OrdersActivity) {
						lmap.clear();
						((OrdersActivity) mContext).reflush();
					}
				}
			}
		});
	}

	/**
	 * 确认收货
	 */
	private void comfirmGoods(final int position) {
		Map<String, String> params = new HashMap<>();
		params.put("uid", App.user.getId());
		// Unlike deleteOrders, this takes the order index as a parameter.
		params.put("oid",list.get(position).getId());
		HttpRequest.getSingle().post("api/orders/confrimGoods", params, String.class,
				new HttpCallBackListener<String>() {
					@Override
					public void onBack(HttpResult<String> httpResult) {
						ToastUtil.show(httpResult.msg);
						if (200 == httpResult.errcode) {
							if (mContext instanceof OrdersActivity) {
								lmap.clear();
								((OrdersActivity) mContext).reflush();
							}
						}
					}
				});
	}
	
	
}
