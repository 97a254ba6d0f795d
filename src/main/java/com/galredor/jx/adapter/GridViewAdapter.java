/*
 * Spreads one shared list of goods across several paged grids. Each adapter shows only the slice
 * for page curIndex, pageSize items long, and turns its local positions into list indexes by
 * adding curIndex * pageSize. Each row shows an image, a title and a price text, and a holder kept
 * in the row's tag serves recycled rows.
 */
package com.galredor.jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredor.jx.R;
import com.galredor.jx.data.bean.GoodsInfoBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商品详情页面的分页GridViewAdapter
 */
public class GridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * 所有数据
     */
    private List<GoodsInfoBean.LikeBean.OneBean> mDatas;

    /**
     * 每页显示的数据条数
     */
    private int pageSize;
    /**
     * 当前页
     */
    private int curIndex;

    public GridViewAdapter(Context context, List<GoodsInfoBean.LikeBean.OneBean> mDatas, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.context = context;
    }

    /**
     * For example, with 10 items and pageSize 4, pages 0 and 1 show 4 items each and page 2 shows
     * 10 - 8 = 2; curIndex must be below the page count, which is size / pageSize rounded up.
     */
    @Override
    public int getCount() {
        //判断是否是最后一页
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : mDatas.size() - curIndex * pageSize;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(curIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are indexes into the whole list, so they stay unique across pages.
        return curIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.info_image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.info_title);
            viewHolder.price = (TextView) convertView.findViewById(R.id.info_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses the same offset as getItem; for example, page 2 with pageSize 4 maps row 1 to index
        // 9.
        int pos = position + curIndex * pageSize;

        Picasso.with(context).load(mDatas.get(pos).getImage()).placeholder(R.mipmap.icon_goods_bg).into(viewHolder.image);

        viewHolder.title.setText(mDatas.get(pos).getTitle());
        viewHolder.price.setText("可抵扣" + mDatas.get(pos).getPrice());
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView price;
    }

}
