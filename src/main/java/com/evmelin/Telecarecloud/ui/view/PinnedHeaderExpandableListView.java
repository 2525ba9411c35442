/*
 * Draws a header view over the top of an expandable list for the group whose rows are at the top.
 * Measuring and layout size the header and place it at the top of the list. Each scroll and each
 * layout run configureHeaderView on the first visible flat position: it asks the HeaderAdapter for
 * a state, lets the adapter fill the header, and moves the header up when the next group pushes
 * it. dispatchDraw then paints the header above the rows. Nothing is drawn until both a header
 * view and an adapter implementing HeaderAdapter are set.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the group on top pinned while its children
 * scroll. The adapter tells through HeaderAdapter whether the header is hidden (0), shown (1) or
 * being pushed up by the next group (2), and fills the header view for a group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * getHeaderState gets the group and child of the first visible row; the child is -1 when that
     * row is the group row itself. Only the states 0, 1 and 2 are handled; any other state leaves
     * the header's visibility as it was.
     */
    public interface HeaderAdapter {
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition);
    }

    private View mHeaderView;
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;
    private HeaderAdapter mAdapter;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // The list is its own scroll listener. A later setOnScrollListener call by a caller
        // replaces it, and the header then stops following the scroll.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    /** The view drawn as the pinned header; it must hold the views the adapter fills. */
    public void setHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Fading edges are drawn after dispatchDraw, so a fading edge would fade the top of
            // the pinned header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that does not implement HeaderAdapter leaves mAdapter null, so
        // configureHeaderView returns at once and the header stays hidden.
        mAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child of the list, so nothing measures it unless it is done
            // here. measureChild uses the list's specs and padding together with the header's own
            // LayoutParams.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            // Places the header at the list's top left, then refreshes its state, so the header is
            // right after data or size changes and not only after a scroll.
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the header for the flat list position on top, as the adapter's state says. */
    private void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        long packed = getExpandableListPosition(position);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packed);
        int childPosition = ExpandableListView.getPackedPositionChild(packed);
        switch (mAdapter.getHeaderState(groupPosition, childPosition)) {
            case 0:
                mHeaderVisible = false;
                break;
            case 1:
                mAdapter.configureHeader(mHeaderView, groupPosition);
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case 2:
                View firstView = getChildAt(0);
                int bottom = firstView != null ? firstView.getBottom() : 0;
                // Example: a header 40 px high with the first visible row ending at 25 px gives y
                // = -15. The header then spans -15 to 25, and its bottom follows the row out of
                // view. Once the row's bottom is at 40 or more, y is 0.
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                mAdapter.configureHeader(mHeaderView, groupPosition);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            // drawChild works on the header even though it is not a child, and drawing it after
            // super puts it over the rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }
}
