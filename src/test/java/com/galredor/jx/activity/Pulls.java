package com.galredor.jx.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bralevo.lib.refreshview.XRefreshView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The cash-back screens' tests: the user's pull-up at a list's end, and a fragment in a plain host. */
public final class Pulls {

    private Pulls() {
    }

    /** What the list calls when the user lets go at its end. */
    public static void loadMore(XRefreshView view) throws Exception {
        // This is the library's private field. If the library renames it, this throws
        // NoSuchFieldException.
        Field listener = XRefreshView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((XRefreshView.XRefreshViewListener) listener.get(view)).onLoadMore(false);
    }

    /** The fragment shown in a plain activity, as MainActivity shows its tabs. */
    public static FragmentActivity host(Fragment fragment) {
        // The plain host has no layout of its own, so the fragment goes into android.R.id.content.
        // commitNow makes its view exist on return.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
