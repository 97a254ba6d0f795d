/*
 * Tests NewMyTeamActivity's fan counts and its three pager tabs, which page their RecyclerView by
 * ten. The helpers read a tab's fragment view through the pager adapter; rows returns -1 while
 * that view is missing, so waits keep polling instead of failing. Tab 0 holds the 14 direct fans
 * plus the 8 fans of fans, 22 in all.
 */
package com.galredor.jx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galredor.jx.App;
import com.galredor.jx.R;
import com.galredor.jx.ServerTest;
import com.galredor.jx.data.bean.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewMyTeamActivityTest extends ServerTest {

    private static View page(NewMyTeamActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.new_myteam_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * -1 means the page's view does not exist yet, which no expected count can match.
     */
    private static int rows(NewMyTeamActivity a, int tab) {
        View page = page(a, tab);
        return page == null ? -1 : ((RecyclerView) page.findViewById(R.id.new_my_team_recycler)).getAdapter().getItemCount();
    }

    private static SmartRefreshLayout refresh(NewMyTeamActivity a, int tab) {
        return page(a, tab).findViewById(R.id.new_my_team_refresh);
    }

    private static String text(NewMyTeamActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void countsAndTheThreeFanTabsPageByTen() {
        App.user = new User();
        App.user.setId("1");
        NewMyTeamActivity a = Robolectric.buildActivity(NewMyTeamActivity.class).setup().get();
        // 13 seeded direct fans and the registered user 2, whom user 1 recommended; 8 fans of fans
        idleUntil(() -> text(a, R.id.new_myteam_team_num).equals("直属粉丝:14位"));
        assertEquals("推荐粉丝:8位", text(a, R.id.new_myteam_recommend_num));
        TabLayout tabs = a.findViewById(R.id.new_myteam_tablayout);
        assertEquals("全部粉丝", tabs.getTabAt(0).getText().toString());
        assertEquals("推荐粉丝", tabs.getTabAt(2).getText().toString());

        idleUntil(() -> rows(a, 0) == 10);
        RecyclerView list = page(a, 0).findViewById(R.id.new_my_team_recycler);
        // RecyclerView creates its child views only during layout, so it is measured and laid out
        // at a fixed size before getChildAt(0) is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals("李芳", ((TextView) list.getChildAt(0).findViewById(R.id.new_myteam_fragment_nickname)).getText().toString());
        // Pages of ten: 10, then 20, then the last 2 give 22, and a further load-more returns
        // false.
        refresh(a, 0).autoLoadMore();
        idleUntil(() -> rows(a, 0) == 20);
        refresh(a, 0).autoLoadMore();
        idleUntil(() -> rows(a, 0) == 22);
        assertFalse(refresh(a, 0).autoLoadMore());

        // The direct-fan tab gives 10 rows, then 4 more on load-more, matching the 14 in the
        // header.
        tabs.getTabAt(1).select();
        idleUntil(() -> rows(a, 1) == 10);
        refresh(a, 1).autoLoadMore();
        idleUntil(() -> rows(a, 1) == 14);
        tabs.getTabAt(2).select();
        // All 8 fans of fans fit on one page, so no load-more is started.
        idleUntil(() -> rows(a, 2) == 8);
        assertFalse(refresh(a, 2).autoLoadMore());
    }
}
