package com.evmelin.Telecarecloud.ui.view.timewindow.wheelview;

/**
 * Told when the user starts dragging a wheel, while it moves, and when it has settled on an item.
 * setCurrentItem does not report here: only scrolling by touch does.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void OnScrolling(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
