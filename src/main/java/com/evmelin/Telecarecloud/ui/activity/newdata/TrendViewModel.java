package com.evmelin.Telecarecloud.ui.activity.newdata;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BOTrendViewModel;

import java.util.List;

/**
 * The data of one trend chart of the data screens (NewChartView): the journal's trend model, with
 * the time zone of each x value, since a period's readings may come from several zones.
 */
public class TrendViewModel extends BOTrendViewModel {
    private List<String> xValueTimeZones;
    private List<String> xValueTimeZoneSecs;

    public TrendViewModel(double targetMin, double targetMax) {
        super(targetMin, targetMax);
    }

    public List<String> getXValueTimeZones() {
        return xValueTimeZones;
    }

    public void setXValueTimeZones(List<String> xValueTimeZones) {
        this.xValueTimeZones = xValueTimeZones;
    }

    public List<String> getXValueTimeZoneSecs() {
        return xValueTimeZoneSecs;
    }

    /**
     * The zone of the last x value also stands for the whole chart, as the journal's model keeps one.
     */
    public void setXValueTimeZoneSecs(List<String> xValueTimeZoneSecs) {
        this.xValueTimeZoneSecs = xValueTimeZoneSecs;
        if (xValueTimeZoneSecs != null && !xValueTimeZoneSecs.isEmpty()) {
            timezonesec = xValueTimeZoneSecs.get(xValueTimeZoneSecs.size() - 1);
        }
    }
}
