/*
 * Turns journal records into chart data for trend views and picks the Y-axis tick labels for each
 * chart. The set*Model methods walk the records from the end of the list back to the start. They
 * keep only entries whose reading and record time parse, and fill a TrendViewModel with points,
 * timestamps, timezone strings, a line color and tick values. The ticks come from the get*YValues
 * methods: each snaps the data range outward to a grid, picks a step from the range width and
 * passes the work to fillData. fillData builds the ticks inside the model's range limits and pads
 * them to at least four. getYValue is a separate helper that picks ticks from two limit lines
 * instead of a grid.
 */
package com.evmelin.Telecarecloud.ui.activity.newdata;

import android.graphics.Color;

import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalDataItem;
import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图计算yValue工具类
 */

public class DataTrendUtil {

    /**
     * Fills the Y axis values from the min/max data value and the low/high limit lines.
     *
     * @param yValues
     * @param minValue
     * @param maxValue
     * @param lowLine
     * @param highLine
     */
    public static void getYValue(List<Double> yValues, double minValue, double maxValue, double lowLine, double highLine) {
        if (minValue == maxValue) {
            if (!(minValue >= highLine) && !(maxValue <= lowLine)) {
                if (lowLine == highLine) {
                    yValues.add(highLine - 1.0);
                    yValues.add(highLine);
                    yValues.add(highLine + 1.0);
                } else {
                    yValues.add(lowLine);
                    yValues.add(maxValue);
                    yValues.add(highLine);
                }
            } else if (lowLine == highLine) {
                yValues.add(highLine - 1.0);
                yValues.add(highLine);
                yValues.add(highLine + 1.0);
            } else {
                yValues.add(lowLine);
                yValues.add(highLine);
            }
        } else if (lowLine == highLine) {
            yValues.add(highLine - 1.0);
            yValues.add(highLine);
            yValues.add(highLine + 1.0);
        } else if (maxValue <= lowLine) {
            yValues.add(lowLine);
            yValues.add(highLine);
        } else if (maxValue < highLine && maxValue > lowLine && minValue <= lowLine) {
            yValues.add(lowLine);
            yValues.add(maxValue);
            yValues.add(highLine);
        } else if (minValue > lowLine && minValue < highLine && maxValue >= highLine) {
            yValues.add(lowLine);
            yValues.add(minValue);
            yValues.add(highLine);
        } else if (minValue >= highLine) {
            yValues.add(lowLine);
            yValues.add(highLine);
        } else if (minValue <= lowLine && maxValue >= highLine) {
            yValues.add(lowLine);
            yValues.add(highLine);
        } else if (minValue > lowLine && minValue < highLine && maxValue < highLine && maxValue > lowLine) {
            yValues.add(lowLine);
            yValues.add(minValue);
            yValues.add(maxValue);
            yValues.add(highLine);
        }
    }

    /**
     * 获取BloodPressure折线图的Y轴
     *
     * @param maxSystolic
     * @param minDiastolic
     * @return
     */

    public static List<Integer> getBloodPressYValues(int maxSystolic, int minDiastolic, int bpYValueMax, int bpYValueMin) {
        List<Integer> yValues = new ArrayList<>();

        int tempDiastolic = 0, tempSystolic = 0, temp = 0;

        // Integer division rounds the lower bound down to a multiple of ten (67 becomes 60). The
        // upper bound is rounded up to the next multiple unless it is already on one (143 becomes
        // 150, 150 stays 150).
        tempDiastolic = minDiastolic / 10 * 10;
        if (maxSystolic % 10 != 0) {
            int i = maxSystolic / 10;
            tempSystolic = (i + 1) * 10;
        } else {
            tempSystolic = maxSystolic;
        }

        // The step depends on the rounded span: 150 - 60 = 90 is above 50, so the step is 20,
        // while a span of 50 or less uses 10.
        temp = tempSystolic - tempDiastolic;
        if (temp <= 50) {
            temp = 10;
        } else if (temp > 50) {
            temp = 20;
        }

        // fillData fills yValues in place through fillDataHelper, so its returned reference is not
        // needed here.
        fillData(yValues, tempSystolic, tempDiastolic, bpYValueMax, bpYValueMin, temp);

        return yValues;
    }

