package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.content.Context;
import android.util.AttributeSet;

import com.evmelin.Telecarecloud.ui.activity.journal.view.BOTrendChartView;

/**
 * The trend chart of the data screens: the journal's trend chart view, drawing a TrendViewModel,
 * with a listener that names this view.
 */
public class NewChartView extends BOTrendChartView {
    private boolean showMedical;

    public NewChartView(Context context) {
        super(context);
    }

    public NewChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Whether the points mark medicine taken (blood pressure).
     */
    public void setShowMedical(boolean showMedical) {
        this.showMedical = showMedical;
    }

    public boolean isShowMedical() {
        return showMedical;
    }

    public interface OnScrollListener extends BOTrendChartView.OnScrollListener {
        void isFullScreen(NewChartView chartView, boolean isFullScreen);

        @Override
        default void isFullScreen(BOTrendChartView drawView, boolean isShowFroth) {
            isFullScreen((NewChartView) drawView, isShowFroth);
        }
    }
}
