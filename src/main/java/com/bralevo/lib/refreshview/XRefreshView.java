package com.bralevo.lib.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevo.lib.R;
import com.bralevo.lib.dao.IScrollTopListener;

/**
 * Pull-to-refresh container. Its child from XML (a ListView, a RecyclerView, or a layout holding
 * one) sits between a header and a footer built here. Pulling the list down past its top shows
 * the header; releasing it far enough starts a refresh (onRefresh). Dragging up at the bottom of
 * the list, or a scroll that stops at the bottom, starts a load-more (onLoadMore). Both stay on
 * until completeRefresh.
 */
public class XRefreshView extends LinearLayout {

    private final LinearLayout headerView;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final LinearLayout footerView;
    /** Header height while refreshing, and how far it must be pulled to refresh on release. */
    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;

    /** The list (or other scrolling view) found in the XML content; null if there is none. */
    private View scrollTarget;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;

    /** True while a drag is moving the header instead of the list. */
    private boolean pulling;
    private float pullHeight;
    private float downY;
    private float lastY;
    private ValueAnimator headerAnimator;

    private XRefreshViewListener listener;
    private IScrollTopListener scrollTopListener;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        // 60 dp and 50 dp in pixels; at density 3 that is 180 and 150.
        headerHeight = (int) (60 * density);
        footerHeight = (int) (50 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = createBar(context, R.string.xrefreshview_header_hint_normal);
        // createBar adds the progress bar first and the text second; these indexes rely on that
        // order.
        headerProgress = (ProgressBar) headerView.getChildAt(0);
        headerText = (TextView) headerView.getChildAt(1);
        headerProgress.setVisibility(GONE);
        // Added first, so the children inflated from XML come after it.
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Built here but added in onFinishInflate, after the XML children, so it ends up last.
        footerView = createBar(context, R.string.xrefreshview_footer_hint_loading);
    }