    /**
     * 获取HeartBeat折线图的Y轴
     *
     * @param maxHeart
     * @param minHeart
     * @return
     */
    public static List<Integer> getHeartBeatYValues(int maxHeart, int minHeart, int bpYValueMax, int bpYValueMin) {
        List<Integer> yValues = new ArrayList<>();

        int temp = 0, tempMax = 0, tempMin = 0;

        tempMin = minHeart / 10 * 10;
        if (maxHeart % 10 != 0) {
            int i = maxHeart / 10;
            tempMax = (i + 1) * 10;
        } else {
            tempMax = maxHeart;
        }

        // Same rounding as for blood pressure with one more step size. For example, heart rates 45
        // to 178 round to 40 to 180, a span of 140, which is above 100 and so uses step 40.
        temp = tempMax - tempMin;
        if (temp <= 50) {
            temp = 10;
        } else if (temp > 50 && temp <= 100) {
            temp = 20;
        } else if (temp > 100) {
            temp = 40;
        }
        fillData(yValues, tempMax, tempMin, bpYValueMax, bpYValueMin, temp);

        return yValues;
    }

    /**
     * 获取BG折线图的Y轴
     *
     * @param maxGlucose
     * @param minGlucose
     * @return
     */
    public static List<Integer> getBloodGlucoseYValues(int maxGlucose, int minGlucose, int bgYValueMax, int bgYValueMin) {
        List<Integer> yValues = new ArrayList<>();

        int temp = 0, tempMax = 0, tempMin = 0;

        tempMin = minGlucose / 10 * 10;
        if (maxGlucose % 10 != 0) {
            int i = maxGlucose / 10;
            tempMax = (i + 1) * 10;
        } else {
            tempMax = maxGlucose;
        }

        // The step table extends to 80 for spans over 200, for example 95 to 310 rounds to 90 to
        // 310, a span of 220, which uses step 80.
        temp = tempMax - tempMin;
        if (temp <= 50) {
            temp = 10;
        } else if (temp > 50 && temp <= 100) {
            temp = 20;
        } else if (temp > 100 && temp <= 200) {
            temp = 40;
        } else if (temp > 200) {
            temp = 80;
        }

        fillData(yValues, tempMax, tempMin, bgYValueMax, bgYValueMin, temp);

        return yValues;
    }

    /**
     * 获取UA折线图的yValue
     *
     * @param maxGlucose
     * @param minGlucose
     * @param uaYValueMin
     * @param uaYValueMax
     * @return
     */
    public static List<Integer> getUAYValues(double maxGlucose, double minGlucose, int uaYValueMax, int uaYValueMin) {
        List<Integer> yValues = new ArrayList<>();

        int temp = 0, tempMax = 0, tempMin = 0;

        // Works in whole units instead of tens: the cast truncates the minimum and a fractional
        // maximum is rounded up, so 3.8 to 6.2 becomes 3 to 7.
        tempMin = (int) minGlucose;
        if (maxGlucose % 1 != 0) {
            tempMax = (int) (maxGlucose + 1);
        } else {
            tempMax = (int) maxGlucose;
        }

        // A span of 4 is at most 5, so the step is 1; spans above 5 up to 10 use 2, and larger
        // spans use 4.
        temp = tempMax - tempMin;
        if (temp <= 5) {
            temp = 1;
        } else if (temp > 5 && temp <= 10) {
            temp = 2;
        } else if (temp > 10) {
            temp = 4;
        }

        fillData(yValues, tempMax, tempMin, uaYValueMax, uaYValueMin, temp);

        return yValues;
    }

