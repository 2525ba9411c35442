/*
 * A pull down released at the top of the list starts a refresh. The footer row starts a load-more
 * when it is tapped or, with auto load on, when the list stops with its last row in view.
 * mRefreshing and mLoadingMore keep one operation at a time: a load-more is refused while either
 * flag is set. The caller must end each operation with stopRefresh or stopLoadMore, or no further
 * refresh or load happens. The footer's text and visibility follow these flags and
 * setPullLoadEnable.
 */
package com.evmelin.Telecarecloud.ui.view.SExpandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * An expandable list that refreshes when pulled down at its top and loads more from its footer
 * (tapped, or by itself on reaching the last row), reporting both to its LoadingListener.
 */
public class SExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /**
     * Pull distance in dp needed to start a refresh; at density 2 that is 120 px.
     */
    private static final int PULL_DP = 60;

    private LoadingListener mLoadingListener;
    private TextView mFooterView;
    private boolean mFooterReady;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * -1 means no touch down has been recorded since the last release.
     */
    private float mDownY = -1;

    public SExpandableListView(Context context) {
        this(context, null);
    }

    public SExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set through super. A caller's setOnScrollListener call replaces it, and auto load then
        // stops.
        super.setOnScrollListener(this);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setmLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer is added only on the first setAdapter, so a new adapter adds no second
        // footer. It is added before super.setAdapter, as older platforms require for footer
        // views. It is added as not selectable, and its visibility comes from mEnablePullLoad.
        if (!mFooterReady) {
            mFooterReady = true;
            addFooterView(mFooterView, null, false);
            mFooterView.setVisibility(mEnablePullLoad ? VISIBLE : GONE);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * This list shows no refresh time; the setting is kept for its callers.
     */
    public void setShowUpdateTime(boolean show) {
    }

    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterView.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        // Refused when load-more is off, when a load is already running, or while a refresh runs.
        if (!mEnablePullLoad || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setText(R.string.xlistview_header_hint_loading);
        if (mLoadingListener != null) {
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates are used, so scrolling the list during the drag does not
                // change the measured distance.
                float pulled = ev.getRawY() - mDownY;
                // A refresh needs all of these: a recorded touch down, pull refresh on, no refresh
                // running, the first row in view, and a pull longer than PULL_DP. The event still
                // goes on to the list afterwards.
                if (mDownY >= 0 && mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && pulled > PULL_DP * getResources().getDisplayMetrics().density) {
                    mRefreshing = true;
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the footer must be the last row in view. With 20 rows,
        // getCount is 21 and the last visible position must be 20.
        if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
