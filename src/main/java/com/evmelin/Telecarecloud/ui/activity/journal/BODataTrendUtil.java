/*
 * Turns a list of blood-oxygen journal records into chart data for three trend models: oxygen
 * saturation, breathing rate and heart rate. setBOModel walks the records once and builds a time
 * axis shared by all three models, one point per record with an abnormal flag taken from the
 * record's error code, and the min and max of each series. It passes each min and max to a
 * per-series y-axis helper. Each helper picks axis bounds and a step so the span is five steps,
 * then calls fillData, which asks moveData for the tick list and pads it to at least four ticks.
 * The getMeasure* helpers format a count of seconds as two-digit hour, minute and second strings.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.graphics.Color;

import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalDataItem;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOTrendViewModel;
import com.evmelin.Telecarecloud.utils.CheckUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 血氧相关数据处理
 */

public class BODataTrendUtil {
    /**
     * 设置血氧相关数据的Model
     */
    public static void setBOModel(List<BOJournalDataItem> datas,
                                  BOTrendViewModel boTrendViewModel,
                                  BOTrendViewModel breathrateTrendViewModel,
                                  BOTrendViewModel heartrateTrendViewModel) {
        // Null or empty input returns before any model is touched, so the models keep whatever
        // axis, points and colour they already had.
        if (CheckUtil.isEmpty(datas)) {
            return;
        }

        boTrendViewModel.setIntValue(true);
        breathrateTrendViewModel.setIntValue(true);
        heartrateTrendViewModel.setIntValue(true);

        boTrendViewModel.setHasXText(true);
        breathrateTrendViewModel.setHasXText(true);
        heartrateTrendViewModel.setHasXText(true);

        List<Long> xValues = new ArrayList<Long>();
        List<Double> yValues = new ArrayList<Double>();
        List<Double> breathrateYValues = new ArrayList<Double>();
        List<Double> heartrateYValues = new ArrayList<Double>();


        List<BOTrendViewModel.PointBean> o2Point = new ArrayList<>();
        List<BOTrendViewModel.PointBean> breathratePoint = new ArrayList<>();
        List<BOTrendViewModel.PointBean> heartratePoint = new ArrayList<>();
        int o2Max = 0, o2Min = 0;
        int breathrateMax = 0, breathrateMin = 0;
        int heartrateMax = 0, heartrateMin = 0;

        // Null items are skipped with no x value and no point, so the x list and the three point
        // lists stay the same length and stay aligned by index.
        for (int i = 0; i < datas.size(); i++) {
            BOJournalDataItem datasItem = datas.get(i);
            if (datasItem == null) {
                continue;
            }

            BOTrendViewModel.PointBean pointO2 = new BOTrendViewModel.PointBean();
            BOTrendViewModel.PointBean pointBreathrate = new BOTrendViewModel.PointBean();
            BOTrendViewModel.PointBean pointHeartrate = new BOTrendViewModel.PointBean();

            // 数据
            int o2 = Integer.valueOf(datasItem.sao2value); // 血氧量数据
            // Each value string is parsed with Integer.valueOf, so a null or non-numeric field
            // throws NumberFormatException out of this method and no model is updated.
            int breathrate = Integer.valueOf(datasItem.respirationratevalue);
            int heartrate = Integer.valueOf(datasItem.heartratevalue);

            pointO2.setValue(o2);
            pointBreathrate.setValue(breathrate);
            pointHeartrate.setValue(heartrate);

            // x轴
            xValues.add(Long.valueOf(datasItem.measuretime));

            // 异常点标识
            if ("0000".equals(datasItem.errorcode)) {
                pointO2.setIfAbnormal(false);
                pointBreathrate.setIfAbnormal(false);
                pointHeartrate.setIfAbnormal(false);
            } else if ("0100".equals(datasItem.errorcode)) {
                pointO2.setIfAbnormal(false);
                pointBreathrate.setIfAbnormal(true);
                pointHeartrate.setIfAbnormal(false);
            } else if ("1000".equals(datasItem.errorcode)) {
                pointO2.setIfAbnormal(true);
                pointBreathrate.setIfAbnormal(false);
                pointHeartrate.setIfAbnormal(true);
            } else if ("1100".equals(datasItem.errorcode)) {
                pointO2.setIfAbnormal(true);
                pointBreathrate.setIfAbnormal(true);
                pointHeartrate.setIfAbnormal(true);

            } else {
                pointO2.setIfAbnormal(false);
                pointBreathrate.setIfAbnormal(false);
                pointHeartrate.setIfAbnormal(false);
            }

            o2Point.add(pointO2);
            breathratePoint.add(pointBreathrate);
            heartratePoint.add(pointHeartrate);

            // 最小、最大 O2、breathrate、heartrate值
            if (o2Point.size() == 1) {
                // The first non-null item seeds the max and min of each series before the comparisons below.
                o2Max = o2Min = o2;
                heartrateMax = heartrateMin = heartrate;
                breathrateMin = breathrateMax = breathrate;
            }

            // If every item was null, the six min and max variables stay 0, and the y-axis helpers
            // work from a min and max of 0.
            if (o2 < o2Min)
                o2Min = o2;
            if (o2 > o2Max)
                o2Max = o2;
            if (breathrate < breathrateMin)
                breathrateMin = breathrate;
            if (breathrate > breathrateMax)
                breathrateMax = breathrate;
            if (heartrate < heartrateMin)
                heartrateMin = heartrate;
            if (heartrate > heartrateMax)
                heartrateMax = heartrate;

        }

        // y轴该显示哪些值
        List<Integer> oyValues = getBOYValues(
                o2Max,
                o2Min,
                (int) boTrendViewModel.getRangeMax(),
                (int) boTrendViewModel.getRangeMin());
        List<Integer> breathrateValues = getBreathYValues(
                breathrateMax,
                breathrateMin,
                (int) breathrateTrendViewModel.getRangeMax(),
                (int) breathrateTrendViewModel.getRangeMin());
        List<Integer> heartrateValues = getHeartrateYValues(
                heartrateMax,
                heartrateMin,
                (int) heartrateTrendViewModel.getRangeMax(),
                (int) heartrateTrendViewModel.getRangeMin());


        // 中间要作为数据的元素必须是double
        for (Integer v : oyValues) {
            yValues.add(v * 1.0);
        }
        for (Integer v : breathrateValues) {
            breathrateYValues.add(v * 1.0);
        }
        for (Integer v : heartrateValues) {
            heartrateYValues.add(v * 1.0);
        }


        // The same xValues list object is handed to all three models, so the three charts share
        // one time axis.
        boTrendViewModel.setXValues(xValues);
        boTrendViewModel.setYValues(yValues);
        boTrendViewModel.setPoints(o2Point);
        boTrendViewModel.setColor(Color.parseColor("#01b159"));

        breathrateTrendViewModel.setXValues(xValues);
        breathrateTrendViewModel.setYValues(breathrateYValues);
        breathrateTrendViewModel.setPoints(breathratePoint);
        breathrateTrendViewModel.setColor(Color.parseColor("#eec702"));

        heartrateTrendViewModel.setXValues(xValues);
        heartrateTrendViewModel.setYValues(heartrateYValues);
        heartrateTrendViewModel.setPoints(heartratePoint);
        heartrateTrendViewModel.setColor(Color.parseColor("#49b4f9"));

    }