    /**
     * Builds grid ticks through fillDataHelper, then pads the list to at least four entries by
     * adding one step beyond either end. The helper adds into the same yValues list the caller
     * passed, so callers see the result without reading the return value.
     */
    private static List<Integer> fillData(List<Integer> yValues, int max, int min, int valueMax, int valueMin, int step) {
        yValues = fillDataHelper(yValues, max, min, valueMax, valueMin, step);

        if (yValues.size() < 4) {
            // With three ticks, one more is added. It goes above when last + step stays within
            // valueMax, else below when first - step is not under valueMin, and above anyway when
            // neither side fits.
            if (yValues.size() == 3) {
                int last = yValues.get(yValues.size() - 1) + step;
                int frist = yValues.get(0) - step;
                if (last <= valueMax) {
                    yValues.add(last);
                } else {
                    if (frist < valueMin) {
                        yValues.add(last);
                    } else {
                        yValues.add(0, frist);
                    }
                }
            } else if (yValues.size() == 2) {
                int last = yValues.get(yValues.size() - 1) + step;
                int frist = yValues.get(0) - step;

                if (last <= valueMax) {
                    yValues.add(last);
                } else {
                    if (frist < valueMin) {
                        yValues.add(last);
                    } else {
                        yValues.add(0, frist);
                    }
                }


                // newlast is the current top tick, not yet advanced; the step is added to it only
                // when the lower option fails.
                int newlast = yValues.get(yValues.size() - 1);
                int newfrist = yValues.get(0) - step;

                if (newfrist >= valueMin) {
                    yValues.add(0, newfrist);
                } else {
                    newlast = newlast + step;
                    if (newlast <= valueMax) {
                        yValues.add(newlast);
                    } else {
                        yValues.add(0, newfrist);
                    }
                }


            } else if (yValues.size() == 1) {
                // A single tick gets three additions: the above-first rule, then the below-first
                // rule, then the above-first rule again.
                int last = yValues.get(yValues.size() - 1) + step;
                int frist = yValues.get(0) - step;

                if (last <= valueMax) {
                    yValues.add(last);
                } else {
                    if (frist < valueMin) {
                        yValues.add(last);
                    } else {
                        yValues.add(0, frist);
                    }
                }


                int newlast = yValues.get(yValues.size() - 1);
                int newfrist = yValues.get(0) - step;

                if (newfrist >= valueMin) {
                    yValues.add(0, newfrist);
                } else {
                    newlast = newlast + step;
                    if (newlast <= valueMax) {
                        yValues.add(newlast);
                    } else {
                        yValues.add(0, newfrist);
                    }
                }


                newlast = yValues.get(yValues.size() - 1) + step;
                newfrist = yValues.get(0) - step;

                if (newlast <= valueMax) {
                    yValues.add(newlast);
                } else {
                    if (newfrist < valueMin) {
                        yValues.add(newlast);
                    } else {
                        yValues.add(0, newfrist);
                    }
                }


            }
        }
        return yValues;

    }

    /**
     * Builds two candidate tick runs and appends one of them to yValues, then returns that same
     * list.
     */
    private static List<Integer> fillDataHelper(List<Integer> yValues, int max, int min, int valueMax, int valueMin, int step) {
        List<Integer> list2 = new ArrayList<>();
        List<Integer> list3 = new ArrayList<>();
        list2.add(min);

        int i = 0;
        // list2 climbs from min by step until it reaches or passes max. The do-while adds at least
        // one step, so the run has at least two entries even when min equals max.
        do {
            int next = min + step * (i + 1);
            list2.add(next);
            i++;
        } while (list2.get(list2.size() - 1) < max);

        // If list2 overshoots valueMax, list3 is built downward from max until it reaches or
        // passes min. Example: min 60, max 150, step 20, limits 40 to 150. list2 runs 60 to 160,
        // which is past 150, so list3 becomes 50, 70, 90, 110, 130, 150, and its bottom 50 is not
        // under 40, so list3 is used.
        if (list2.get(list2.size() - 1) > valueMax) {
            list3.add(max);
            int j = 0;
            do {
                int next2 = max - (j + 1) * step;
                list3.add(0, next2);
                j++;
            } while (list3.get(0) > min);

            // When both runs break a limit, list2 is kept, so valueMax is exceeded rather than
            // valueMin.
            if (list3.get(0) < valueMin) {
                yValues.addAll(list2);
            } else {
                yValues.addAll(list3);
            }
        } else {
            yValues.addAll(list2);
        }

        return yValues;
    }

