/*
 * Lists delivery addresses, each with a radio button, and keeps one row at a time as the default.
 * Tapping the text opens AddAddrActivity with that address, and tapping a radio moves the default
 * there. getView records the row whose is_default is "1" in defPos, which getCheckedAddress reads.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bralevo.lib.BaseAdapter;
import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.activity.AddAddrActivity;
import com.galredor.jx.data.bean.Address;

import java.util.ArrayList;
import java.util.List;

public class OrderAddrAdapter extends BaseAdapter<Address> {
	
	//保存 默认地址的位置
	private int defPos;
	//当前项目的位置
	private int pos;
	//保存 每一项 RadioBotton的对象
	private List<RadioButton> radioList = new ArrayList<>();
	
	/**
	 * defPos is 0 until a default row is bound or picked, so until then this returns the first
	 * address.
	 */
	public Address getCheckedAddress(){
		return list.get(defPos);
	}
	public OrderAddrAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_order_address, parent, false);
			
		}
		TextView tv = ViewHolder.getViewID(convertView, R.id.adapter_order_address_tv);
		final Address address = list.get(position);
		tv.setText(address.getProvince() + address.getCity() + address.getArea() + address.getDetail());
		//保存RadioButton的对象到List当中；
		final RadioButton rb = ViewHolder.getViewID(convertView, R.id.adapter_order_address_cb);
		// One entry a row, the radio that shows it now; a recycled radio leaves the row it showed.
		if (radioList.contains(rb)) radioList.set(radioList.indexOf(rb), null);
		while (radioList.size() <= position) radioList.add(null);
		// The padding above keeps this set in range: binding position 3 first leaves slots 0 to 2
		// null.
		radioList.set(position, rb);
		//判断 控件是否被选中
		if ("1".equals(address.getIs_default())) {
			defPos = position;
			rb.setChecked(true);
		}else {
			rb.setChecked(false);
		}
		//监听TextView的事件
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Address address = list.get(position);
				Bundle bundle = new Bundle();
				// The tapped row's Address goes into the bundle as a Serializable under the key
				// "address".
				bundle.putSerializable("address", address);
				App.skipForResult(mContext, AddAddrActivity.class, bundle);
			}
		});
		
		//监听RadioButton的事件
		rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//保存 前一个被点击的位置的RadioButton对象
				if (defPos != position) {
					// The old default's slot is null when no bound radio currently shows that row;
					// then only the flags change. Example: row 2 is default and row 0's radio is
					// tapped, so row 2's radio is unchecked if shown, its flag becomes "0", row
					// 0's becomes "1", and defPos becomes 0.
					if (radioList.get(defPos) != null) radioList.get(defPos).setChecked(false);
					// the flags follow the pick, so rows bound again keep it
					list.get(defPos).setIs_default("0");
					address.setIs_default("1");
					defPos = position;
					rb.setChecked(true);
					
				}
			}
		});
		
		return convertView;
	}
}