    /**
     * 获取y轴值
     */
    public static List<Integer> getBOYValues(int max, int min, int rangeMax, int rangeMin) {
        // The data max is ignored and the top is fixed at 100. A min of 90 or more becomes 90,
        // which gives step 2 and ticks 90, 92 … 100. Any lower min is moved down so that 100 - min
        // is a multiple of 5. For example min 87 gives 100 - 87 = 13, remainder 3, so min goes to
        // 82 and then 82 + 18 % 5 = 85, with step (100 - 85) / 5 = 3.
        List<Integer> values = new ArrayList<Integer>();

        max = 100;
        if (min >= 90) {
            min = 90;
        } else {
            if ((max - min) % 5 != 0) {
                min -= 5;
                min += (max - min) % 5;
            }
        }
        values = fillData(values, max, min, rangeMax, rangeMin, (max - min) / 5);

        return values;
    }

    public static List<Integer> getBreathYValues(int max, int min, int rangeMax, int rangeMin) {
        List<Integer> values = new ArrayList<Integer>();
        int lower;
        // The bottom is 10 unless the data min is below 10. In that case the data min is used as
        // it is, and max - lower may then not divide by 5.
        if (min < 10) {
            lower = min;
        } else {
            lower = 10;
        }
        // This rounds max up so that max - lower is a multiple of 5. For example, max 23 and lower 10
        // give remainder 3, so max becomes 25 and the step is (25 - 10) / 5 = 3.
        if (max > 20) {
            int remainder = (max - lower) % 5;
            if (remainder != 0) {
                max += 5;
                max -= remainder;
            }
        } else {
            // A max of 20 or less is raised to 20. So with the usual lower of 10 the ticks are 10,
            // 12 … 20.
            max = 20;
        }
        values = fillData(values, max, lower, rangeMax, rangeMin, (max - lower) / 5);
        return values;
    }

