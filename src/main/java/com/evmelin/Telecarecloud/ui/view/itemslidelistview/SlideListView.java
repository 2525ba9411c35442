package com.evmelin.Telecarecloud.ui.view.itemslidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;

/**
 * A pull-to-refresh list (XListView) whose rows slide: a swipe to the left over a row shows the
 * row's hidden menu (the child view tagged SLIDE_MENU, e.g. a delete button), a swipe to the
 * right or a swipe on another row hides it again.
 */
public class SlideListView extends XListView {

    /** Tag of the view inside a row that a left swipe shows. */
    public static final String SLIDE_MENU = "slide_menu";

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownPosition = INVALID_POSITION;
    private View mOpenMenu;

    public SlideListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop * 3 && Math.abs(dx) > Math.abs(dy) * 2
                        && mDownPosition != INVALID_POSITION) {
                    View row = getChildAt(mDownPosition - getFirstVisiblePosition());
                    View menu = row == null ? null : row.findViewWithTag(SLIDE_MENU);
                    closeMenu();
                    if (dx < 0 && menu != null) {
                        menu.setVisibility(View.VISIBLE);
                        mOpenMenu = menu;
                    }
                    // A swipe is not a click: the row's click is cancelled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Hides the menu a swipe showed, if any. */
    public void closeMenu() {
        if (mOpenMenu != null) {
            mOpenMenu.setVisibility(View.GONE);
            mOpenMenu = null;
        }
    }
}
