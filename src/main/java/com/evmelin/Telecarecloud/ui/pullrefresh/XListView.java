/*
 * Adds pull-to-refresh and load-more to a ListView by managing a header row and a footer row of
 * its own. initWithContext builds both and makes the list its own scroll listener, and setAdapter
 * attaches the footer. onTouchEvent grows the header with damped finger moves and, on release,
 * either starts a refresh or closes the header; a tap on the footer or an idle scroll at the end
 * starts a load. mPullRefreshing and mPullLoading stay set until the caller ends them with
 * stopRefresh or stopLoadMore.
 */
package com.evmelin.Telecarecloud.ui.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ListView that refreshes when pulled down past its header and loads more from its footer (a
 * tap, or reaching the end when auto load is on). The header is always the list's first row, so
 * the adapter's item i is at list position i + 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Pull is damped by this much so the header follows the finger more slowly. */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Height, in dp, that a pull must pass to arm a refresh, and the height the header holds while
     * refreshing; on a density-2 screen that is 120 px.
     */
    private static final int REFRESH_HEIGHT_DP = 60;

    /**
     * Raw screen Y of the previous touch event, or -1 when no gesture is being tracked.
     */
    private float mLastY = -1;
    /**
     * The caller's scroll listener; the list itself is the registered listener and forwards events
     * to this one.
     */
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    /**
     * Outer header row whose height is what a pull changes; it starts at 0 so the header takes no
     * space.
     */
    private LinearLayout mHeaderView;
    /**
     * Fixed-height content kept at the bottom of the outer header, so a growing header reveals it
     * from its lower edge up.
     */
    private LinearLayout mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mShowUpdateTime = true;
    private String mLastRefreshTime;

    private TextView mFooterView;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mEnableAutoLoad = false;
    /**
     * Set once the footer is added, so later setAdapter calls do not add it again.
     */
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Calls the super method directly because the override below only stores the caller's
        // listener; this is what makes the list receive its own scroll events.
        super.setOnScrollListener(this);
        float density = context.getResources().getDisplayMetrics().density;
        mRefreshHeight = (int) (REFRESH_HEIGHT_DP * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.BOTTOM);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        mHeaderTime = new TextView(context);
        mHeaderTime.setGravity(Gravity.CENTER);
        mHeaderContent.addView(mHeaderHint);
        mHeaderContent.addView(mHeaderTime);
        // The content keeps the full refresh height while the outer header, set to height 0 next,
        // limits how much of it shows.
        mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mRefreshHeight));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mHeaderContent.setVisibility(View.INVISIBLE);
        // As a non-selectable header it is list position 0 and is not reported as an item click.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        updateHeaderTime();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so that it stays the last row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter so that the footer is in place when the adapter is
            // set.
            addFooterView(mFooterView, null, false);
            // Hidden unless load-more was enabled before the adapter was set; setPullLoadEnable
            // changes it later.
            mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    /**
     * Whether pulling the header down starts a refresh.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Closes any open header, since while disabled no pull can resize it or start a
            // refresh.
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * Whether the footer shows and loads more.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Clears the loading flag so a later enable can start a load at once.
            mPullLoading = false;
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
            mFooterView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * Whether reaching the last row loads more by itself.
     */
    public void setAutoLoadMoreEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * Whether the header shows the time of the last refresh.
     */
    public void setShowUpdateTime(boolean show) {
        mShowUpdateTime = show;
        mHeaderTime.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * Ends a refresh: the header closes and the refresh time is noted.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // Recorded only when a refresh was running, as year-month-day hours:minutes in the
            // default locale.
            mLastRefreshTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
            updateHeaderTime();
        }
        // Hint and height are reset even when no refresh was running, so this also closes a
        // half-pulled header.
        mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        setHeaderVisibleHeight(0);
    }

    /**
     * Ends a load: the footer is ready for the next one.
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // Restores the footer's idle text whether or not a load was running.
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public boolean isLoadingMore() {
        return mPullLoading;
    }

    private void updateHeaderTime() {
        if (mLastRefreshTime == null) {
            mHeaderTime.setText("");
        } else {
            mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + mLastRefreshTime);
        }
        mHeaderTime.setVisibility(mShowUpdateTime ? View.VISIBLE : View.GONE);
    }

    private int getHeaderVisibleHeight() {
        // The header's layout height is the amount currently pulled open; 0 when no params are
        // set.
        return mHeaderView.getLayoutParams() == null ? 0 : mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped at 0, because a negative layout height would be read as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) rather than as a size.
        if (height < 0) {
            height = 0;
        }
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
        // a closed header shows nothing
        mHeaderContent.setVisibility(height > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped move to the current height; an upward move gives a negative delta and
        // shrinks it.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        // While refreshing the hint stays on the loading text; otherwise it tells whether letting
        // go now would refresh.
        if (!mPullRefreshing) {
            mHeaderHint.setText(getHeaderVisibleHeight() > mRefreshHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        // Keeps the list on its first row so the growing header stays in view instead of the rows
        // scrolling under the finger.
        setSelection(0);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        // Snaps the header to exactly the refresh height, however far the pull went, and holds it
        // there until stopRefresh.
        setHeaderVisibleHeight(mRefreshHeight);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Refuses while load-more is disabled or a load is running, so repeated taps or idle
        // events cannot call onLoadMore again before stopLoadMore.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText(R.string.xlistview_header_hint_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when a gesture reaches here without a DOWN, so the first MOVE does not
        // measure from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Reacts only while the header row is showing and no refresh runs; an open header
                // follows moves both ways, a closed one opens only on a downward move. Example at
                // density 2: a 270 px drag gives 150 px of header, past the 120 px refresh height.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                }
                break;
            // Up, cancel and any other action end the gesture: a header pulled past the refresh
            // height starts a refresh, a shorter one closes.
            default:
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
                    if (getHeaderVisibleHeight() > mRefreshHeight) {
                        startRefresh();
                    } else {
                        setHeaderVisibleHeight(0);
                    }
                }
                break;
        }
        // The list still gets every event, so normal scrolling and taps keep working around the
        // pull.
        return super.onTouchEvent(ev);
    }

    private void invokeOnScrolling() {
        // Only a listener that also implements OnXScrollListener hears about header pulls.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stores the caller's listener instead of registering it, so the list stays its own
        // listener and can both forward events and auto load.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // Auto load happens when a scroll by the user comes to rest on the last row.
        if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && getCount() > 0
                && getLastVisiblePosition() >= getCount() - 1) {
            // Once setAdapter has added the footer as the last row, this fires when the footer is
            // on screen; startLoadMore drops repeats.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * A scroll listener that is also told while the header is pulled.
     */
    public interface OnXScrollListener extends OnScrollListener {
        /**
         * Default no-op, so implementers need only the OnScrollListener methods.
         */
        default void onXScrolling(View view) {
        }
    }

    /**
     * Told when the user asks for a refresh or for more rows.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
