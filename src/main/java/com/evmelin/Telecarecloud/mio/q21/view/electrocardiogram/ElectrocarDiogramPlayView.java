/*
 * Holds one recorded block of raw AD samples and the first row of its uncomfortable marks. It
 * draws the visible part of both, shifted left by a px offset. That offset comes from moveTo or
 * from the mPlay runnable, which advances progress every 100 ms on the main thread. During
 * playback it reports progress and offset to the progress listener and calls playOver at the end.
 * startAutoPlay toggles playback, and detaching the view stops it.
 */
package com.evmelin.Telecarecloud.mio.q21.view.electrocardiogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.evmelin.Telecarecloud.model.Q21RawDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A recorded ECG block (30 s static, 60 s moving) drawn at 125 px a second, with the
 * uncomfortable marks of the block shaded; it can be moved by hand (moveTo) or played back
 * (startAutoPlay), reporting its progress in hundredths of a second.
 */
public class ElectrocarDiogramPlayView extends View {

    public static final int SAMPLE_RATE = 250;
    /** The AD value of 0 mV and the AD steps of 1 mV, as the recorder samples. */
    private static final float AD_ZERO = 2048f;
    private static final float AD_PER_MV = 1241f;
    /**
     * Each tick adds 100 / 10 = 10 hundredths of a second, so progress moves in real time.
     */
    private static final int PLAY_STEP_MS = 100;

    public interface PlayInterface {
        void playOver();
    }

    public interface AutoPlayProgressInterface {
        void playProgress(int progress);

        void xChanged(float xChanged);
    }

    private final List<Integer> mDatas = new ArrayList<Integer>();
    private final List<Boolean> mMarks = new ArrayList<Boolean>();
    private int mMeasureType = 0;
    /**
     * Horizontal scroll in px; onDraw subtracts it from every x, and the coordinate axis is given
     * the same value.
     */
    private float mXChanged = 0;
    /**
     * Play position in hundredths of a second; 30 s is 3000.
     */
    private int mProgress = 0;
    private int mTotalSeconds = 30;
    private boolean mStartAuto = false;
    private PlayInterface mPlayInterface;
    private AutoPlayProgressInterface mProgressInterface;
    /**
     * Main looper, so mPlay runs on the UI thread, where invalidate and the listener calls are
     * allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint();
    private final Path mPath = new Path();

    public ElectrocarDiogramPlayView(Context context) {
        this(context, null);
    }

    public ElectrocarDiogramPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocarDiogramPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        mMarkPaint.setColor(Color.argb(0x40, 0xFF, 0x57, 0x22));
    }

    /** 0 static, 1 moving. */
    public void setMeasureType(int measureType) {
        mMeasureType = measureType;
        mPaint.setColor(measureType == 1 ? Color.rgb(0xFF, 0x98, 0x00) : Color.rgb(0x21, 0x96, 0xF3));
        invalidate();
    }

    /**
     * Shows the samples of a block and the first row of its uncomfortable marks (2 s a mark).
     */
    public void reflashUI(List<Integer> datas, Q21RawDataModel model, boolean isFirstBlock) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        mMarks.clear();
        // Only the first row of marks is used. Each mark covers 2 s, which is 250 px.
        if (model != null && !model.getUncomfortableMark().isEmpty()) {
            mMarks.addAll(model.getUncomfortableMark().get(0));
        }
        invalidate();
    }

    public void registerPlayInterface(PlayInterface playInterface) {
        mPlayInterface = playInterface;
    }

    public void setAutoPlayProgressInterface(int seconds, AutoPlayProgressInterface progressInterface) {
        mTotalSeconds = seconds;
        mProgressInterface = progressInterface;
    }

    public boolean getStartAuto() {
        return mStartAuto;
    }

    /**
     * Starts playing from the current position, or pauses when already playing.
     */
    public void startAutoPlay(int seconds, AutoPlayProgressInterface progressInterface) {
        // The length and listener are replaced even when this call only pauses.
        setAutoPlayProgressInterface(seconds, progressInterface);
        if (mStartAuto) {
            mStartAuto = false;
            mHandler.removeCallbacks(mPlay);
            return;
        }
        mStartAuto = true;
        // Posted, not run directly, so the first step and its listener calls happen after this
        // method returns.
        mHandler.post(mPlay);
    }

    /**
     * Puts the block at an offset (px) and second, e.g. after turning the screen.
     */
    public void moveTo(float xChanged, boolean dynamic, int second, Context context) {
        mTotalSeconds = dynamic ? 60 : 30;
        mXChanged = xChanged;
        // Seconds become hundredths here, the unit mPlay counts in.
        mProgress = second * 100;
        invalidate();
    }

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (!mStartAuto) return;
            mProgress += PLAY_STEP_MS / 10;
            // Clamped so that the last step reports exactly the full length, for example 3000 for
            // 30 s.
            if (mProgress >= mTotalSeconds * 100) {
                mProgress = mTotalSeconds * 100;
            }
            // Hundredths become px: 1500 is 15 s, which is 15 * 125 = 1875 px.
            mXChanged = mProgress / 100f * ElectrocarDiogramCoordinate.PX_PER_SECOND;
            if (mProgressInterface != null) {
                mProgressInterface.playProgress(mProgress);
                mProgressInterface.xChanged(mXChanged);
            }
            invalidate();
            // The full length is reported first, then position and offset reset to 0 before
            // playOver, so a new play starts from the beginning. The reset does not invalidate, so
            // the end of the block stays drawn until the next redraw.
            if (mProgress >= mTotalSeconds * 100) {
                mStartAuto = false;
                mProgress = 0;
                mXChanged = 0;
                if (mPlayInterface != null) mPlayInterface.playOver();
                return;
            }
            mHandler.postDelayed(this, PLAY_STEP_MS);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so a posted step neither redraws nor calls the listeners after the view
        // leaves the window.
        mStartAuto = false;
        mHandler.removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDatas.isEmpty() || getWidth() == 0) return;
        // 125 px / 250 samples = 0.5 px per sample.
        float pxPerSample = ElectrocarDiogramCoordinate.PX_PER_SECOND / SAMPLE_RATE;
        float mid = getHeight() / 2f;
        for (int i = 0; i < mMarks.size(); i++) {
            if (mMarks.get(i)) {
                // Mark i starts at i * 250 px minus the offset. With an offset of 300, mark 1
                // spans -50 to 200 and is partly off screen.
                float left = i * 2 * ElectrocarDiogramCoordinate.PX_PER_SECOND - mXChanged;
                canvas.drawRect(left, 0, left + 2 * ElectrocarDiogramCoordinate.PX_PER_SECOND, getHeight(), mMarkPaint);
            }
        }
        mPath.reset();
        // Skips the samples left of the screen: an offset of 1875 px starts at sample 1875 / 0.5 =
        // 3750.
        int first = Math.max(0, (int) (mXChanged / pxPerSample));
        boolean started = false;
        for (int i = first; i < mDatas.size(); i++) {
            float x = i * pxPerSample - mXChanged;
            // Stops at the first sample past the right edge, so only one screenful is put into the
            // path.
            if (x > getWidth()) break;
            // An AD value of 3289 is (3289 - 2048) / 1241 = 1 mV, which is drawn mid / 2 above the
            // middle, a quarter of the height. AD_ZERO sits on the middle line.
            float y = mid - (mDatas.get(i) - AD_ZERO) / AD_PER_MV * (mid / 2f);
            if (!started) {
                mPath.moveTo(x, y);
                started = true;
            } else {
                mPath.lineTo(x, y);
            }
        }
        canvas.drawPath(mPath, mPaint);
    }
}