    /**
     * bloodPressure
     *
     * @param modules
     * @param bpModel
     * @param hrModel
     */
    public static void setBPModel(List<ModuleJournalData> modules, TrendViewModel bpModel, TrendViewModel hrModel) {
        // Returns before touching either model when CheckUtil reports the list empty.
        if (CheckUtil.isEmpty(modules)) {
            return;
        }

        bpModel.setIntValue(true);
        hrModel.setIntValue(true);
        bpModel.setHasXText(true);
        hrModel.setHasXText(true);


        // Zero stands for "not yet set". The first nonzero reading seeds both min and max, and
        // zero readings never move either bound afterwards.
        int maxSystolic = 0, minSystolic = 0, maxDiastolic = 0, minDiastolic = 0, maxHeart = 0, minHeart = 0;
        List<Long> xValues = new ArrayList<>();
        List<String> xValueTimezones = new ArrayList<>();
        List<String> xValueTimezoneSecs = new ArrayList<>();
        List<Double> yBPValues = new ArrayList<>();
        List<Double> yHRValues = new ArrayList<>();

        List<TrendViewModel.PointBean> points1 = new ArrayList<>();
        List<TrendViewModel.PointBean> points2 = new ArrayList<>();
        List<TrendViewModel.PointBean> points0 = new ArrayList<>();

        // Records are walked from the last index to the first, so points and X values are stored
        // in reverse of the list order. The six per-record lists grow together, one entry each per
        // accepted record, which keeps the same index aligned across them.
        for (int i = modules.size() - 1; i >= 0; i--) {
            ModuleJournalData m = modules.get(i);
            String systolic = "", diastolic = "", heartRate = "", drug = "";
            // If several items share a code, the last one in itemList wins. An AFib item only sets
            // a marker; its value is not read.
            for (ModuleJournalDataItem item : m.itemList) {
                if ("Systolic".equals(item.itemCode)) {
                    systolic = item.value;
                }
                if ("Diastolic".equals(item.itemCode)) {
                    diastolic = item.value;
                }
                if ("Heart rate".equals(item.itemCode)) {
                    heartRate = item.value;
                }
                if ("AFib".equals(item.itemCode)) {
                    drug = "1";
                }
            }

            // A record is dropped unless systolic, diastolic, heart rate and record time all pass
            // CheckUtil.isInteger, so one bad field removes the record from all three lines.
            if (m == null || !CheckUtil.isInteger(systolic) || !CheckUtil.isInteger(diastolic) || !CheckUtil.isInteger(heartRate) || !CheckUtil.isInteger(m.recordTime)) {
                continue;
            }

            TrendViewModel.PointBean point1 = new TrendViewModel.PointBean();
            TrendViewModel.PointBean point2 = new TrendViewModel.PointBean();
            TrendViewModel.PointBean point0 = new TrendViewModel.PointBean();
            int s = Integer.parseInt(systolic);
            int d = Integer.parseInt(diastolic);
            int h = Integer.parseInt(heartRate);
            
            point1.setValue(s);
            point2.setValue(d);
            point0.setValue(h);
            // The AFib marker goes on all three points, while the record-level drug flag below
            // marks only the two pressure points.
            if (!CheckUtil.isEmpty(drug) && drug.equals("1")) {
                point1.setIfMedicine(1);
                point2.setIfMedicine(1);
                point0.setIfMedicine(1);
            }

            String hasDrug = m.drug;
            if (!CheckUtil.isEmpty(hasDrug) && hasDrug.equals("1")) {
                point1.setIfPressureMedical(true);
                point2.setIfPressureMedical(true);
            }
            // recordTime is parsed as a long only after the integer check above has accepted it.
            xValues.add(Long.parseLong(m.recordTime));
            xValueTimezoneSecs.add(m.timezonesec);
            xValueTimezones.add(m.timezone);
            points1.add(point1);
            points2.add(point2);
            points0.add(point0);

            if (minSystolic == 0 && s != 0) {
                minSystolic = s;
                maxSystolic = s;
            }

            if (minDiastolic == 0 && d != 0) {
                minDiastolic = d;
                maxDiastolic = d;
            }

            if (minHeart == 0 && h != 0) {
                minHeart = h;
                maxHeart = h;
            }

            if (s < minSystolic && s != 0) {
                minSystolic = s;
            }
            if (s > maxSystolic && s != 0) {
                maxSystolic = s;
            }

            if (d < minDiastolic && d != 0) {
                minDiastolic = d;
            }
            if (d > maxDiastolic && d != 0) {
                maxDiastolic = d;
            }

            if (h < minHeart && h != 0) {
                minHeart = h;
            }
            if (h > maxHeart && h != 0) {
                maxHeart = h;
            }
        }
        // The pressure axis runs from the lowest diastolic to the highest systolic so both lines
        // fit on one scale. The models' range limits are truncated to int for the tick limits.
        List<Integer> bpYValues = getBloodPressYValues(maxSystolic, minDiastolic, (int) bpModel.getRangeMax(), (int) bpModel.getRangeMin());
        List<Integer> hrYValues = getHeartBeatYValues(maxHeart, minHeart, (int) hrModel.getRangeMax(), (int) hrModel.getRangeMin());
        for (Integer i : bpYValues) {
            yBPValues.add(i * 1.0);
        }

        for (Integer i : hrYValues) {
            yHRValues.add(i * 1.0);
        }

        // The same X-value and timezone list objects are handed to both models, so both charts
        // share one time axis.
        bpModel.setXValues(xValues);
        hrModel.setXValues(xValues);

        bpModel.setXValueTimeZones(xValueTimezones);
        hrModel.setXValueTimeZones(xValueTimezones);

        bpModel.setXValueTimeZoneSecs(xValueTimezoneSecs);
        hrModel.setXValueTimeZoneSecs(xValueTimezoneSecs);

        bpModel.setYValues(yBPValues);
        hrModel.setYValues(yHRValues);

        bpModel.setPoints(points1);
        bpModel.setPoints2(points2);

        hrModel.setPoints(points0);

        bpModel.setColor(Color.parseColor("#01b159"));
        bpModel.setColor2(Color.parseColor("#eec702"));

        hrModel.setColor(Color.parseColor("#49b4f9"));

    }

