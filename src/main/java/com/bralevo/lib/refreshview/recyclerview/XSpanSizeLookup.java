/*
 * Makes each header or footer row of a grid span mSpanSize columns while every other item takes
 * one column, by asking the adapter whether each position is a header or a footer.
 */
package com.bralevo.lib.refreshview.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    private int mSpanSize = 1;

    private BaseRecyclerAdapter adapter;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int spanSize){
        this.adapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderFooter = adapter.isFooter(position) || adapter.isHeader(position);
        return isHeaderFooter ? mSpanSize : 1;
    }
}
