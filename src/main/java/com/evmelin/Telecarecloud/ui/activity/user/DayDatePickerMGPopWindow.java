/*
 * A popup with year, month and day wheels for picking a date that is shown in Minguo years and may
 * not go past today. The constructor stores the starting selection in static index fields, then
 * builds the wheels. Each finished scroll reads all three wheels, updates the heading text and the
 * static indices, and clamps the month and day wheels against today through getCurrentYearDate and
 * initMonthYear. Confirming turns the wheels into a millisecond time and hands it to the callback
 * set with DayRigisterOnclick, which must be registered before confirm is pressed.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.adapter.DayNumericMGWheelAdapter;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayDatePickerMGPopWindow extends PopupWindow implements OnClickListener {

    private Button btnCancle;
    private Button btnConfig;
    /**
     * Type codes given to each adapter to say which wheel it serves.
     */
    private final int YEAR_TYPE = 1, MONTH_TYPE = 2, DAY_TYPE = 3;
    private WheelView yearView, monthView, dayView;
    private TextView tvChioceDate;
    private View dateView;
    private Context context;
    private DayCallBackInterface dayCallBackInterface;

    private LayoutInflater mInflater;
    /**
     * Static, so the last selection is shared by every instance and outlives this window. All
     * three are zero-based wheel indices, with the year counted from firstYear (1912 here).
     */
    public static int mCurrentSelectYearId;
    public static int mCurrentSelectMonthId;
    public static int mCurrentSelectDayId;
    /**
     * Value handed to the callback. It starts as the time initWheel runs and is replaced each time
     * GetCurTimeMillis computes a date.
     */
    private long curTimeMillis;
    /**
     * Only the first three slots are filled, with the year, month and day parsed from startTime.
     */
    private int[] timeInt;
    private String startTime;
    private Calendar mCalendarTemp;
    private int curMonth;
    private int curDay;
    private Date date;
    /**
     * Adapters for the year, month and day wheels, in that order. initMonthYear changes the month
     * and day maxima after construction.
     */
    private DayNumericMGWheelAdapter mNumericWheelAdapter1;
    private DayNumericMGWheelAdapter mNumericWheelAdapter2;
    private DayNumericMGWheelAdapter mNumericWheelAdapter3;
    /** The year at index 0 of the year wheel. */
    private final int firstYear;


    public DayDatePickerMGPopWindow(Context context, String startTime, final Integer year, final Integer month, final Integer day) {
        this(context, startTime, year, month, day, 1912);
    }

    /** As above, the year wheel starting at firstYear. */
    protected DayDatePickerMGPopWindow(Context context, String startTime, final Integer year, final Integer month, final Integer day, int firstYear) {
        this.firstYear = firstYear;
        this.context = context;
        this.startTime = startTime;
        // Writing the statics here replaces whatever an earlier picker left, so each new window
        // opens on the caller's indices. The Integer arguments are unboxed, so null throws.
        mCurrentSelectYearId = year;
        mCurrentSelectMonthId = month;
        mCurrentSelectDayId = day;
        // This must be set before initWindow, because initWheel calls getCurrentYearDate, which
        // formats today with it.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        setStartTime();
        initWindow();
    }

    /*
     * startTime = "yyyyMMdd"
     */
    private void setStartTime() {
        timeInt = new int[6];
        // startTime must hold at least eight digits in yyyyMMdd form; a shorter or non-numeric
        // string throws and the window is never built. For "20240510" the slots get 2024, 5 and
        // 10.
        timeInt[0] = Integer.valueOf(startTime.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTime.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTime.substring(6, 8));


    }


    private void initWindow() {
        mInflater = LayoutInflater.from(context);
        dateView = mInflater.inflate(R.layout.day_wheel_date_picker, null);
        yearView = (WheelView) dateView.findViewById(R.id.year);
        monthView = (WheelView) dateView.findViewById(R.id.month);
        dayView = (WheelView) dateView.findViewById(R.id.day);
        tvChioceDate = (TextView) dateView.findViewById(R.id.chioce_date);

        btnConfig = (Button) dateView.findViewById(R.id.btn_config);
        btnCancle = (Button) dateView.findViewById(R.id.btn_cancle);
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        initWheel();
    }

    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private void initWheel() {

        mCalendarTemp = Calendar.getInstance();
        Calendar c = Calendar.getInstance();

        //UI is begin 0 so need + 1
        curMonth = mCurrentSelectMonthId + 1;
        curDay = mCurrentSelectDayId + 1;
        // Index 0 on the year wheel is firstYear (1912), so the year is index + 1912. The Minguo
        // year is that minus 1911, so index 112 gives 2024 and 民國113.
        String curDate = (mCurrentSelectYearId + firstYear) + "-" + (curMonth) + "-" + (curDay);
        String republic = yearText(mCurrentSelectYearId + firstYear);
        tvChioceDate.setText(republic + "年" + (mCurrentSelectMonthId + 1) + "月" + (mCurrentSelectDayId + 1) + "日");
        curTimeMillis = c.getTimeInMillis();
        // The year wheel runs from firstYear up to this year, so index 0 is firstYear and the last
        // index is the current year. With 1912 in 2024 that is 113 entries.
        mNumericWheelAdapter1 = newAdapter(context, firstYear, c.get(Calendar.YEAR), null, YEAR_TYPE);
        mNumericWheelAdapter1.setLabel("年");
        mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
        yearView.setViewAdapter(mNumericWheelAdapter1);
        yearView.setCyclic(false);
        yearView.addScrollingListener(scrollListener);
        /*
         * 初始化 月
         */
        mNumericWheelAdapter2 = newAdapter(context, 1, 12, "%02d", MONTH_TYPE);
        mNumericWheelAdapter2.setLabel("月");
        monthView.setCyclic(false);
        monthView.addScrollingListener(scrollListener);


        /*
         * 初始化天
         */
        mNumericWheelAdapter3 = newAdapter(context, 1, getDay(mCurrentSelectYearId + firstYear, mCurrentSelectMonthId), "%02d", DAY_TYPE);
        mNumericWheelAdapter3.setLabel("日");
        dayView.setCyclic(false);
        dayView.addScrollingListener(scrollListener);

        // Wheels are positioned before the limit against today is applied; initMonthYear may then
        // move month and day back.
        yearView.setCurrentItem(mCurrentSelectYearId);
        monthView.setCurrentItem(mCurrentSelectMonthId);
        dayView.setCurrentItem(mCurrentSelectDayId);

        yearView.setVisibleItems(5);// 设置显示行数
        monthView.setVisibleItems(5);// 设置显示行数
        dayView.setVisibleItems(5);// 设置显示行数

        // 設置彈出父佈局
        this.setContentView(dateView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        //初始化月 和 天 數據
        initMonthYear(getCurrentYearDate(mCurrentSelectYearId + firstYear, mCurrentSelectMonthId + 1));
        mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
        mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
        monthView.setCurrentItem(mCurrentSelectMonthId);
        dayView.setCurrentItem(mCurrentSelectDayId);


    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
            mCalendarTemp.set(Calendar.YEAR, yearView.getCurrentItem());
        }

        @Override
        public void OnScrolling(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Indices are zero-based. Year is index + firstYear, and month and day are index + 1.
            // For example, indices 112, 4 and 9 give 2024-5-10, shown as 民國113年5月10日.
            int year_num = yearView.getCurrentItem() + firstYear;
            int month_num = monthView.getCurrentItem() + 1;
            int day_num = dayView.getCurrentItem() + 1;
            String dateString = year_num + "-" + month_num + "-" + day_num;
            String republic = yearText(year_num);
            tvChioceDate.setText(republic + "年" + month_num + "月" + day_num + "日");
            Log.d("date : " + dateString);
            Log.d("Utils.getWeeks(context,date) : " + Utils.getWeeks(context, dateString));

            GetCurTimeMillis(year_num, month_num, day_num);

            // The statics are updated before initMonthYear, so its clamp writes the new year index
            // into the adapters.
            mCurrentSelectYearId = yearView.getCurrentItem();
            mCurrentSelectMonthId = monthView.getCurrentItem();
            mCurrentSelectDayId = dayView.getCurrentItem();
            mNumericWheelAdapter1.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
            mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
            mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, mCurrentSelectDayId);
            yearView.setViewAdapter(mNumericWheelAdapter1);
            monthView.setViewAdapter(mNumericWheelAdapter2);
            dayView.setViewAdapter(mNumericWheelAdapter3);
            // Runs after every finished scroll of any wheel, so moving the year to this year can
            // also pull month and day back to today.
            initMonthYear(getCurrentYearDate(year_num, month_num));

        }
    };


    /** The year as the picker shows it: its Minguo year. */
    protected String yearText(int year) {
        // Minguo year 1 is 1912, so 1911 is subtracted: 2024 gives 民國113. Years before 1912 give
        // zero or negative numbers.
        return "民國" + (year - 1911);
    }

    /** A wheel's adapter: the year wheel shows Minguo years. */
    protected DayNumericMGWheelAdapter newAdapter(Context context, int minValue, int maxValue, String format, int type) {
        return new DayNumericMGWheelAdapter(context, minValue, maxValue, format, type);
    }

    private void initDay(int selectYear, int selectMonth) {
        // selectMonth is 1-based here, as getDay expects.
        mNumericWheelAdapter3.setCurrentMaxValue(getDay(selectYear, selectMonth));
        dayView.setViewAdapter(mNumericWheelAdapter3);
    }

    /**
     * maxDate is {last month allowed, last day allowed, year} from getCurrentYearDate. If today
     * is 2024-05-10 and the wheels show July 2024, the month drops to 5 and the day to 10.
     */
    private void initMonthYear(int[] maxDate) {
        Log.e("maxdata", maxDate[0] + "月" + maxDate[1] + "日");
        mNumericWheelAdapter2.setCurrentMaxValue(maxDate[0]);
        monthView.setViewAdapter(mNumericWheelAdapter2);
        // The month index is zero-based and maxDate[0] is 1-based, so the month is past the limit
        // when the index exceeds maxDate[0] - 1. The month then jumps to the last allowed month
        // and the day to the last allowed day, and the heading and curTimeMillis follow.
        if (monthView.getCurrentItem() > maxDate[0] - 1) {
            mNumericWheelAdapter2.SetCurrData(mCurrentSelectYearId, maxDate[0] - 1, maxDate[1] - 1);
            mNumericWheelAdapter2.setCurrentMaxValue(maxDate[0]);
            monthView.setCurrentItem(maxDate[0] - 1);
            dayView.setCurrentItem(maxDate[1] - 1);
            String dateString = maxDate[2] + "-" + maxDate[0] + "-" + maxDate[1];
            String republic = yearText(maxDate[2]);
            tvChioceDate.setText(republic + "年" + maxDate[0] + "月" + maxDate[1] + "日");
            GetCurTimeMillis(maxDate[2], maxDate[0], maxDate[1]);

        }

        mNumericWheelAdapter3.setCurrentMaxValue(maxDate[1]);
        dayView.setViewAdapter(mNumericWheelAdapter3);
        // Uses >=, so a day already equal to the last allowed day also runs this branch. The
        // heading takes its month from the wheel, because the block above may have just moved it.
        if (dayView.getCurrentItem() >= maxDate[1] - 1) {
            mNumericWheelAdapter3.SetCurrData(mCurrentSelectYearId, mCurrentSelectMonthId, maxDate[1] - 1);
            mNumericWheelAdapter3.setCurrentMaxValue(maxDate[1]);
            dayView.setCurrentItem(maxDate[1] - 1);
            String dateString = maxDate[2] + "-" + maxDate[0] + "-" + maxDate[1];
            String republic = yearText(maxDate[2]);
            tvChioceDate.setText(republic + "年" + (monthView.getCurrentItem() + 1) + "月" + maxDate[1] + "日");
            GetCurTimeMillis(maxDate[2], monthView.getCurrentItem() + 1, maxDate[1]);

        }
    }

    private SimpleDateFormat simpleDateFormat;

    /**
     * selectMonth is 1-based. In the current year, the months stop at today's month. The day
     * stops at today if selectMonth is on or after this month, and otherwise at the length of
     * month selectMonth. Other years allow 12 months and the full length of month selectMonth.
     */
    private int[] getCurrentYearDate(int selectYear, int selectMonth) {
        // Today comes from the device clock in the default time zone, formatted as yyyyMMdd and
        // cut into year, month and day.
        String curStr = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        int Year = Integer.parseInt(curStr.substring(0, 4));
        int month = Integer.parseInt(curStr.substring(4, 6));
        int day = Integer.parseInt(curStr.substring(6, 8));
        int[] curInt = new int[3];
        // With today 2024-05-10: year 2024 with month 3 gives {5, 31, 2024}, and month 5 or 7
        // gives {5, 10, 2024}. Year 2023 with month 2 gives {12, 28, 2023}.
        if (Year == selectYear) {
            curInt[0] = month;
            if (month <= selectMonth) {
                curInt[1] = day;
            } else {
                curInt[1] = getDay(selectYear, selectMonth);
            }

        } else {
            curInt[0] = 12;
            curInt[1] = getDay(selectYear, selectMonth);
        }
        curInt[2] = selectYear;
        return curInt;
    }


    /**
     * Month is 1-based, and values outside 1 to 12 fall to the default of 30. February has 29 days
     * when the year divides by 4, so 2024 gives 29 and 2023 gives 28.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;

        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_config:
                // Recomputes from the wheels instead of trusting the stored value, so the callback
                // gets the date now shown. The callback runs before dismiss.
                GetCurTimeMillis(yearView.getCurrentItem() + firstYear, monthView.getCurrentItem() + 1, dayView.getCurrentItem() + 1);
                dayCallBackInterface.DayCallBackInterface(curTimeMillis);
                dismiss();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
        }
    }

    private void GetCurTimeMillis(int year, int month, int day) {
        String time = year + "-" + month + "-" + day + " 12:00:00";
        try {
            Calendar calendar = Calendar.getInstance();
            // Only the date fields are set, so hour, minute, second and millisecond stay those of
            // the moment getInstance ran. Calendar is lenient by default, so month 4 day 31 rolls
            // into May 1.
            calendar.set(year, month - 1, day);
            curTimeMillis = calendar.getTimeInMillis();
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
        }
    }

    /**
     * Receives the chosen date as epoch milliseconds.
     */
    public interface DayCallBackInterface {
        public void DayCallBackInterface(long millis);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void DayRigisterOnclick(DayCallBackInterface dayCallBackInterface) {
        this.dayCallBackInterface = dayCallBackInterface;

    }


}