    /**
     * bloodFat
     *
     * @param mData
     * @param model
     */
    public static void setBFModel(List<ModuleJournalData> mData, TrendViewModel model) {
        if (CheckUtil.isEmpty(mData)) {
            return;
        }

        model.setIntValue(true);
        model.setHasXText(true);

        int max = 0, min = 0;
        List<Long> xValues = new ArrayList<>();
        List<String> xValueTimezones = new ArrayList<>();
        List<String> xValueTimezoneSecs = new ArrayList<>();
        List<Double> yValues = new ArrayList<>();
        List<TrendViewModel.PointBean> points = new ArrayList<>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ModuleJournalData m = mData.get(i);
            String blood = "";
            for (ModuleJournalDataItem item : m.itemList) {
                if ("Total Cholesterol".equals(item.itemCode)) {
                    blood = item.value;
                }
            }

            // The Total Cholesterol value must pass CheckUtil.isDigit and the record time
            // CheckUtil.isInteger, or the record is skipped.
            if (m == null || !CheckUtil.isDigit(blood) || !CheckUtil.isInteger(m.recordTime)) {
                continue;
            }

            TrendViewModel.PointBean point = new TrendViewModel.PointBean();
            // The reading is truncated to int, so 5.8 plots as 5. The axis is then built with the
            // blood glucose step table.
            int data = (int) Double.parseDouble(blood);
            point.setValue(data);
            xValues.add(Long.parseLong(m.recordTime));
            xValueTimezoneSecs.add(m.timezonesec);
            xValueTimezones.add(m.timezone);
            points.add(point);

            // Same zero-as-unset min and max tracking as in setBPModel.
            if (min == 0 && data != 0) {
                min = data;
                max = data;
            }

            if (data < min && data != 0) {
                min = data;
            }

            if (data > max && data != 0) {
                max = data;
            }
        }

