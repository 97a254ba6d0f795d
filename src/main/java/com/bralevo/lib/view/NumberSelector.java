/*
 * Provides a horizontal minus, count and plus stepper for choosing a quantity, built in code from
 * three TextViews. Clicking minus or plus moves the count within 1 to maxNumber and refreshes the
 * middle view. If a listener is set, each click also reports the new count, together with count
 * times price computed through BigDecimal. Setting the count or price in code does not notify the
 * listener.
 */
package com.bralevo.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.lib.R;
import com.bralevo.lib.util.DensityUtil;

import java.math.BigDecimal;

public class NumberSelector extends LinearLayout{

	// 最大数量
	private int maxNumber=Integer.MAX_VALUE;
	// 数量
	private int number=1;
	private TextView tv_reduce;
	private TextView tv_add;
	private TextView tv_number;
	private Context mContext;
	private OnNumberChangeListener mOnNumberChangeListener;
	private double price=0;

	/**
	 * Shows the value as given, with no check against 1 or maxNumber and no callback; later clicks
	 * only step an out-of-range value back toward that range.
	 */
	public void setNumber(int number){
		this.number=number;
		tv_number.setText("" + this.number);
	}
	
	/**
	 * Does not lower a current count that is already above the new maximum.
	 */
	public void setMaxNumber(int maxNumber){
		this.maxNumber=maxNumber;
	}

	public double getPrice(){
		return price;
	}

	public void setPrice(double price){
		this.price=price;
	}

	public NumberSelector(Context context){
		super(context);
		init(context);
	}

	public NumberSelector(Context context,AttributeSet attrs){
		super(context, attrs);
		init(context);
	}

	public NumberSelector(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context c){
		mContext=c;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(4, 4, 4, 4);
		tv_reduce=new TextView(mContext);
		tv_reduce.setBackgroundResource(R.drawable.rectangle_reduce);
		tv_reduce.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(24), LinearLayout.LayoutParams.MATCH_PARENT));
		tv_reduce.setText("-");
		tv_reduce.setGravity(Gravity.CENTER);
		tv_add=new TextView(mContext);
		tv_add.setBackgroundResource(R.drawable.rectangle_add);
		tv_add.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(24), LinearLayout.LayoutParams.MATCH_PARENT));
		tv_add.setGravity(Gravity.CENTER);
		tv_add.setText("+");
		tv_number=new TextView(mContext);
		tv_number.setBackgroundResource(R.drawable.rectangle_number);
		tv_number.setLayoutParams(new LinearLayout.LayoutParams(
				DensityUtil.dip2px(28), LinearLayout.LayoutParams.MATCH_PARENT));
		tv_number.setGravity(Gravity.CENTER);
		tv_number.setText("" + number);
		addView(tv_reduce);
		addView(tv_number);
		addView(tv_add);
		setListener();
	}

	private void setListener(){
		tv_reduce.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// At 1 the click does nothing and no callback fires, so clicks never take the
				// count below 1.
				if(number > 1){
					number--;
					tv_number.setText("" + number);
					if(mOnNumberChangeListener != null){
						// valueOf goes through the double's string form, so e.g. 0.1 stays 0.1.
						BigDecimal b= BigDecimal.valueOf(price);
						BigDecimal total=b.multiply(BigDecimal.valueOf(number));
						// A zero total, as with the default price of 0, gets the one-argument
						// callback. Otherwise, for example, price 2.5 and count 3 give a total of
						// 7.5 through the two-argument one.
						if(total.doubleValue()==0){
							mOnNumberChangeListener.OnNumberChange(number);
						}else{
							mOnNumberChangeListener.OnNumberChange(number, total.doubleValue());
						}
					}
				}
			}
		});
		tv_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// Mirrors the minus handler but stops at maxNumber.
				if (number<maxNumber) {
					number++;
					tv_number.setText(""+number);
					if(mOnNumberChangeListener != null){
						BigDecimal b= BigDecimal.valueOf(price);
						BigDecimal total=b.multiply(BigDecimal.valueOf(number));
						if(total.doubleValue()==0){
							mOnNumberChangeListener.OnNumberChange(number);
						}else{
							mOnNumberChangeListener.OnNumberChange(number, total.doubleValue());
						}
					}
				}
			}
		});
	}

	public interface OnNumberChangeListener{

		void OnNumberChange(int number, double total);
		
		void OnNumberChange(int number);
	}

	public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener){
		mOnNumberChangeListener=onNumberChangeListener;
	}

}
