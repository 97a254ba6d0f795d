/*
 * Lists withdrawal records, each showing its creation time, an amount prefixed with ¥ and a status
 * text. Rows use the holder pattern: the three text views are looked up once when a row is
 * inflated, stored as the view's tag, and read back when that view is recycled. Status 1 shows
 * "under review", 2 "withdrawal complete" and 3 "withdrawal failed".
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.data.bean.TixianBean;

import java.util.ArrayList;
import java.util.List;

public class TiXianAdapter extends BaseAdapter{

    private Context context;
    /**
     * The constructor replaces this list with the caller's own reference, so the caller's later
     * edits show after the adapter is notified of the change.
     */
    private List<TixianBean> mDatas = new ArrayList<>();
    public TiXianAdapter(Context context, List<TixianBean> mDatas){
        this.context = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay with a record when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TixianiuViewHolder holder = null;
        if (view == null){
            holder = new TixianiuViewHolder();
            // No parent is given to the inflater, so the parent's layout params are not applied to
            // the row's root.
            view = LayoutInflater.from(context).inflate(R.layout.item_yongjin_tixian,null);

            holder.text_money  = (TextView) view.findViewById(R.id.text_money);
            holder.text_time  = (TextView) view.findViewById(R.id.text_time);
            holder.text_type = (TextView) view.findViewById(R.id.text_type);
            view.setTag(holder);
        }else {
            holder = (TixianiuViewHolder) view.getTag();
        }
        TixianBean bean = mDatas.get(i);
        holder.text_time.setText(bean.getCreated());
        holder.text_money.setText("¥" + bean.getPrice());

        // Only statuses 1, 2 and 3 write text_type; any other value leaves its current text in
        // place.
        int status = bean.getStatus();
        if(status==1) {
            holder.text_type.setText("正在审核");
        }
        else if(status==2)
        {
            holder.text_type.setText("提现完成");
        }
        else if(status==3)
        {
            holder.text_type.setText("提现失败");
        }
        return view;
    }

    class TixianiuViewHolder{

        TextView text_money;
        TextView text_time;
        TextView text_type;
    }
}
