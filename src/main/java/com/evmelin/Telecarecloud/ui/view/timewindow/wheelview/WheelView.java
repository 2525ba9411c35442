package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: it shows visibleItems rows of its adapter around the current item, which sits
 * in the middle row between two lines. Dragging moves the items row by row; letting go settles on
 * the row in the middle and tells the scrolling listeners. A cyclic wheel wraps round at both ends.
 */
public class WheelView extends LinearLayout {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private boolean scrollable = true;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /** Pixels the items are dragged by, less than one row. */
    private int scrollingOffset = 0;
    private boolean isScrollingPerformed = false;
    private float lastTouchY;
    private int touchSlop;
    private float downY;

    private final Paint linePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Sets the adapter and redraws the items; setting the same adapter again restyles them.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to item index at once, without telling the scrolling listeners. Out of range, a cyclic
     * wheel wraps round and another one keeps its item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            currentItem = index;
            scrollingOffset = 0;
            rebuildItems();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        rebuildItems();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count < 1 ? 1 : count;
        rebuildItems();
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * A wheel that is not scrollable ignores touches.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        for (int i = 0; i < getChildCount(); i++) {
            int h = getChildAt(i).getMeasuredHeight();
            if (h > 0) {
                return h;
            }
        }
        return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the rows: half of visibleItems above the current item, the current item, and the
     * rest below; rows past either end of a non-cyclic wheel are left empty. The current item is
     * kept when the adapter shrinks below it; the caller moves it.
     */
    private void rebuildItems() {
        removeAllViews();
        int count = getItemsCount();
        if (viewAdapter == null) {
            return;
        }
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = null;
            int index = i;
            if (count > 0 && isCyclic) {
                index = ((i % count) + count) % count;
            }
            if (index >= 0 && index < count) {
                view = viewAdapter.getItem(index, null, this);
            }
            if (view == null) {
                view = viewAdapter.getEmptyItem(null, this);
            }
            if (view == null) {
                view = new View(getContext());
                view.setMinimumHeight(getItemHeight());
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, getItemHeight()));
        }
        scrollTo(0, -scrollingOffset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int center = getScrollY() + getHeight() / 2;
        float top = center - itemHeight / 2f;
        float bottom = center + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && getItemsCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !scrollable || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastTouchY = downY;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) < touchSlop) {
                    return true;
                }
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        listener.onScrollingStarted(this);
                    }
                }
                doScroll((int) (event.getY() - lastTouchY));
                lastTouchY += (int) (event.getY() - lastTouchY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    finishScrolling();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap above or below the middle row moves that many rows.
                    int rows = Math.round((event.getY() - getHeight() / 2f) / getItemHeight());
                    if (rows != 0) {
                        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                            listener.onScrollingStarted(this);
                        }
                        moveBy(rows);
                        finishScrolling();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Drags the items by delta pixels (down is positive); each whole row moves the current item
     * one up the list.
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int rows = scrollingOffset / itemHeight;
        if (rows != 0) {
            int moved = moveBy(-rows);
            scrollingOffset -= (-moved) * itemHeight;
            if (moved != -rows) {
                // Stopped at an end of a non-cyclic wheel.
                scrollingOffset = 0;
            }
        }
        scrollTo(0, -scrollingOffset);
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.OnScrolling(this);
        }
    }

    /**
     * Moves the current item by rows, stopping at the ends of a non-cyclic wheel; returns how far
     * it moved.
     */
    private int moveBy(int rows) {
        int count = getItemsCount();
        int target = currentItem + rows;
        if (isCyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(count - 1, target));
        }
        int moved = isCyclic ? rows : target - currentItem;
        currentItem = target;
        rebuildItems();
        return moved;
    }

    private void finishScrolling() {
        int itemHeight = getItemHeight();
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            moveBy(scrollingOffset > 0 ? -1 : 1);
        }
        scrollingOffset = 0;
        scrollTo(0, 0);
        isScrollingPerformed = false;
        rebuildItems();
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }
}