    public static List<Integer> getHeartrateYValues(int max, int min, int rangeMax, int rangeMin) {
        List<Integer> values = new ArrayList<Integer>();
        int lower;
        // The bottom is 50 unless the data min is below 50. A max of 100 or less becomes 100, so
        // the default ticks are 50, 60 … 100 with step 10.
        if (min < 50) {
            lower = min;
        } else {
            lower = 50;
        }
        // As for breath rate, max is rounded up so that max - lower is a multiple of 5.
        if (max > 100) {
            int remainder = (max - lower) % 5;
            if (remainder != 0) {
                max += 5;
                max -= remainder;
            }
        } else {
            max = 100;
        }
        values = fillData(values, max, lower, rangeMax, rangeMin, (max - lower) / 5);
        return values;
    }


    /**
     * 获取测量开始时间小时 格式化
     */
    public static String getMeasureHour(long measureTime) {
        // The cast to int applies to measureTime before the division. Hours are not wrapped at 24:
        // 3725 gives "01", and 90000 gives "25".
        int hour = (int) measureTime / 3600;
        if (hour > 9) {
            return hour + "";
        } else {
            return "0" + hour;
        }
    }

    /**
     * 获取测量开始时间分钟 格式化
     */
    public static String getMeasureMinute(long measureTime) {
        // The remainder after whole hours is divided into minutes. For example 3725 % 3600 = 125,
        // and 125 / 60 = 2, which gives "02".
        int minute = (int) measureTime % 3600 / 60;
        if (minute > 9) {
            return minute + "";
        } else {
            return "0" + minute;
        }
    }

    /**
     * 获取测量开始时间秒 格式化
     */
    public static String getMeasureSecond(long measureTime) {
        // Only the seconds within the current minute are kept. For example 3725 % 60 = 5, which
        // gives "05".
        int second = (int) measureTime % 60;
        if (second > 9) {
            return second + "";
        } else {
            return "0" + second;
        }
    }

