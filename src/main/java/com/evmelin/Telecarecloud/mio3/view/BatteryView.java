/*
 * Builds a horizontal bar in code, with no layout file. A text on the left takes all spare width
 * and shows the battery percentage. A fixed-size close image on the right forwards clicks to an
 * optional CloseListener. Callers update the level through initBattery and can hide, show or
 * enable the close image.
 */
package com.evmelin.Telecarecloud.mio3.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.utils.CheckUtil;

/**
 * The top bar of the measuring screens: the meter's battery level ("--%" until the meter has
 * told it) and a close image that calls the CloseListener.
 */
public class BatteryView extends LinearLayout {

    public interface CloseListener {
        void close();
    }

    private TextView mBatteryTv;
    private ImageView mCloseIv;
    private CloseListener mCloseListener;

    public BatteryView(Context context) {
        super(context);
        init(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so the view built from code and the view inflated from XML get
     * the same children in the same order.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The close image is 40dp square, converted to pixels for this screen.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        mBatteryTv = new TextView(context);
        mBatteryTv.setTextColor(Color.DKGRAY);
        mBatteryTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBatteryTv.setText("--%");
        // Width 0 with weight 1 lets the text fill whatever the close image leaves free.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(mBatteryTv, textParams);

        mCloseIv = new ImageView(context);
        mCloseIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseIv.setContentDescription("close");
        mCloseIv.setScaleType(ImageView.ScaleType.CENTER);
        addView(mCloseIv, new LayoutParams(size, size));
        // The listener is read at click time, so a listener set after init still gets the click,
        // and no listener means the click does nothing.
        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.close();
                }
            }
        });
    }

    /**
     * Shows the level in percent; a value that is no number shows "--%".
     */
    public void initBattery(String level) {
        // Surrounding spaces are trimmed before the check and before display: " 85 " shows "85%".
        // A null level shows "--%".
        if (level != null && CheckUtil.isInteger(level.trim())) {
            mBatteryTv.setText(level.trim() + "%");
        } else {
            mBatteryTv.setText("--%");
        }
    }

    /**
     * Returns the text as shown, percent sign included, for example "85%" or "--%".
     */
    public String getBatteryInfo() {
        return mBatteryTv.getText().toString();
    }

    public ImageView getCloseIv() {
        return mCloseIv;
    }

    /**
     * true removes the image and its space; false shows it again.
     */
    public void goneCloseView(boolean gone) {
        mCloseIv.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the close image and lets it be pressed.
     */
    public void setCloseEnable() {
        mCloseIv.setVisibility(View.VISIBLE);
        mCloseIv.setEnabled(true);
    }

    public void setCloseListener(CloseListener listener) {
        mCloseListener = listener;
    }
}
