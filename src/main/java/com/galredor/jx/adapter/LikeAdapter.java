/*
 * Shows goods in a RecyclerView, each row with name, price, sales count and an image. The adapter
 * keeps its own ArrayList of Goods. setList replaces its contents, and the addList, addListTop and
 * add methods append or insert items; each ends with notifyDataSetChanged, so every row rebinds.
 * Click and long-click listeners are stored on the adapter and checked when onCreateViewHolder
 * builds each MyViewHolder, so they must be set before rows are created to be hooked up.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.lib.util.ImageLoader;
import com.bralevo.lib.util.StringUtil;
import com.galredor.jx.R;
import com.galredor.jx.data.bean.Goods;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢 适配器
 */
public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.MyViewHolder>{
	private MyItemClickListener mListener;
	private MyItemLongClickListener mLongClickListener;
	
	/**
	 * Created once and never replaced; callers' entries are copied into it, so later changes to a
	 * caller's list do not show here.
	 */
	protected ArrayList<Goods> list = new ArrayList<>();
	protected Context mContext;
	
	public LikeAdapter(Context context) {
		mContext =context;
		
	}
	
	//重新赋值
	public void setList(List<Goods> list) {
		// A null list leaves the current items untouched, while an empty one clears them and the
		// view shows nothing.
		if (list != null) {
			if (this.list.size() > 0) {
				this.list.clear();
			}
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	//在底部添加列表
	public void addList(List<Goods> list) {
		// Unlike setList, an empty list is ignored and nothing already shown is removed.
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Inserts at index and shifts later items down; index must lie between 0 and the current size,
	 * as ArrayList.addAll requires.
	 */
	public void addList(int index, List<Goods> list) {
		if (list != null && list.size() > 0) {
			this.list.addAll(index, list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the live internal list, so edits made through it change what the adapter shows once
	 * notifyDataSetChanged is called.
	 */
	public List<Goods> getList() {
		return list;
	}
	//在顶部添加列表
	public void addListTop(List<Goods> list) {
		this.list.addAll(0, list);
		notifyDataSetChanged();
	}
	

	/**
	 * 为适配器添加给数据
	 * @param t 列表项
	 */
	public void add(Goods t){
		if(list != null){
			list.add(t);
		}
		notifyDataSetChanged();
	}

	//Item view 的两种事件监听接口
	public interface MyItemClickListener {
		public void onItemClick(View view, int position);
	}
	
	public interface MyItemLongClickListener {
		public void onItemLongClick(View view, int position);
	}
	
	public void setOnItemClickListener(MyItemClickListener listener){
		mListener = listener;
	}
	
	public void setOnItemLongClickListener(MyItemLongClickListener listener){
		mLongClickListener = listener;
		
	}
	
	//创建Item view视图,并返回viewholder
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_like, parent, false), mListener,mLongClickListener);
	}

	
	//绑定数据到Item view 上
	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		Goods goods = list.get(position);
		holder.tv_title.setText(goods.getName());
		holder.tv_price.setText("￥" + goods.getPrice());
		// An empty sales value shows a percent sign after the label instead of a number.
		holder.tv_sellcount.setText("销量:"+(StringUtil.isEmpty(goods.getSell_num())?"%":goods.getSell_num()));
		ImageLoader.getSingle().loadImg(goods.getImg(), holder.img);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	/**
	 *  自定义ViewHolder
	 */
	
	public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private final TextView tv_title;
		private final TextView tv_price;
		private final TextView tv_sellcount;
		private final ImageView img;

		public MyViewHolder(View itemView, MyItemClickListener listener, MyItemLongClickListener longClickListener) {
			super(itemView);
			tv_title = (TextView) itemView.findViewById(R.id.adapter_like_tv_title);
			tv_price = (TextView) itemView.findViewById(R.id.adapter_like_tv_price);
			tv_sellcount = (TextView) itemView.findViewById(R.id.adapter_like_tv_sellcount);
			img = (ImageView) itemView.findViewById(R.id.adapter_like_img);
			// Hooks the row only when the adapter already held a listener when this holder was
			// built; the constructor parameters are not read for this.
			if (mListener != null) {
				itemView.setOnClickListener(this);
			}
			
			if (mLongClickListener != null) {
				itemView.setOnLongClickListener(this);
			}
		}
		
		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onItemClick(v, getPosition());
			}
		}

		@Override
		public boolean onLongClick(View view) {
			if (mLongClickListener != null) {
				mLongClickListener.onItemLongClick(view, getPosition());
			}
			// Returning true consumes the long press, so the plain click listener does not also
			// fire for it.
			return true;
		}
	}

	

}