    /**
     * Takes moveData's ticks and, if fewer than four, adds one step at a time until there are
     * four. Each addition goes above the top if it stays within rangeMax, otherwise below the
     * bottom if it stays at or above rangeMin. If neither fits, it goes above anyway, so the count
     * always reaches four.
     */
    private static List<Integer> fillData(List<Integer> values, int max, int min, int rangeMax, int rangeMin, int n) {

        values = moveData(values, max, min, rangeMax, rangeMin, n);
        if (values.size() < 4) {
            if (values.size() == 3) {
                int valueTemp1 = values.get(values.size() - 1).intValue(); //最大
                int valueTemp2 = values.get(0).intValue(); //最小
                int temp = valueTemp1 + n;
                if (temp <= rangeMax) {
                    values.add(temp);
                } else {
                    int temp2 = valueTemp2 - n;
                    if (temp2 >= rangeMin) {
                        values.add(0, temp2);
                    } else {
                        values.add(temp);
                    }
                }
            } else if (values.size() == 2) {
                int valueTemp1 = values.get(values.size() - 1).intValue();
                int valueTemp2 = values.get(0).intValue();
                int temp = valueTemp1 + n;
                if (temp <= rangeMax) {
                    values.add(temp);
                } else {
                    int temp2 = valueTemp2 - n;
                    if (temp2 >= rangeMin) {
                        values.add(0, temp2);
                    } else {
                        values.add(temp);
                    }
                }
                // The ends are read again after the first addition. In the two- and one-tick
                // branches this second addition tries the low end first and then the high end. If
                // neither fits, it adds below.
                valueTemp1 = values.get(values.size() - 1).intValue();
                valueTemp2 = values.get(0).intValue();
                // 向最小值处补值
                int temp2 = valueTemp2 - n;
                if (temp2 >= rangeMin) {
                    values.add(0, temp2);
                } else {
                    temp = valueTemp1 + n;
                    if (temp <= rangeMax) {
                        values.add(temp);
                    } else {
                        values.add(0, temp2);
                    }
                }
            } else if (values.size() == 1) {
                int valueTemp1 = values.get(values.size() - 1).intValue();
                int valueTemp2 = values.get(0).intValue();
                int temp = valueTemp1 + n;
                if (temp <= rangeMax) {
                    values.add(temp);
                } else {
                    int temp2 = valueTemp2 - n;
                    if (temp2 >= rangeMin) {
                        values.add(0, temp2);
                    } else {
                        values.add(temp);
                    }
                }
                valueTemp1 = values.get(values.size() - 1).intValue();
                valueTemp2 = values.get(0).intValue();
                // 向最小值处补值
                int temp2 = valueTemp2 - n;
                if (temp2 >= rangeMin) {
                    values.add(0, temp2);
                } else {
                    temp = valueTemp1 + n;
                    if (temp <= rangeMax) {
                        values.add(temp);
                    } else {
                        values.add(0, temp2);
                    }
                }
                // The third addition, made only in the one-tick branch, tries the high end first
                // again. This brings the list to four entries.
                valueTemp1 = values.get(values.size() - 1).intValue();
                valueTemp2 = values.get(0).intValue();
                temp = valueTemp1 + n;
                if (temp <= rangeMax) {
                    values.add(temp);
                } else {
                    int temp3 = valueTemp2 - n;
                    if (temp3 >= rangeMin) {
                        values.add(0, temp3);
                    } else {
                        values.add(temp);
                    }
                }
            }
        }


        return values;
    }


    /**
     * 从最小值向上按步长生成刻度；若超出 rangeMax，则改为从最大值向下生成，
     * 向下的结果低于 rangeMin 时仍使用向上的刻度
     */
    private static List<Integer> moveData(List<Integer> values, int max, int min, int rangeMax, int rangeMin, int n) {

        // The upward list starts at min and steps by n until a value reaches or passes max. So its
        // last tick can overshoot max. For example min 7, max 20, n 2 gives 7, 9 … 19, 21.
        List<Integer> listUp = new ArrayList<Integer>();
        List<Integer> listDown = new ArrayList<Integer>();
        listUp.add(min);
        int i = 0;
        while (true) {
            i++;
            int value = min + n * i;
            listUp.add(value);
            if (value >= max) {
                break;
            }
        }

        // 向最大值处补值
        int valueUp = listUp.get(listUp.size() - 1).intValue();
        if (valueUp <= rangeMax) {
            values.addAll(listUp);
        } else {
            // The downward list is built by inserting at the front, so it stays in ascending
            // order. In the example above it runs from 20 down to 6, giving 6, 8 … 20. It is used
            // only if 6 is at or above rangeMin.
            listDown.add(max);
            int j = 0;
            while (true) {
                j++;
                int value = max - n * j;
                listDown.add(0, value);
                if (value <= min) {
                    break;
                }
            }
            int valueDown = listDown.get(0).intValue();
            if (valueDown >= rangeMin) {
                values.addAll(listDown);
            } else {
                values.addAll(listUp);
            }
        }


        return values;
    }
}
