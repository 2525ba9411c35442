/*
 * Carries everything a trend chart needs in one mutable object: the X (Long) and Y (Double) sample
 * series, two point lists with their own colors, a target band (targetMin and targetMax), a
 * separate range (rangeMin and rangeMax) and three boolean flags. Every list starts null and every
 * number starts at 0 until set. The getters return the stored list objects themselves, so any
 * change a caller makes to a returned list is seen by every holder of the model.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.model;

import java.util.List;

public class BOTrendViewModel {

    public String timezone;

    public String timezonesec;

    /**
     * 绘制坐标间的点 X
     */
    private List<Long> XValues;

    /**
     * 绘制坐标间的点 Y
     */
    private List<Double> YValues;

    /**
     * 坐标间整时的值 例如：  9,10,11
     */
    private List<PointBean> points;

    /**
     * Paired by name with color2 and set independently of points; it is null until setPoints2 is
     * called.
     */
    private List<PointBean> points2;

    public List<PointBean> getPoints2() {
        return points2;
    }


    /** 目标曲线颜色 */
    private int color;
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }


    private int color2;
    public int getColor2() {
        return color2;
    }
    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setPoints2(List<PointBean> points2) {
        this.points2 = points2;
    }

    public boolean isNoTime1() {
        return isNoTime1;
    }

    public void setNoTime1(boolean noTime1) {
        isNoTime1 = noTime1;
    }

    private boolean isNoTime1;

    /** 是否有坐标文字 */
    private boolean hasXText;

    public boolean isHasXText() {
        return hasXText;
    }

    public void setHasXText(boolean hasXText) {
        this.hasXText = hasXText;
    }

    public boolean isIntValue() {
        return isIntValue;
    }

    public void setIntValue(boolean intValue) {
        isIntValue = intValue;
    }

    private boolean isIntValue;

    public List<Double> getYValues() {
        return YValues;
    }

    public void setYValues(List<Double> YValues) {
        this.YValues = YValues;
    }

    public List<Long> getXValues() {
        return XValues;
    }

    public void setXValues(List<Long> XValues) {
        this.XValues = XValues;
    }

    public List<PointBean> getPoints() {
        return points;
    }

    public void setPoints(List<PointBean> points) {
        this.points = points;
    }

    /** Y 目标下限 */
    private double targetMin;

    /** Y 目标上限 */
    private double targetMax;

    /**
     * Kept apart from the target band, so setting one pair never touches the other; both pairs are
     * 0.0 until set.
     */
    private double rangeMin;
    private double rangeMax;

    public double getRangeMin() {
        return rangeMin;
    }

    public double getRangeMax() {
        return rangeMax;
    }

    /**
     * Sets both bounds in one call and stores them exactly as given, so setRange(100, 80) leaves
     * rangeMin at 100 and rangeMax at 80.
     */
    public void setRange(double min , double max){
        this.rangeMin = min ;
        this.rangeMax = max ;
    }

    /**
     * Sets only the target band; the range, lists, colors and flags keep their defaults (0, null,
     * false) until their setters run.
     */
    public BOTrendViewModel(double targetMin, double targetMax) {
        this.targetMin = targetMin;
        this.targetMax = targetMax;
    }

    /**
     * Leaves targetMin and targetMax at 0.0; use setTargetMin and setTargetMax, or the
     * two-argument constructor, to give them values.
     */
    public BOTrendViewModel() {

    }

    public double getTargetMin() {
        return targetMin;
    }

    public void setTargetMin(double targetMin) {
        this.targetMin = targetMin;
    }

    public double getTargetMax() {
        return targetMax;
    }

    public void setTargetMax(double targetMax) {
        this.targetMax = targetMax;
    }

    /**
     * 坐标间整时的值 例如：  9,10,11
     */
    public static class PointBean {

        /** 是否异常 */
        private boolean ifAbnormal;

        /** 目标值 */
        private double value;

        /** 是否吃药 1,是, 0否, 2未知 */
        private int ifMedicine;

        /** Whether the blood pressure reading was taken on medication (the data charts mark it). */
        private boolean ifPressureMedical;

        public boolean isIfPressureMedical() {
            return ifPressureMedical;
        }

        public void setIfPressureMedical(boolean ifPressureMedical) {
            this.ifPressureMedical = ifPressureMedical;
        }


        public boolean isIfAbnormal() {
            return ifAbnormal;
        }

        public void setIfAbnormal(boolean ifAbnormal) {
            this.ifAbnormal = ifAbnormal;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        /**
         * Returns the stored code unchanged; a new PointBean holds 0, and nothing limits the value
         * to the codes listed on the field.
         */
        public int getIfMedicine() {
            return ifMedicine;
        }

        public void setIfMedicine(int ifMedicine) {
            this.ifMedicine = ifMedicine;
        }
    }

}
