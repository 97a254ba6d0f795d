/*
 * Lists commission withdrawal records using the item_yongjin_tixian layout. Each row shows the
 * creation time and always clears the type text. A record whose cash string is exactly "0.0000"
 * hides its rl_layout area, while any other value shows it with the amount prefixed with ¥. Views
 * are cached in a holder kept as the row's tag.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.data.bean.YongJinTXBean;

import java.util.List;

public class YongJTxAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, so the caller owns its contents and must notify the
     * adapter after changes.
     */
    private List<YongJinTXBean> mDatas;
    public YongJTxAdapter(Context context,List<YongJinTXBean> mDatas){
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
        return i;
    }

    class YongjinViewHolder{

        TextView text_money;
        TextView text_time;
        TextView text_type;
        RelativeLayout rl_layout;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        YongjinViewHolder holder = null;
        if (view == null){
            holder = new YongjinViewHolder();
            // The row is inflated without a parent, so its root layout params from the XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_yongjin_tixian,null);
            holder.text_time = (TextView) view.findViewById(R.id.text_time);
            holder.text_money = (TextView) view.findViewById(R.id.text_money);
            holder.text_type = (TextView) view.findViewById(R.id.text_type);
            holder.rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
            view.setTag(holder);
        }else {
            holder = (YongjinViewHolder) view.getTag();
        }
        YongJinTXBean bean = mDatas.get(i);
        holder.text_time.setText(bean.getCreated());
        // The type text is cleared on every bind, so recycled rows never show a stale label.
        holder.text_type.setText("");
        String money = bean.getCash();
        // The comparison is textual: "0.0000" hides the area, but "0" or "0.00" would still show
        // it as an amount.
        if("0.0000".equals(money))
            holder.rl_layout.setVisibility(View.GONE);
         else {
            // recycled rows may have been hidden for a zero amount
            holder.rl_layout.setVisibility(View.VISIBLE);
        // The amount is set only on the visible branch, which is enough because a hidden area's
        // old text is not seen.
        holder.text_money.setText("¥" + bean.getCash());
        }

        return view;
    }
}
