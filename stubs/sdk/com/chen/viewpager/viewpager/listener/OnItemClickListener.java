// Stand-in for the unavailable banner library com.chen.viewpager (a ConvenientBanner fork).
package com.chen.viewpager.viewpager.listener;

public interface OnItemClickListener {

    /**
     * @param position index of the tapped page in the list given to setPages
     */
    void onItemClick(int position);
}
