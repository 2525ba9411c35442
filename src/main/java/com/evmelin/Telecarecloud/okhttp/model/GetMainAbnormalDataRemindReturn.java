/*
 * Read-only view of the reminder reply: the class has no setters, so each value is whatever
 * parsing placed in the field, or null when the reply lacks it.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * The abnormal-reading reminder (api getMainAbnormalDataRemind and the abnormal-data remind calls):
 * how a reading compares with its normal range, shown by DialogUtils' exception dialogs.
 */
public class GetMainAbnormalDataRemindReturn extends BaseReturn {
    /**
     * All values are strings, numbers included, so any numeric comparison needs parsing first.
     */
    private String compare;
    private String comparingValue;
    /**
     * Public, unlike its neighbours, so callers may read or assign it directly as well as through
     * getComparingtwoValue.
     */
    public String comparingtwoValue;
    private String measurement;
    private String normalanduser;
    private String normalrange;
    /**
     * Also public; getNormaltworange returns this same field.
     */
    public String normaltworange;
    private String notqualified;
    private String percentage;
    private String suggestionsUrl;

    public String getCompare() {
        return compare;
    }

    public String getComparingValue() {
        return comparingValue;
    }

    public String getComparingtwoValue() {
        return comparingtwoValue;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getNormalanduser() {
        return normalanduser;
    }

    public String getNormalrange() {
        return normalrange;
    }

    public String getNormaltworange() {
        return normaltworange;
    }

    public String getNotqualified() {
        return notqualified;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getSuggestionsUrl() {
        return suggestionsUrl;
    }
}
