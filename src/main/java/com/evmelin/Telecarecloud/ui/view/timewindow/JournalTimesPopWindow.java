/*
 * Shows a titled popup with one non-cyclic wheel over a string array, plus a line of text
 * repeating the label now on the wheel. The public constructor uses the journal period labels; the
 * protected one lets DailyDigestDaysPopWindow reuse the same picker with its own labels and title.
 * mCurrentId follows the wheel each time a scroll settles, and confirm reports it to the one
 * registered callback before dismissing.
 */
package com.evmelin.Telecarecloud.ui.view.timewindow;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.journal.view.JournalWindowAdapter;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.OnWheelScrollListener;
import com.evmelin.Telecarecloud.ui.view.timewindow.wheelview.WheelView;
import com.evmelin.Telecarecloud.utils.DensityUtil;

/**
 * Picks the period of the journal filter from R.array.journal_times on a wheel; the confirm button hands the chosen
 * position to the registered callback.
 */
public class JournalTimesPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private WheelView wheelView;
    private TextView tvChioce;
    private JournalWindowAdapter mAdapter;
    private WeekCallBackInterface weekCallBackInterface;
    private String[] labels;
    /**
     * Always a valid index into labels.
     */
    private int mCurrentId;

    public JournalTimesPopWindow(Context context, int currentId) {
        this(context, currentId, R.array.journal_times, R.string.journal_times_title);
    }

    /**
     * The same picker over other labels, under another title.
     */
    protected JournalTimesPopWindow(Context context, int currentId, int labelsId, int titleId) {
        super();
        this.context = context;
        this.labels = context.getResources().getStringArray(labelsId);
        // An out-of-range start, such as -1 or labels.length, falls back to the first label.
        this.mCurrentId = currentId >= 0 && currentId < labels.length ? currentId : 0;
        initWindow(titleId);
    }

    private void initWindow(int titleId) {
        View view = LayoutInflater.from(context).inflate(R.layout.week_wheel_date_picker, null);
        wheelView = (WheelView) view.findViewById(R.id.year);
        Button btnConfig = (Button) view.findViewById(R.id.btn_config);
        Button btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        tvChioce = (TextView) view.findViewById(R.id.chioce_date);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(titleId);
        btnConfig.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // Set here because setCurrentItem below does not tell the scroll listener, so
        // onScrollingFinished would never write the first label.
        tvChioce.setText(labels[mCurrentId]);
        mAdapter = new JournalWindowAdapter(context);
        mAdapter.setDatas(labels);
        // The adapter must come before setCurrentItem, which returns at once while the wheel has
        // no items.
        wheelView.setViewAdapter(mAdapter);
        wheelView.setCyclic(false);
        wheelView.addScrollingListener(scrollListener);
        wheelView.setCurrentItem(mCurrentId);
        // WheelView builds rows from current - half to current + half with half = 4 / 2 = 2, so
        // five rows show.
        wheelView.setVisibleItems(4);

        setContentView(view);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setWidth(LayoutParams.MATCH_PARENT);
        } else {
            setWidth(DensityUtil.dip2px(context, 360.0F));
        }
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    /**
     * Field initializers run right after super() in the constructor, so this listener already
     * exists when initWindow adds it to the wheel.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Keeps mCurrentId on the settled item, so both confirm and getCurrentId report what
            // the wheel shows.
            mCurrentId = wheelView.getCurrentItem();
            tvChioce.setText(labels[mCurrentId]);
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void OnScrolling(WheelView wheel) {
        }
    };

    /** The position now shown on the wheel. */
    public int getCurrentId() {
        return mCurrentId;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_config) {
            if (weekCallBackInterface != null) {
                weekCallBackInterface.WeekCallBackInterface(mCurrentId);
            }
            // Cancel dismisses without the callback, but mCurrentId keeps any position the wheel
            // was scrolled to.
            dismiss();
        } else if (id == R.id.btn_cancle) {
            dismiss();
        }
    }

    public interface WeekCallBackInterface {
        void WeekCallBackInterface(int position);
    }

    /**
     * Holds one callback; a later call replaces it.
     */
    public void WeekRigisterOnclick(WeekCallBackInterface callback) {
        this.weekCallBackInterface = callback;
    }
}