        List<Integer> mYValues = getBloodGlucoseYValues(max, min, (int) model.getRangeMax(), (int) model.getRangeMin());
        for (Integer i : mYValues) {
            yValues.add(i * 1.0);
        }

        model.setXValues(xValues);
        model.setXValueTimeZones(xValueTimezones);
        model.setXValueTimeZoneSecs(xValueTimezoneSecs);
        model.setYValues(yValues);
        model.setPoints(points);
        model.setColor(Color.parseColor("#eec700"));

    }

    /**
     * urineAcid
     *
     * @param mData
     * @param model
     */
    public static void setUAModel(List<ModuleJournalData> mData, TrendViewModel model) {
        if (CheckUtil.isEmpty(mData)) {
            return;
        }

        // Uric acid is the one model here marked with false, matching its fractional readings.
        model.setIntValue(false);
        model.setHasXText(true);

        double max = 0, min = 0;
        List<Long> xValues = new ArrayList<>();
        List<String> xValueTimezones = new ArrayList<>();
        List<String> xValueTimezoneSecs = new ArrayList<>();
        List<Double> yValues = new ArrayList<>();
        List<TrendViewModel.PointBean> points = new ArrayList<>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ModuleJournalData m = mData.get(i);
            String blood = "";

            for (ModuleJournalDataItem item : m.itemList) {
                if ("Uric Acid".equals(item.itemCode)) {
                    blood = item.value;
                }
            }

            if (m == null || !CheckUtil.isDigit(blood) || !CheckUtil.isInteger(m.recordTime)) {
                continue;
            }

            TrendViewModel.PointBean point = new TrendViewModel.PointBean();
            // data stays a double, so 6.2 plots as 6.2, while getUAYValues snaps the axis to whole
            // numbers around it.
            double data = Double.parseDouble(blood);
            point.setValue(data);

            xValues.add(Long.parseLong(m.recordTime));
            xValueTimezoneSecs.add(m.timezonesec);
            xValueTimezones.add(m.timezone);
            points.add(point);

            if (min == 0 && data != 0) {
                min = data;
                max = data;
            }

            if (data < min && data != 0) {
                min = data;
            }

            if (data > max && data != 0) {
                max = data;
            }
        }


        List<Integer> mYValues = getUAYValues(max, min, (int) model.getRangeMax(), (int) model.getRangeMin());
        for (Integer i : mYValues) {
            yValues.add(i * 1.0);
        }

        model.setXValues(xValues);
        model.setXValueTimeZones(xValueTimezones);
        model.setXValueTimeZoneSecs(xValueTimezoneSecs);
        model.setYValues(yValues);
        model.setPoints(points);
        model.setColor(Color.parseColor("#eec60c"));

    }

    /**
     * bloodGlucose
     *
     * @param mData
     * @param model1
     * @param model2
     */
    public static void setBGModel(List<ModuleJournalData> mData, TrendViewModel model1, TrendViewModel model2) {
        if (CheckUtil.isEmpty(mData)) {
            return;
        }

        model1.setIntValue(true);
        model2.setIntValue(true);

        model1.setHasXText(true);
        model2.setHasXText(true);

        // Two sets of X and timezone lists are kept. xValues0 and the lists ending in 0 feed
        // model2; xValues1 and the unsuffixed timezone lists feed model1.
        List<Long> xValues0 = new ArrayList<>();
        List<Long> xValues1 = new ArrayList<>();
        List<String> xValueTimezones0 = new ArrayList<>();
        List<String> xValueTimezoneSecs0 = new ArrayList<>();
        List<String> xValueTimezones = new ArrayList<>();
        List<String> xValueTimezoneSecs = new ArrayList<>();
        List<Double> yValues1 = new ArrayList<>();
        List<Double> yValues2 = new ArrayList<>();
        List<Integer> mYValues1;
        List<Integer> mYValues2;
        List<TrendViewModel.PointBean> points1 = new ArrayList<>();
        List<TrendViewModel.PointBean> points2 = new ArrayList<>();
        for (int i = mData.size() - 1; i >= 0; i--) {
            ModuleJournalData m = mData.get(i);
            String blood = "";

            for (ModuleJournalDataItem item : m.itemList) {
                if ("Blood Glucose".equals(item.itemCode)) {
                    blood = item.value;
                }
            }

            // situationId must also parse as an integer. An id outside 1 to 8 matches no case
            // below, so that record is dropped.
            if (m == null || !CheckUtil.isDigit(blood) || !CheckUtil.isInteger(m.recordTime) || !CheckUtil.isInteger(m.situationId)) {
                continue;
            }

            TrendViewModel.PointBean point = new TrendViewModel.PointBean();
            // Readings are truncated to int, matching the integer axis built for both charts.
            int data = (int) Double.parseDouble(blood);
            point.setValue(data);

            // situation 1 goes to the first chart, situations 2..8 to the second
            switch (Integer.parseInt(m.situationId)) {
                case 1:
                    points1.add(point);
                    xValues1.add(Long.parseLong(m.recordTime));
                    xValueTimezoneSecs.add(m.timezonesec);
                    xValueTimezones.add(m.timezone);
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    points2.add(point);
                    xValues0.add(Long.parseLong(m.recordTime));
                    xValueTimezoneSecs0.add(m.timezonesec);
                    xValueTimezones0.add(m.timezone);
                    break;
            }

        }

        // Each model is filled only when it received points, so a chart with no matching records
        // keeps whatever it held before. getMaxMin returns {min, max}, so index 1 is passed as the
        // maximum.
        if (points1.size() > 0) {
            mYValues1 = getBloodGlucoseYValues(getMaxMin(points1)[1], getMaxMin(points1)[0], (int) model1.getRangeMax(), (int) model1.getRangeMin());
            for (Integer i : mYValues1) {
                yValues1.add(i * 1.0);
            }

            model1.setXValues(xValues1);
            model1.setXValueTimeZones(xValueTimezones);
            model1.setXValueTimeZoneSecs(xValueTimezoneSecs);
            model1.setYValues(yValues1);
            model1.setPoints(points1);
            model1.setColor(Color.parseColor("#0bab5b"));
        }

        if (points2.size() > 0) {
            mYValues2 = getBloodGlucoseYValues(getMaxMin(points2)[1], getMaxMin(points2)[0], (int) model2.getRangeMax(), (int) model2.getRangeMin());
            for (Integer i : mYValues2) {
                yValues2.add(i * 1.0);
            }

            model2.setXValues(xValues0);
            model2.setXValueTimeZones(xValueTimezones0);
            model2.setXValueTimeZoneSecs(xValueTimezoneSecs0);
            model2.setYValues(yValues2);
            model2.setPoints(points2);
            model2.setColor(Color.parseColor("#f78e41"));
        }


    }

    /**
     * get max/min points
     *
     * @param points
     * @return 0:min; 1:max;
     */
    private static int[] getMaxMin(List<TrendViewModel.PointBean> points) {
        // Seeds both bounds from the first point, so the list must be non-empty. Later zero values
        // are ignored, but a zero first value stays as the minimum unless a negative value
        // appears.
        double max = points.get(0).getValue(), min = points.get(0).getValue();
        for (TrendViewModel.PointBean p : points) {
            double data = p.getValue();
            if (data < min && data != 0) {
                min = data;
            }

            if (data > max && data != 0) {
                max = data;
            }
        }

        // The cast truncates, so a bound of 7.9 would be returned as 7.
        return new int[]{(int) min, (int) max};
    }
}