    private LinearLayout createBar(Context context, int textRes) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText(textRes);
        text.setTextColor(Color.GRAY);
        text.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        bar.addView(text);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first XML child becomes the content and scroll target. With none, scrollTarget
        // stays null: pulling still works but load-more never starts.
        if (getChildCount() > 1) {
            View content = getChildAt(1);
            // The content takes the space left by the header and the footer.
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // Height 0 with weight 1 makes the content fill what the header and footer leave.
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
            scrollTarget = content;
        }
        // Height 0 keeps the footer hidden until a load-more.
        addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        watchScroll();
    }

    private void watchScroll() {
        // For an AbsListView this replaces any scroll listener set on it; state changes reach the
        // app only through setmIScrollTopListener.
        if (scrollTarget instanceof AbsListView) {
            ((AbsListView) scrollTarget).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollTopListener != null) {
                        scrollTopListener.onScrollStateChanged(view, scrollState);
                    }
                    // A scroll that stops at the bottom tries a load-more.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        tryLoadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * true starts a refresh (and onRefresh) once the current work on the main thread is done, so
     * a listener set right after this call still gets it.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the scroll-state changes of the inner AbsListView.
     */
    public void setmIScrollTopListener(IScrollTopListener listener) {
        this.scrollTopListener = listener;
    }

    /**
     * Shows the header and calls onRefresh, unless a refresh is already running.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        updateHeader();
        animateHeaderTo(headerHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Ends the refresh and the load-more, whichever is running.
     */
    public void completeRefresh() {
        refreshing = false;
        loading = false;
        setFooterHeight(0);
        // During a drag the header is left to the release, which refreshes or closes by the pulled
        // height.
        if (!pulling) {
            updateHeader();
            animateHeaderTo(0);
        }
    }

    private void startLoadMore() {
        loading = true;
        setFooterHeight(footerHeight);
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    private void tryLoadMore() {
        // Load-more needs it enabled, nothing running, no header drag, some items, and the list at
        // its bottom.
        if (pullLoadEnable && !refreshing && !loading && !pulling && hasContent() && !canScrollDown()) {
            startLoadMore();
        }
    }

    /**
     * Runs before the children see each event, so one gesture can switch between moving the header
     * and scrolling the list; the list gets CANCEL on the switch to the header and a new DOWN on
     * the switch back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downY is the start point for the slop tests; every gesture starts without a
                // pull.
                downY = lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                if (pulling) {
                    // The header moves half as far as the finger, never below 0; a 120 px drag
                    // opens it 60 px.
                    pullHeight = Math.max(0, pullHeight + dy / 2);
                    setHeaderHeight((int) pullHeight);
                    updateHeader();
                    if (listener != null) {
                        // e.g. 90 px of a 180 px refresh height gives 0.5.
                        listener.onHeaderMove(pullHeight / headerHeight, (int) pullHeight);
                    }
                    if (pullHeight == 0 && dy < 0) {
                        // The header is closed again: the list gets the rest of the drag.
                        pulling = false;
                        // The list gets a fresh DOWN here, and slop is measured from this point
                        // again.
                        downY = y;
                        sendEvent(ev, MotionEvent.ACTION_DOWN);
                    }
                    return true;
                }
                // While a refresh or load-more runs, moves go to the list untouched.
                if (refreshing || loading) {
                    break;
                }
                // A pull starts only after a downward move past the slop from downY, with the list
                // at its top.
                if (pullRefreshEnable && y - downY > touchSlop && !canScrollUp()) {
                    pulling = true;
                    if (headerAnimator != null) {
                        headerAnimator.cancel();
                    }
                    // Starts from the header's current height, so a drag caught mid-animation
                    // continues from there.
                    pullHeight = headerView.getLayoutParams().height;
                    // The list gets CANCEL so it drops its own handling of this gesture.
                    sendEvent(ev, MotionEvent.ACTION_CANCEL);
                    return true;
                }
                if (downY - y > touchSlop) {
                    tryLoadMore();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (listener != null) {
                        listener.onRelease(pullHeight);
                    }
                    // At least headerHeight on release refreshes; e.g. with 180 px, releasing at
                    // 150 px closes the header.
                    if (pullHeight >= headerHeight) {
                        startRefresh();
                    } else {
                        updateHeader();
                        animateHeaderTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void sendEvent(MotionEvent ev, int action) {
        // A copy, so ev is left as it is; super skips the pull handling above.
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    private boolean canScrollUp() {
        if (scrollTarget instanceof AbsListView) {
            AbsListView list = (AbsListView) scrollTarget;
            // Can scroll up when the first item is not shown or its top sits above the padding; an
            // empty list is at the top.
            return list.getChildCount() > 0
                    && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return scrollTarget != null && ViewCompat.canScrollVertically(scrollTarget, -1);
    }

    private boolean canScrollDown() {
        if (scrollTarget instanceof AbsListView) {
            AbsListView list = (AbsListView) scrollTarget;
            int count = list.getChildCount();
            return count > 0 && (list.getLastVisiblePosition() < list.getCount() - 1
                    || list.getChildAt(count - 1).getBottom() > list.getHeight() - list.getPaddingBottom());
        }
        return scrollTarget != null && ViewCompat.canScrollVertically(scrollTarget, 1);
    }

    private boolean hasContent() {
        if (scrollTarget instanceof AbsListView) {
            return ((AbsListView) scrollTarget).getCount() > 0;
        }
        if (scrollTarget instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) scrollTarget).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        return scrollTarget != null;
    }

    private void updateHeader() {
        if (refreshing) {
            headerProgress.setVisibility(VISIBLE);
            headerText.setText(R.string.xrefreshview_header_hint_loading);
        } else {
            headerProgress.setVisibility(GONE);
            headerText.setText(pulling && pullHeight >= headerHeight
                    ? R.string.xrefreshview_header_hint_ready : R.string.xrefreshview_header_hint_normal);
        }
    }

    private void animateHeaderTo(int target) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        int from = headerView.getLayoutParams().height;
        // Equal heights start no animation; any running one was already cancelled above.
        if (from == target) {
            return;
        }
        headerAnimator = ValueAnimator.ofInt(from, target);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private void setFooterHeight(int height) {
        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        // lp is null before the footer is added in onFinishInflate; equal heights skip a relayout.
        if (lp != null && lp.height != height) {
            lp.height = height;
            footerView.setLayoutParams(lp);
        }
    }

    public interface XRefreshViewListener {

        void onRefresh();

        /**
         * @param isSilence always false here: the footer is shown while loading
         */
        void onLoadMore(boolean isSilence);

        /**
         * @param direction how far the header was pulled, in pixels, when the drag ended
         */
        void onRelease(float direction);

        /**
         * @param headerMovePercent pulled height / refresh height (1 or more means release refreshes)
         * @param offsetY           pulled height in pixels
         */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
