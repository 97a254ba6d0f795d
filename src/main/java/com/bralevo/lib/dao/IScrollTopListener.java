package com.bralevo.lib.dao;

import android.widget.AbsListView;

/**
 * Receives the scroll-state changes of the list inside an XRefreshView (see
 * XRefreshView.setmIScrollTopListener), e.g. to show a "back to top" button.
 */
public interface IScrollTopListener {

    /**
     * Called only when the list is an AbsListView; RecyclerView state changes are not passed on.
     */
    void onScrollStateChanged(AbsListView view, int scrollState);
}
