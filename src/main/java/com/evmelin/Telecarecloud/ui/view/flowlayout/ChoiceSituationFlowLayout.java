/*
 * Builds one child view per adapter item and places the children in rows, left to right, starting
 * a new row when the next child plus its margins would pass the inner width. setAdapter registers
 * fillViews as the adapter's data observer, so each data change clears every child and re-inflates
 * them all. onMeasure and onLayout walk the children in the same order with the same wrap test, so
 * the rows measured are the rows laid out. Each child carries MarginLayoutParams, because both
 * passes read its margins.
 */
package com.evmelin.Telecarecloud.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the situation tags out left to right, starting a new row when a tag does not fit. The
 * children come from a FlowAdapter and are rebuilt whenever its data changes.
 */
public class ChoiceSituationFlowLayout extends ViewGroup {

    /**
     * Holds the one adapter whose observer points at this layout; setting another replaces that
     * observer on the new adapter only.
     */
    private FlowAdapter mAdapter;

    public ChoiceSituationFlowLayout(Context context) {
        this(context, null);
    }

    public ChoiceSituationFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceSituationFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(FlowAdapter adapter) {
        mAdapter = adapter;
        // Registering before the first fill means a later setNewData or notifyDataChanged rebuilds
        // the children at once.
        mAdapter.setDataObserver(new Runnable() {
            @Override
            public void run() {
                fillViews();
            }
        });
        fillViews();
    }

    public FlowAdapter getAdapter() {
        return mAdapter;
    }

    private void fillViews() {
        // Clearing first keeps the children in step with the data, so none are left over from an
        // earlier, longer list.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(this, i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit a row never wraps and all tags share one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test gives a tag wider than maxWidth its own row instead of an
            // empty row before it. With maxWidth 300 and tags 120 wide, two fit (240), and the
            // third (360) starts row two.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // Only an exact spec keeps the given width; otherwise the widest row plus padding is
        // reported.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() is the layout's form of lineWidth > 0, and maxRight the right
            // inner edge, so rows break where onMeasure broke them.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot; the slot width cw moves x to the next
            // child.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * Every route to params gives MarginLayoutParams, so the casts in onMeasure and onLayout hold
     * for children added from XML or by addView.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this test and are converted through
        // generateLayoutParams(p).
        return p instanceof MarginLayoutParams;
    }
}
