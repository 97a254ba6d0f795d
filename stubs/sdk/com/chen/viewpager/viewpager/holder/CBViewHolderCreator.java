// Stand-in for the unavailable banner library com.chen.viewpager (a ConvenientBanner fork).
package com.chen.viewpager.viewpager.holder;

/**
 * Makes one Holder per banner page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
