/*
 * Lays out every adapter item side by side as a child view and scrolls them by shifting their
 * positions by mCurrentX; views are never recycled. setAdapter and each data change rebuild the
 * children through resetList. onMeasure gives each child its natural width, and onLayout places
 * the children, computes mMaxX and pulls mCurrentX back if the content shrank. Drags arrive
 * through handleEvent, which turns finger motion into scrollBy calls that clamp mCurrentX and
 * request a new layout. A touch that never moved more than 10 pixels becomes an item click on
 * release.
 */
package com.evmelin.Telecarecloud.ui.activity.diary;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right. All items are added as children; the list scrolls by mCurrentX,
 * kept between getStartX() (0) and getEndX() (the width of the items less the list's own width).
 * Touches are passed on by the owner through handleEvent, or reach it through onTouchEvent.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Scroll offset in pixels, that is how far the first child is shifted left; scrollBy and
     * onLayout keep it within 0..mMaxX.
     */
    private int mCurrentX = 0;
    /**
     * Largest scroll offset, set in onLayout; 0 when the items fit in the list's width.
     */
    private int mMaxX = 0;
    /**
     * Last x seen during a drag, kept with its fractional part so that small moves add up.
     */
    private float mLastX;
    /**
     * Where the finger went down; compared with the current x to tell a drag from a tap.
     */
    private float mDownX;
    private boolean mMoved;

    /**
     * Any change or invalidation of the adapter's data rebuilds every child, so the children match
     * the adapter's current count.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetList();
        }

        @Override
        public void onInvalidated() {
            resetList();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying this view before it is replaced, or its changes
        // would still rebuild this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentX = 0;
        resetList();
    }

    private void resetList() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            // Every item gets a fresh view (null convertView), so all items exist as children at
            // once.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                // Items without layout params take their own width and the full height.
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout skips the layout request that addView would make; the single
                // requestLayout after the loop covers all children.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        // Sums child widths from the start and returns the first child whose right edge passes
        // mCurrentX. Example: widths 100 and 100 with mCurrentX 150 give 100 after child 0, then
        // 200 > 150, so 1. Returns 0 when there are no children or the widths never pass
        // mCurrentX.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            x += getChildAt(i).getMeasuredWidth();
            if (x > mCurrentX) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children may be at most as tall as this list, but their width is unconstrained, so each
        // takes its natural width.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // With an exact height the list keeps it; otherwise it becomes as tall as its tallest
        // child, or 0 with no children.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Children are placed end to end from x 0 and shifted left by mCurrentX, which is how
            // scrolling moves them.
            child.layout(x - mCurrentX, 0, x - mCurrentX + w, child.getMeasuredHeight());
            x += w;
        }
        // Example: items totalling 500 pixels in a 320-pixel-wide list give mMaxX 180; items
        // narrower than the list give 0.
        mMaxX = Math.max(0, x - (right - left));
        // After items were removed or the list widened, the offset may pass the new end; it is
        // clamped, and a second layout places the children with the new offset.
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
            requestLayout();
        }
    }

    public int getCurrentX() {
        return mCurrentX;
    }

    public int getStartX() {
        return 0;
    }

    public int getEndX() {
        return mMaxX;
    }

    /**
     * Scrolls by dx pixels, within the start and the end.
     */
    public void scrollBy(int dx) {
        // Example: mCurrentX 170, mMaxX 180 and dx 30 give 200, which is clamped to 180; a
        // negative sum stops at 0.
        mCurrentX = Math.max(0, Math.min(mMaxX, mCurrentX + dx));
        requestLayout();
        invalidate();
    }

    public void scrollTo(int x) {
        scrollBy(x - mCurrentX);
    }

    /**
     * Drags the list with the finger; a tap without a move clicks the item under it.
     */
    public boolean handleEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mDownX = ev.getX();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // When the finger moves left, dx is positive and the content scrolls toward the
                // end. The cast drops the fraction, and mLastX moves only by the whole pixels
                // used. With mLastX 100.0 and x 97.6, dx is 2 and mLastX becomes 98.0, so the 0.4
                // carries into the next move.
                int dx = (int) (mLastX - ev.getX());
                mLastX -= dx;
                // Once the finger is more than 10 pixels from where it went down, the gesture
                // counts as a drag to its end, even if the finger comes back.
                if (Math.abs(mDownX - ev.getX()) > 10) {
                    mMoved = true;
                }
                scrollBy(dx);
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    clickAt(ev.getX());
                }
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void clickAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child's left and right already include the scroll offset, so they compare directly
            // with the touch x in this view's coordinates.
            if (x >= child.getLeft() && x < child.getRight()) {
                // With an item click listener the click goes through the AdapterView path with the
                // adapter's item id; otherwise the child's own click handling runs.
                if (getOnItemClickListener() != null) {
                    performItemClick(child, i, mAdapter == null ? i : mAdapter.getItemId(i));
                } else {
                    child.performClick();
                }
                return;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleEvent(ev);
    }
}
