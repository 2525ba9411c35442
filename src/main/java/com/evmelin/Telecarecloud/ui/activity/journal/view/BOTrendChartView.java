/*
 * Draws a horizontally scrollable time-series chart. It has gridlines labelled from the model's y
 * tick values, dashed target max/min lines, one or two polylines, time and date labels under the x
 * axis, and a value bubble over the selected sample. The shared field xInit holds the screen x of
 * sample 0. onLayout and setData set it, and finger drags, the auto-scroll Timer (through
 * mHandler), followScroll and the fling animator move it; onDraw reads it. Touches pass through
 * the custom GestureDetector, where a long press switches dragging from panning to edge
 * auto-scrolling. setScrollView has to be called before gestures arrive, because the scroll and
 * long-press callbacks use scrollView without a null check.
 */
package com.evmelin.Telecarecloud.ui.activity.journal.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOTrendViewModel;
import com.evmelin.Telecarecloud.ui.activity.newdata.GestureDetector;
import com.evmelin.Telecarecloud.utils.DateFormatUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BOTrendChartView extends View {

    // 点半径
    private int pointRadius = dpToPx(4);
    // 坐标系线条颜色
    private int xylinecolor = getContext().getResources().getColor(R.color.default_line);
    // 坐标系线条宽度
    private int xylinewidth = 1;
    // 坐标系文字颜色
    private int xytextcolor = getContext().getResources().getColor(R.color.edit_color);
    // 坐标系文字大小
    private int xytextsize = dpToPx(12);
    // 折线颜色
    private int linecolor = getContext().getResources().getColor(R.color.text_color_blue);
    // 每两个点之间的间隔
    private int interval = dpToPx(1);
    // 背景色 [默认白色]
    private int bgcolor = Color.WHITE;
    // 是否开启惯性滑动
    private boolean isScroll = false;

    /**
     * Sample timestamps, formatted with timezonesec into HH:mm and MM/dd labels. Sample i is drawn
     * at x = xInit + interval * i, so the list size sets the content width that every scroll limit
     * is based on.
     */
    private List<Long> xValue = new ArrayList<Long>();
    /**
     * Y axis tick values in ascending order. Index 0 sits on the x axis (yOri) and the last tick
     * sits 20px below the top; getPointY interpolates between neighbouring ticks, so the ascending
     * order is required.
     */
    private List<Double> yValue = new ArrayList<Double>();
    /**
     * Primary series, indexed in step with xValue. Its size bounds how many line segments
     * drawBrokenLine draws.
     */
    private List<BOTrendViewModel.PointBean> points = new ArrayList<>();
    /**
     * Optional second series, drawn only when non-null and non-empty. It is read with the same
     * indices as points, so it must be at least as long.
     */
    private List<BOTrendViewModel.PointBean> points2 = new ArrayList<>();

    /**
     * Axis and gridline paint. drawXY resets its path effect, style and colour at the start of
     * each pass, because the target lines leave it dashed and in stroke style.
     */
    private Paint xyPaint;
    private Paint xyTextPaint;
    /**
     * Shared by the polylines, the left-edge mask and the value bubbles. Each user sets the style
     * and colour it needs, and drawFloatTextBox restores the stroke settings when it finishes.
     */
    private Paint linePaint;
    //图表宽度
    private int width;
    //图表高度
    private int height;
    //原点x
    private int xOri;
    //原点y
    private int yOri;
    //滑动初始点 x轴方向
    private float xInit;
    //滑动初始点 x轴方向 极限值
    private float minXInit;
    /**
     * Upper clamp for xInit. It places sample 0 just right of the y axis (xOri + pointRadius +
     * 3dp). minXInit places the last sample 5% of the plot width inside the right edge; for
     * example, width 1000, xOri 100, interval 10 and 200 samples give minXInit = 1000 - 45 - 1990
     * = -1035, which puts the last sample at -1035 + 1990 = 955.
     */
    private float maxXInit;
    //选中的点坐标
    private int selectIndex = -1;
    /**
     * Set only in onLongPress and cleared in onDown and onUp. While it is true, a drag picks
     * points and auto-scrolls instead of panning.
     */
    private boolean showC21Btn;
    /**
     * Inside a long press, onScroll calls getAutoScollType for each move event.
     */
    private boolean isLongPressed = false;

    /**
     * Results of getAutoScollType; TYPE_LEFT and TYPE_RIGHT are also used as Message.what codes
     * for mHandler.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_LEFT = 1;
    private final int TYPE_RIGHT = 2;
    /**
     * Parent whose touch interception is switched with requestDisallowInterceptTouchEvent: taken
     * away for horizontal drags and long presses, handed back for clearly vertical drags.
     */
    private ScrollView scrollView;

    /**
     * Both shorter constructors chain into the three-argument one, which builds the gesture
     * detector, reads attributes and creates the paints.
     */
    public BOTrendChartView(Context context) {
        this(context, null);
    }

    public BOTrendChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Largest bounds among the x-label sample strings, measured in onLayout. drawXY measures its
     * own local copy again.
     */
    private Rect xValueRect;
    /**
     * Arrow image placed above each x-axis time label, decoded again on every drawXY pass.
     */
    private Bitmap mArrowBitmap;

    /**
     * Applies auto-scroll ticks, and msg.obj must be a MotionEvent. TYPE_LEFT raises xInit by one
     * interval, up to maxXInit, revealing points further left. TYPE_RIGHT lowers it, down to
     * minXInit. Both branches report the new offset to the listener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The event is the copy made in autoScoll and is reused on every tick. For left
            // scrolling its x was moved to xOri - 1, just left of the plot.
            MotionEvent e = (MotionEvent) msg.obj;
            Log.d("clickActionXY4","---------------"+e.getX());
            if (msg.what == TYPE_LEFT) {// 左滑
                // Example: with interval 15 and xInit at 80, one left tick gives 95 unless
                // maxXInit is lower, in which case xInit stops at maxXInit.
                xInit = xInit + interval;
                if (xInit > maxXInit) {
                    xInit = maxXInit;
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(xInit);
                }
                clickAction(e);
            } else if (msg.what == TYPE_RIGHT) {// 右滑
                xInit = xInit - interval;
                if (xInit < minXInit) {
                    xInit = minXInit;
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(xInit);
                }

                clickAction(e);
            }

            super.handleMessage(msg);
        }
    };

    /**
     * At most one Timer/TimerTask pair exists. autoScoll creates it only while mTimer is null, and
     * stopScollTimer cancels and nulls both so the next request starts a new pair.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * True while the fling ValueAnimator started by scrollAfterActionUp is running.
     */
    private boolean isScrolling = false;

    /**
     * Chooses an auto-scroll direction only when the content is wider than the plot (interval * n
     * > width - xOri) and y lies inside the plot band. The right edge zone is checked first.
     * Example: width 1000 and xOri 100 give TYPE_RIGHT at x = 970, TYPE_LEFT at x = 130 and
     * TYPE_NONE at x = 500.
     */
    private int getAutoScollType(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (interval * xValue.size() > width - xOri) {
            if (y > 0 && y < yOri) {
                if (width - x < 40) {
                    return TYPE_RIGHT;
                } else if (x - xOri < 40) {
                    return TYPE_LEFT;
                }
            }
        }
        return TYPE_NONE;
    }

    /**
     * While a timer is running, further calls return without change, so the direction first
     * requested stays in force until stopScollTimer runs.
     */
    private void autoScoll(final int type, final MotionEvent e) {
        Log.d("clickActionXY33","---------------"+e.getX());
        if (mTimer == null) {
            mTimer = new Timer();
            // A copy of the event is made so the timer thread keeps its own instance rather than
            // the one handed to the gesture callback.
            final MotionEvent ev = MotionEvent.obtain(e);
            if (type == TYPE_LEFT) {
                ev.setLocation(xOri - 1, ev.getY());
            }
            if (mTimerTask == null) {
                // The task runs on the Timer's own thread, so it only posts Messages. mHandler
                // then moves xInit on the thread whose Looper it was created on.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (type == TYPE_LEFT) {
                            Message msg = Message.obtain();
                            msg.obj = ev;
                            Log.d("clickActionXY3","---------------"+ev.getX());
                            msg.what = TYPE_LEFT;
                            mHandler.sendMessage(msg);
                        } else if (type == TYPE_RIGHT) {
                            Message msg = Message.obtain();
                            msg.obj = ev;
                            msg.what = TYPE_RIGHT;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
            }
            // The first tick fires at once and later ticks every 800 ms. Each tick moves xInit by
            // one interval until the clamp is reached.
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 0, 800);
        }
    }

    /**
     * Safe to call repeatedly. onScroll calls it whenever the finger leaves an edge zone, and onUp
     * calls it at the end of every gesture.
     */
    private void stopScollTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Runs after init in the constructor, so colours and line width overridden by XML attributes
     * are the ones baked into the paints.
     */
    private void initPaint() {
        // xy轴画笔
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);

        // 文字画笔
        xyTextPaint = new Paint();
        xyTextPaint.setAntiAlias(true);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setStrokeCap(Paint.Cap.ROUND);
        xyTextPaint.setColor(xytextcolor);
        xyTextPaint.setStyle(Paint.Style.FILL);

        // 折线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(linecolor);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Field initializers such as dpToPx and getColor run after super(), so getContext() is already
     * valid for them.
     */
    public BOTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                Log.e("GestureDetector", "onDown---------------");
                isLongPressed = false;
                selectIndex = -1;
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                Log.e("GestureDetector", "onShowPress---------------");
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.e("GestureDetector", "onSingleTapUp---------------");
                if (mOnScrollListener != null) {
                    mOnScrollListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.e("GestureDetector", "onScroll---------------");
                // distanceX is negated and then added to xInit when panning, which slides the
                // content in the direction of the drag.
                distanceX = -distanceX;
                if (isLongPressed) {
                    // While long-pressed, the parent ScrollView is kept from stealing the gesture,
                    // so vertical finger movement does not scroll the page.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    //判断是否是自动滚动
                    int tpye = getAutoScollType(e2);
                    if (tpye != TYPE_NONE) {
                        Log.d("clickActionXY2","---------------"+e2.getX());
                        autoScoll(tpye, e2);
                    } else {
                        stopScollTimer();

                        float x = e2.getX();
                        float y = e2.getY();
                        // Point picking reacts only inside the plot rectangle: below the top edge,
                        // above the x axis, and between the y axis and the right edge.
                        if (y > 0 && y < yOri) {
                            if (x > xOri && x < width) {
                                clickAction(e2);
                            }
                        }
                    }
                } else {
                    stopScollTimer();
                    // Outside long-press mode, a vertical delta over 50px hands the gesture back
                    // to the ScrollView; smaller deltas keep it here and pan horizontally.
                    if (Math.abs(distanceY) > 50) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        scrollView.requestDisallowInterceptTouchEvent(true);

                        // Panning happens only when the content is wider than the plot. Example:
                        // minXInit -1035, maxXInit 115, xInit -1030 and distanceX -20 give -1050,
                        // which clamps to -1035.
                        int realW = interval * xValue.size();
                        if (realW > width - xOri) {
                            if (xInit + distanceX < minXInit) {
                                xInit = minXInit;
                            } else if (xInit + distanceX > maxXInit) {
                                xInit = maxXInit;
                            } else {
                                xInit = (xInit + distanceX);
                            }
                            invalidate();
                            if (mOnScrollListener != null) {
                                mOnScrollListener.onScroll(xInit);
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Log.e("GestureDetector", "onLongPress---------------");
                // Guards against a repeated long-press callback so it vibrates and selects only
                // once per touch.
                if (!isLongPressed) {
                    isLongPressed = true;
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    // Short haptic pulse of 30 ms to mark entry into selection mode.
                    vibrator.vibrate(30);

                    float x = e.getX();
                    float y = e.getY();
                    if (y > 0 && y < yOri) {
                        if (x > xOri && x < width) {
                            clickAction(e);
                        }
                    }

                    //判断是否是自动滚动
                    int tpye = getAutoScollType(e);
                    if (tpye != TYPE_NONE) {
                        Log.d("clickActionXY1","---------------"+e.getX());
                        autoScoll(tpye, e);
                    }
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.e("GestureDetector", "onFling---------------");
                return true;
            }

            @Override
            public boolean onDown2(MotionEvent e) {
                Log.e("GestureDetector", "onDown2---------------");
                return true;
            }

            @Override
            public boolean onUp2(MotionEvent e) {
                Log.e("GestureDetector", "onUp2---------------");
                onLongClickCancel();
                return true;
            }

            @Override
            public boolean onUp(MotionEvent e) {
                Log.e("GestureDetector", "onUp---------------");
                if (isLongPressed) {
                    onLongClickCancel();
                    if (mOnScrollListener != null) {
                        mOnScrollListener.onLongClickCancel();
                    }
                }
                isLongPressed = false;
                stopScollTimer();
                return true;
            }
        });
        // init must come before initPaint so the attribute values it reads are used when the
        // paints are built.
        init(context, attrs, defStyle);
        initPaint();
    }

    /**
     * The switch compares styleable indices returned by getIndex, so cases 0 to 6 depend on the
     * declaration order of the attributes in chartView. Case 1 resets interval to 1dp whatever
     * value the attribute holds.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.chartView, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    bgcolor = a.getColor(attr, bgcolor);
                    break;
                case 1:
                    interval = dpToPx(1);
                    break;
                case 2:
                    isScroll = a.getBoolean(attr, isScroll);
                    break;
                case 3:
                    linecolor = a.getColor(attr, linecolor);
                    break;
                case 4:
                    xylinecolor = a.getColor(attr, xylinecolor);
                    break;
                case 5:
                    // Without the attribute, the current pixel width is kept, because
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged.
                    xylinewidth = (int) a.getDimension(attr, TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_PX, xylinewidth, getResources().getDisplayMetrics()));
                    break;
                case 6:
                    xytextcolor = a.getColor(attr, xytextcolor);
                    break;
            }
        }
        // TypedArray objects are pooled and have to be recycled once read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpaceSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpaceSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without a model or tick list, the view takes the spec sizes as they are, whatever the
        // measure mode.
        if (model == null || model.getYValues() == null) {
            setMeasuredDimension(widthSpaceSize, heightSpaceSize);
            return;
        }
        if (model.getYValues().size() <= 11) {
            setMeasuredDimension(widthSpaceSize, heightSpaceSize);
        } else if (model.getYValues().size() <= 13) {//从11个刻度开始适配点
            setMeasuredDimension(widthSpaceSize, (int) (20 + model.getYValues().size() * (heightSpaceSize - bottomPadding - 20) / 11f + bottomPadding));
        } else if (model.getYValues().size() <= 16) {
            setMeasuredDimension(widthSpaceSize, (int) (20 + model.getYValues().size() * (heightSpaceSize - bottomPadding - 20) / 12f + bottomPadding));
        } else if (model.getYValues().size() <= 19) {
            setMeasuredDimension(widthSpaceSize, (int) (20 + model.getYValues().size() * (heightSpaceSize - bottomPadding - 20) / 13f + bottomPadding));
        } else if (model.getYValues().size() <= 22) {
            setMeasuredDimension(widthSpaceSize, (int) (20 + model.getYValues().size() * (heightSpaceSize - bottomPadding - 20) / 14f + bottomPadding));
        } else {
            setMeasuredDimension(widthSpaceSize, (int) (20 + model.getYValues().size() * (heightSpaceSize - bottomPadding - 20) / 15f + bottomPadding));
        }
    }

    /**
     * Space under the x axis for the time line, the date line and the arrow. It is computed in
     * onLayout and read by onMeasure on the next pass, so it is 0 for the first measure.
     */
    float bottomPadding;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            width = getWidth();
            height = getHeight();
            //获取文字最宽的一个
            Rect yRect = getTextBounds("0000", xyTextPaint);
            int allWidth = yRect.width();
            for (int i = 0; i < yValue.size(); i++) {
                Rect rectTemp = getTextBounds("" + yValue.get(i), xyTextPaint);
                if (rectTemp.width() > allWidth) {
                    allWidth = rectTemp.width();
                }
            }

            allWidth = allWidth + dpToPx(2) * 4 + xylinewidth;
            xOri = allWidth;

            //X轴文字最宽的一个
            xValueRect = getTextBounds("000", xyTextPaint);
            int hMax = xValueRect.height();
            for (int i = 0; i < xValue.size(); i++) {
                // Every iteration measures the same sample string. hMax and xValueRect therefore
                // become the larger of it and "000" whenever xValue is non-empty, and stay at
                // "000" for an empty list.
                Rect rectTemp = getTextBounds("MpM. 20", xyTextPaint);
                if (rectTemp.height() > hMax) {
                    hMax = rectTemp.height();
                }

                if (rectTemp.width() > xValueRect.width()) {
                    xValueRect = rectTemp;
                }
            }
            // Two text heights plus 16dp and 3dp of gaps plus the line width, which leaves room
            // for the time line and the date line.
            bottomPadding = 2 * hMax + dpToPx(16) + dpToPx(3) + xylinewidth;
            // yOri is the pixel y of the x axis; everything above it is the plot band that the
            // touch checks test against.
            yOri = (int) (height - bottomPadding);

            // When the samples overflow the plot, the chart opens scrolled to the newest end
            // (xInit = minXInit). Otherwise sample 0 sits beside the axis and maxXInit equals that
            // start.
            if (interval * (xValue.size() - 1) > width - xOri) {
                minXInit = width - (width - xOri) * .05f - interval * (xValue.size() - 1);
                maxXInit = xOri + pointRadius + dpToPx(3);
                xInit = minXInit;
            } else {
                xInit = xOri + pointRadius + dpToPx(3);
                minXInit = width - (width - xOri) * .05f - interval * (xValue.size() - 1);
                maxXInit = xInit;
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    private BOTrendViewModel model;
    private String timezone, timezonesec;

    /**
     * 设置数据
     */
    public void setData(BOTrendViewModel data) {
        model = data;
        if (model != null) {
            xValue = model.getXValues();
            yValue = model.getYValues();
            points = model.getPoints();
            points2 = model.getPoints2();

            timezone = model.timezone;
            timezonesec = model.timezonesec;
            minXInit = width - (width - xOri) * .05f - interval * (xValue.size() - 1);
            maxXInit = xOri + pointRadius + dpToPx(3);
            xInit = minXInit;

            // Same branch as in onLayout: overflowing data opens at the newest end, short data
            // opens at the left.
            if (interval * (xValue.size() - 1) > width - xOri) {
                minXInit = width - (width - xOri) * .05f - interval * (xValue.size() - 1);
                maxXInit = xOri + pointRadius + dpToPx(3);
                xInit = minXInit;
            } else {
                xInit = xOri + pointRadius + dpToPx(3);
                minXInit = width - (width - xOri) * .05f - interval * (xValue.size() - 1);
                maxXInit = xInit;
            }
            requestLayout();
        }
        // Redraws even for a null model, so drawXY can show the empty-state text.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //设置背景色
        canvas.drawColor(bgcolor);
        //2.画坐标系
        drawXY(canvas);
        if (model == null) {
            return;
        }

        //3.画折线点
        drawBrokenLineAndPoint(canvas);
    }

    /**
     * Switches the shared text paint to 18dp and the hint colour, then restores xytextsize and
     * xytextcolor so later labels are unaffected.
     */
    private void drawEmptyText(Canvas canvas) {
        String emptyText = getResources().getString(R.string.no_data);
        xyTextPaint.setTextSize(dpToPx(18));
        xyTextPaint.setColor(getResources().getColor(R.color.hint_color));
        Rect rect = getTextBounds("" + emptyText, xyTextPaint);
        // Centred horizontally in the plot area, from xOri to width.
        canvas.drawText("" + emptyText, xOri + (width - xOri - rect.width()) / 2, yOri - (height * .9f - rect.height()) / 2f, xyTextPaint);
        xyTextPaint.setTextSize(xytextsize);
        xyTextPaint.setColor(xytextcolor);
    }

    /**
     * 绘制折线和数据点
     *
     * @param canvas
     */
    private void drawBrokenLineAndPoint(Canvas canvas) {
        if (xValue.size() <= 0)
            return;

        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        if (points == null) {
            return;
        }

        drawBrokenLine(canvas);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(bgcolor);
        // CLEAR zeroes the layer's pixels under the rectangle whatever the paint colour, hiding
        // segments scrolled behind the y axis.
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(new RectF(0f, 0f, xOri, height), linePaint);
        linePaint.setXfermode(null);

        // The bubble is drawn after the layer is restored, so it is not cut by the mask near the
        // axis.
        canvas.restoreToCount(saveCount);
        for (int i = 0; i < xValue.size(); i++) {

            //画点
            float startX = xInit + interval * i;
            float pointY;
            pointY = getPointY(i);
            linePaint.setStyle(Paint.Style.FILL);

            // selectIndex is 1-based (followClickAction stores i + 1) and -1 means none, so index
            // selectIndex - 1 gets the bubble and -1 never matches.
            if (i == selectIndex - 1) {//画浮框
                // Integer mode shows the value truncated and formatted by StringUtil.addComma.
                // Otherwise the double is printed as is, for example "97.5".
                if (model != null && model.isIntValue()) {
                    // The bubble tip is anchored 10dp above the point so it does not cover the
                    // marker.
                    drawFloatTextBox(canvas, startX, pointY - dpToPx(10), StringUtil.addComma((int) points.get(i).getValue()));
                    if (points2 != null && points2.size() > 0)
                        drawFloatTextBox(canvas, startX, getPointY2(i) - dpToPx(10), StringUtil.addComma((int) points2.get(i).getValue()));
                } else {
                    drawFloatTextBox(canvas, startX, pointY - dpToPx(10), "" + points.get(i).getValue());
                    if (points2 != null && points2.size() > 0)
                        drawFloatTextBox(canvas, startX, getPointY2(i) - dpToPx(10), "" + points2.get(i).getValue());
                }
            }
        }
    }

    /**
     * Decoded on first use and kept for later draws.
     */
    private Bitmap abnBitmap;

    /**
     * Draws a marker for every sample. When the primary point's getIfMedicine() is 1 the bitmap
     * replaces the circle, and that flag is read from points for both series.
     */
    private void drawBrokenPoint(Canvas canvas) {
        for (int i = 0; i < xValue.size(); i++) {

            //画点
            float startX = xInit + interval * i;
            float pointY;
            pointY = getPointY(i);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(model.getColor());
            if (points.get(i).getIfMedicine() == 1) {
                if (abnBitmap == null)
                    abnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chart_afib);
                int iHeight = abnBitmap.getHeight();
                int iWidth = abnBitmap.getWidth();
                // The bitmap is centred on the point using integer halves of its size.
                canvas.drawBitmap(abnBitmap, startX - iWidth / 2, pointY - iHeight / 2, linePaint);
            } else {
                canvas.drawCircle(startX, pointY, pointRadius, linePaint);
            }

            if (points2 != null && points2.size() > 0) {
                pointY = getPointY2(i);
                linePaint.setColor(model.getColor2());
                if (points.get(i).getIfMedicine() == 1) {
                    if (abnBitmap == null)
                        abnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.chart_afib);
                    int iHeight = abnBitmap.getHeight();
                    int iWidth = abnBitmap.getWidth();
                    canvas.drawBitmap(abnBitmap, startX - iWidth / 2, pointY - iHeight / 2, linePaint);
                } else {
                    canvas.drawCircle(startX, pointY, pointRadius, linePaint);
                }
            }
        }
    }

    /**
     * Draws a grey rounded bubble 18dp tall with a pointer tip at (startX, pointY). Texts over 5
     * characters widen the pointer from 6dp to 9dp. When there is not room above (pointY <=
     * radiusChossed + radius, for example 48px at density 2), it flips below the point, pushed
     * down 17dp.
     */
    private void drawFloatTextBox(Canvas canvas, float startX, float pointY, String text) {
        int radius = dpToPx(6);
        int radiusChossed = dpToPx(18);
        if (text.length() > 5) {
            radius = dpToPx(9);
        }
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#9ba2a8"));
        if (pointY > radiusChossed + radius) {
            //画浮框
            Path path = new Path();
            path.moveTo(startX, pointY);
            path.lineTo(startX - radius, pointY - radius);
            path.lineTo(startX - radiusChossed, pointY - radius);
            // Each arcTo adds a semicircle whose oval is radiusChossed square, which rounds the
            // bubble's ends.
            path.arcTo(new RectF(startX - radiusChossed - radius, pointY - radiusChossed - radius, startX - radius, pointY - radius), 90, 180);
            path.lineTo(startX + radiusChossed, pointY - radius - radiusChossed);
            path.arcTo(new RectF(startX + radius, pointY - radiusChossed - radius, startX + radiusChossed + radius, pointY - radius), 270, 180);
            path.lineTo(startX + radius, pointY - radius);
            path.lineTo(startX, pointY);
            canvas.drawPath(path, linePaint);

            linePaint.setColor(Color.WHITE);
            linePaint.setTextSize(dpToPx(16));
            Rect rect = getTextBounds("" + text, linePaint);
            //写浮框数据
            canvas.drawText("" + text, startX - rect.width() / 2, pointY - radius - (radiusChossed - rect.height()) / 2, linePaint);
        } else {
            // Shifting down 17dp starts the flipped pointer below the marker instead of on it.
            pointY = pointY + dpToPx(17);
            Path path = new Path();
            path.moveTo(startX, pointY);
            path.lineTo(startX - radius, pointY + radius);
            path.lineTo(startX - radiusChossed, pointY + radius);
            path.arcTo(new RectF(startX - radiusChossed - radius, pointY + radius, startX - radius, pointY + radiusChossed + radius), 270, -180);
            path.lineTo(startX + radius, pointY + radius + radiusChossed);
            path.arcTo(new RectF(startX + radius, pointY + radius, startX + radiusChossed + radius, pointY + radiusChossed + radius), 90, -180);
            path.lineTo(startX + radius, pointY + radius);
            path.lineTo(startX, pointY);
            canvas.drawPath(path, linePaint);

            linePaint.setColor(Color.WHITE);
            linePaint.setTextSize(dpToPx(16));
            Rect rect = getTextBounds("" + text, linePaint);
            //写浮框数据
            canvas.drawText("" + text, startX - rect.width() / 2, pointY + radiusChossed + radius - (radiusChossed - rect.height()) / 2, linePaint);
        }

        // Puts linePaint back to the stroke settings from initPaint, because it is shared with the
        // line drawing; the 16dp text size is left in place.
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(xylinewidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(linecolor);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制折线
     *
     * @param canvas
     */
    private void drawBrokenLine(Canvas canvas) {
        if ((width - xOri) / model.getXValues().size() > dpToPx(1)) {
            interval = (width - xOri) / model.getXValues().size();
        } else {
            interval = dpToPx(1);
        }

        if (points == null) {
            return;
        }

        // On one specific device model the stroke width is set to 3px instead of xylinewidth.
        if (android.os.Build.MODEL.equals("SUGAR Y12s")) {
            linePaint.setStrokeWidth(3f);
        } else {
            linePaint.setStrokeWidth(xylinewidth);
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(linecolor);
        int lastPosition = 0;
        // Each pass draws the segment from lastPosition - 1 to lastPosition. The loop stops when
        // findNextDataPosition reaches the end of points, so a list of n points gets at most n - 1
        // segments.
        for (int i = 0; i < xValue.size(); i++) {
            //获取当前位置的下方有数据位置
            lastPosition = findNextDataPosition(lastPosition);
            if (lastPosition == -1) {
                break;
            }

            //画线
            float startX = xInit + interval * (lastPosition - 1);
            float pointY = getPointY(lastPosition - 1);
            float stopX = xInit + interval * lastPosition;
            float nextPointY = getPointY(lastPosition);
            // The abnormal flag of the segment's start point turns the whole segment grey;
            // otherwise it uses the model's primary colour.
            boolean ifAbnormal = getIfAbnormal(lastPosition - 1);
            Path path = new Path();
            path.moveTo(startX, pointY);
            path.lineTo(stopX, nextPointY);
            if (ifAbnormal) {
                linePaint.setColor(Color.parseColor("#969899"));
            } else {
                linePaint.setColor(model.getColor());
            }
            // A segment joining consecutive samples is solid; any other pair is dashed 8px on, 8px
            // off.
            if (lastPosition == i + 1) {
                linePaint.setAntiAlias(true);
                linePaint.setPathEffect(null);
            } else {
                linePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            }
            canvas.drawPath(path, linePaint);

            // The second series shares the x coordinates of the primary one and uses getColor2,
            // with no abnormal check.
            if (points2 != null && points2.size() > 0) {
                pointY = getPointY2(lastPosition - 1);
                nextPointY = getPointY2(lastPosition);
                path = new Path();
                path.moveTo(startX, pointY);
                path.lineTo(stopX, nextPointY);
                linePaint.setColor(model.getColor2());
                if (lastPosition == i + 1) {
                    linePaint.setAntiAlias(true);
                    linePaint.setPathEffect(null);
                } else {
                    linePaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
                }
                canvas.drawPath(path, linePaint);
            }
        }
        //刷新path效果
        linePaint.setPathEffect(null);
        linePaint.setStrokeWidth(xylinewidth);
    }

    /**
     * Returns lastPosition + 1 while it is still a valid index into points, otherwise -1. Example
     * with 3 points: 0 gives 1, 1 gives 2, and 2 gives -1.
     */
    private int findNextDataPosition(int lastPosition) {
        int pointSize = points.size();
        if (pointSize <= lastPosition) {
            return -1;
        } else {
            lastPosition++;
            if (lastPosition >= pointSize) {
                return -1;
            }
        }
        return lastPosition;
    }

    /**
     * 获取点Y位置
     *
     * @param i
     * @return
     */
    private float getPointY(int i) {
        double yValue = points.get(i).getValue();
        return getPointY(yValue);
    }

    private float getPointY2(int i) {
        double yValue = points2.get(i).getValue();
        return getPointY(yValue);
    }

    /**
     * Finds the first tick pair bracketing the value and interpolates linearly. Example: ticks
     * [80, 90, 100] and yOri 420 give ySpace 200, so 95 maps to 420 - 200 - 100 = 120. A value
     * equal to a tick matches the lower pair. Values outside the ticks, or fewer than 2 ticks,
     * return 0, the top edge.
     */
    private float getPointY(double yValue) {
        for (int j = 0; j < this.yValue.size() - 1; j++) {
            Double smallY = this.yValue.get(j);
            Double bigY = this.yValue.get(j + 1);
            if (smallY <= yValue && bigY >= yValue) {
                // Integer spacing, the same truncation drawXY uses, so points line up with the
                // gridlines.
                int ySpace = (int) ((yOri - 20f) / (this.yValue.size() - 1));
                float pointY = (float) (yOri - j * ySpace + xylinewidth / 2 - ySpace * (1 - (bigY - yValue) / (bigY - smallY)));
                return pointY;
            }
        }
        return 0;
    }

    /**
     * Read by drawBrokenLine for the start point of each segment.
     */
    private boolean getIfAbnormal(int i) {
        return points.get(i).isIfAbnormal();
    }

    /**
     * Rounds half away from zero, so negative sizes round symmetrically. Example: 12sp at scaled
     * density 2.75 gives 33.5, which truncates to 33.
     */
    private int spToPx(int sp) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + (sp >= 0 ? 1 : -1) * 0.5f);//四舍五入
    }

    /**
     * Also used by field initializers, so it relies on the View constructor having set the
     * context. Example: 4dp at density 2.625 gives 10.5 + 0.5, which is 11.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);//四舍五入
    }

    /**
     * 绘制坐标系
     *
     * @param canvas
     */
    private void drawXY(Canvas canvas) {
        xyPaint.setPathEffect(null);
        xyPaint.setStyle(Paint.Style.FILL);
        xyPaint.setColor(xylinecolor);
        canvas.drawLine(xOri, yOri + xylinewidth / 2, width, yOri + xylinewidth / 2, xyPaint);//X轴

        if (model == null) {
            //没有数据就退出
            drawEmptyText(canvas);
            return;
        }
        // Same spacing formula as getPointY; it needs at least two ticks.
        int ySpace = (int) ((yOri - 20f) / (yValue.size() - 1));

        xyPaint.setColor(xylinecolor);
        for (int i = 0; i < yValue.size(); i++) {
            if ((yValue.get(i) != model.getTargetMax() && yValue.get(i) != model.getTargetMin())) {
                if (i != 0) {
                    xyPaint.setColor(xylinecolor);
                    canvas.drawLine(xOri, yOri - ySpace * i + xylinewidth / 2, width, yOri - ySpace * i + xylinewidth / 2, xyPaint);//Y轴刻度线
                }
            }

            xyPaint.setPathEffect(null);
            xyTextPaint.setColor(xytextcolor);

            String yValueStr;
            // Integer labels of 10000 and above are shown in thousands, so 12500 becomes "12K".
            // Non-integer labels print the double, and zero is written as "0" rather than "0.0".
            if (model != null && model.isIntValue()) {
                int intValue = (int) (yValue.get(i) * (1));
                if (intValue >= 10000) {
                    yValueStr = (intValue / 1000) + "K";
                } else {
                    yValueStr = "" + intValue;
                }
            } else {
                if (yValue.get(i) * (1) != 0) {
                    yValueStr = "" + yValue.get(i) * (1);
                } else {
                    yValueStr = "0";
                }
            }

            Rect textRect = getTextBounds(yValueStr, xyTextPaint);
            // Labels are right-aligned 5dp left of the axis and vertically centred on their
            // gridline.
            canvas.drawText(yValueStr, 0, yValueStr.length(), xOri - xylinewidth - dpToPx(5) - textRect.width(), yOri - ySpace * i + textRect.height() / 2, xyTextPaint);
        }


        // Target lines are drawn only when the target falls within the first and last ticks, and
        // they are placed through getPointY so they share the data scale.
        if (model.getTargetMax() >= yValue.get(0) && model.getTargetMax() <= yValue.get(yValue.size() - 1)) {
            float bmaxPointY = getPointY(model.getTargetMax());
            xyPaint.setPathEffect(new DashPathEffect(new float[]{16, 8}, 0));
            xyPaint.setColor(getResources().getColor(R.color.step_red));
            xyPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.moveTo(xOri, bmaxPointY);
            path.lineTo(width, bmaxPointY);
            canvas.drawPath(path, xyPaint);
        }

        if (model.getTargetMin() >= yValue.get(0) && model.getTargetMin() <= yValue.get(yValue.size() - 1)) {
            float bminPointY = getPointY(model.getTargetMin());
            xyPaint.setPathEffect(new DashPathEffect(new float[]{16, 8}, 0));
            xyPaint.setColor(getResources().getColor(R.color.step_red));
            xyPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.moveTo(xOri, bminPointY);
            path.lineTo(width, bminPointY);
            canvas.drawPath(path, xyPaint);
        }


        // Decoded again on every pass and shared by all label positions below.
        mArrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_black_bo);
        // Finds the first sample right of the y axis and draws its time and date at the left edge
        // of the plot, not at the sample's own x, then stops.
        for (int i = 0, len = xValue.size(); i < len; i++) {
            if (xInit + interval * i > xOri) {

                xyTextPaint.setColor(xytextcolor);

                if (model != null) {
                    long timeStamp = 1l * xValue.get(i);
                    String timeStr = DateFormatUtil.ZoneTimeConvertString("HH:mm", timeStamp, timezonesec);
                    String dateStr = DateFormatUtil.ZoneTimeConvertString("MM/dd", timeStamp, timezonesec);
                    Rect xValueRect = getTextBounds("MpM. 20", xyTextPaint);

                    canvas.drawText(timeStr, 0, timeStr.length(), xOri, yOri + xylinewidth + dpToPx(10) + xValueRect.height(), xyTextPaint);
                    canvas.drawText(dateStr, 0, dateStr.length(), xOri, yOri + xylinewidth + dpToPx(14) + 2 * xValueRect.height(), xyTextPaint);
                    canvas.drawBitmap(mArrowBitmap, xOri, yOri + xylinewidth + dpToPx(4), xyTextPaint);
                }
                break;
            }
        }

        // When the content fills the plot, four more time labels are drawn. Each labels the last
        // sample lying left of an anchor at 100%, 65%, 45% or 85% of the width. The percentages
        // use integer math: width 1080 gives 1080 / 100 * 65 = 650.
        int xValuePadding = dpToPx(14);
        if (interval * xValue.size() >= width - xOri) {
            for (int i = xValue.size() - 1; i >= 0; i--) {
                if (xInit + interval * i < width) {
                    if (model != null) {
                        String timeStamp = DateFormatUtil.ZoneTimeConvertString("HH:mm", 1l * xValue.get(i), timezonesec);
                        Rect xValueRect = getTextBounds(timeStamp, xyTextPaint);
                        canvas.drawText(timeStamp, 0, timeStamp.length(), width - xValueRect.width() - pointRadius, yOri + xylinewidth + xValuePadding + xValueRect.height(), xyTextPaint);
                        canvas.drawBitmap(mArrowBitmap, width - xValueRect.width() - pointRadius, yOri + xylinewidth + dpToPx(4), xyTextPaint);
                    }
                    break;
                }
            }

            for (int i = xValue.size() - 1; i >= 0; i--) {
                if (xInit + interval * i < width / 100 * 65) {
                    if (model != null) {
                        String timeStamp = DateFormatUtil.ZoneTimeConvertString("HH:mm", 1l * xValue.get(i), timezonesec);
                        Rect xValueRect = getTextBounds(timeStamp, xyTextPaint);
                        canvas.drawText(timeStamp, 0, timeStamp.length(), width / 100 * 65 - xValueRect.width() - pointRadius, yOri + xylinewidth + xValuePadding + xValueRect.height(), xyTextPaint);
                        canvas.drawBitmap(mArrowBitmap, width / 100 * 65 - xValueRect.width() - pointRadius, yOri + xylinewidth + dpToPx(4), xyTextPaint);
                    }
                    break;
                }
            }

            for (int i = xValue.size() - 1; i >= 0; i--) {
                if (xInit + interval * i < width / 100 * 45) {
                    if (model != null) {
                        String timeStamp = DateFormatUtil.ZoneTimeConvertString("HH:mm", 1l * xValue.get(i), timezonesec);
                        Rect xValueRect = getTextBounds(timeStamp, xyTextPaint);
                        canvas.drawText(timeStamp, 0, timeStamp.length(), width / 100 * 45 - xValueRect.width() - pointRadius, yOri + xylinewidth + xValuePadding + xValueRect.height(), xyTextPaint);
                        canvas.drawBitmap(mArrowBitmap, width / 100 * 45 - xValueRect.width() - pointRadius, yOri + xylinewidth + dpToPx(4), xyTextPaint);
                    }
                    break;
                }
            }

            for (int i = xValue.size() - 1; i >= 0; i--) {
                if (xInit + interval * i < width / 100 * 85) {
                    if (model != null) {
                        String timeStamp = DateFormatUtil.ZoneTimeConvertString("HH:mm", 1l * xValue.get(i), timezonesec);
                        Rect xValueRect = getTextBounds(timeStamp, xyTextPaint);
                        canvas.drawText(timeStamp, 0, timeStamp.length(), width / 100 * 85 - xValueRect.width() - pointRadius, yOri + xylinewidth + xValuePadding + xValueRect.height(), xyTextPaint);
                        canvas.drawBitmap(mArrowBitmap, width / 100 * 85 - xValueRect.width() - pointRadius, yOri + xylinewidth + dpToPx(4), xyTextPaint);
                    }
                    break;
                }
            }
        } else if (xValue.size() > 0) {
            if (model != null) {
                String timeStamp = DateFormatUtil.ZoneTimeConvertString("HH:mm", 1l * xValue.get(xValue.size() - 1), timezonesec);
                Rect xValueRect = getTextBounds(timeStamp, xyTextPaint);
                canvas.drawText(timeStamp, 0, timeStamp.length(), width - xValueRect.width() - pointRadius, yOri + xylinewidth + xValuePadding + xValueRect.height(), xyTextPaint);
                canvas.drawBitmap(mArrowBitmap, width - xValueRect.width() - pointRadius, yOri + xylinewidth + dpToPx(4), xyTextPaint);
            }
        }
        xyTextPaint.setTextSize(xytextsize);
    }

    /**
     * Fills light-blue bands between neighbouring ticks that lie fully inside the target range.
     * Example: ticks [80, 90, 100], min 85 and max 100 fill only the 90 to 100 band. It is skipped
     * when either target is 0.
     */
    private void drawTargetRangeBlock(Canvas canvas) {
        if (yValue == null || yValue.size() < 2 || model == null || model.getTargetMin() == 0 || model.getTargetMax() == 0) {
            return;
        }

        int ySpace = (yOri - 20) / (yValue.size() - 1);
        xyPaint.setStyle(Paint.Style.FILL);
        xyPaint.setColor(Color.parseColor("#f1f9ff"));
        for (int i = 0; i < yValue.size() - 1; i++) {
            Double startValue = yValue.get(i);
            Double stopValue = yValue.get(i + 1);
            double minValue = model.getTargetMin();
            double maxValue = model.getTargetMax();
            if (minValue <= startValue && maxValue >= stopValue) {
                float startY = yOri - ySpace * i + xylinewidth / 2;
                float stopY = yOri - ySpace * (i + 1) + xylinewidth / 2;
                canvas.drawRect(new Rect(xOri, (int) stopY, width, (int) startY), xyPaint);
            }
        }

        // The loop leaves xyPaint in fill style, so it is replaced with a new paint that has the
        // axis settings from initPaint.
        xyPaint = new Paint();
        xyPaint.setAntiAlias(true);
        xyPaint.setStrokeWidth(xylinewidth);
        xyPaint.setStrokeCap(Paint.Cap.ROUND);
        xyPaint.setColor(xylinecolor);
    }

    /**
     * A new Rect is returned on each call, so callers can keep the result without it being
     * overwritten.
     */
    private Rect getTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * The host receives onScroll with the new xInit after each pan or auto-scroll tick (so a
     * paired chart can apply it through followScroll), onClick on a single tap, and
     * onLongClickCancel when a long press is released.
     */
    public interface OnScrollListener {
        void onScroll(float xInit);

        void onClick();

        public void onLongClick(MotionEvent e);

        public void onLongClickCancel();


        public void isScollToMore(boolean isScollToMore);

        void isFullScreen(BOTrendChartView drawView, boolean isShowFroth);
    }

    private OnScrollListener mOnScrollListener;

    public void setOnScrollListener(OnScrollListener l) {
        this.mOnScrollListener = l;
    }

    private GestureDetector mGestureDetector;
    private Vibrator vibrator;

    private void clickAction(MotionEvent e) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    //设置scrollview
    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * 同步另一个View滑动
     *
     * @param xInit
     */
    public void followScroll(float xInit) {
        this.xInit = xInit;
        invalidate();
    }

    /**
     * up后处理惯性滑动
     */
    private void scrollAfterActionUp() {
        if (!isScroll) {
            return;
        }
        final float velocity = getVelocity();
        float maxDistance = maxXInit - minXInit;
        if (Math.abs(velocity) < 10000) {
            maxDistance = (maxXInit - minXInit) * Math.abs(velocity) / 10000f;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, maxDistance);
        long time = (long) (1000f * maxDistance / (maxXInit - minXInit));
        valueAnimator.setDuration(time);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float delta = (Float) animation.getAnimatedValue();
                if (velocity < 0 && xInit > minXInit) {
                    if (xInit - delta <= minXInit) {
                        xInit = minXInit;
                    } else {
                        xInit = xInit - delta;
                    }
                } else if (velocity > 0 && xInit < maxXInit) {
                    if (xInit + delta >= maxXInit) {
                        xInit = maxXInit;
                    } else {
                        xInit = xInit + delta;
                    }
                }
                invalidate();
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isScrolling = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isScrolling = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        valueAnimator.start();
    }

    /**
     * Velocity is in pixels per second because of the 1000 ms unit. It is 0 when no tracker
     * exists.
     */
    private float getVelocity() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    /**
     * Clears the selection and redraws. It is also called on second-pointer release and on a
     * long-press release.
     */
    public void onLongClickCancel() {

        selectIndex = -1;
        invalidate();
    }

    /**
     * Clamps x into the plot, then selects the sample whose slot of width interval, centred on its
     * x, contains x. Example: xInit 110, interval 15 and x 142 match sample 2 at 140, giving
     * selectIndex 3. Within 20dp of the right edge, the previous sample is shown unless it is the
     * last one.
     */
    public void followClickAction(MotionEvent event) {
        selectIndex = -1;
        int offset = dpToPx(12);
        float x = event.getX();
        float y = event.getY();

        if (x > width) {
            x = width - interval / 2 - 1;
        }

        if (x < xOri) {
            x = xOri + interval / 2 - 1;
        }

        for (int i = 0; i < xValue.size(); i++) {
            float pointX = xInit + interval * i;
            float pointY = getPointY(i) - offset - dpToPx(5);
            if (x > pointX - interval / 2 && x < pointX + interval / 2) {
                if (selectIndex != i + 1) {
                    selectIndex = i + 1;
                    if (width - pointX < dpToPx(20) && selectIndex != xValue.size()) {//靠近右边缘时显示在左侧一个点
                        selectIndex = selectIndex - 1;
                    }
                    invalidate();
                }
                return;
            }
        }
        // When no slot matched, selectIndex stays -1 and the redraw removes any bubble.
        if (selectIndex == -1) {
            invalidate();
        }
    }

    /**
     * Filled by obtainVelocityTracker only when isScroll is on, and released by
     * recycleVelocityTracker.
     */
    private VelocityTracker velocityTracker;

    private void obtainVelocityTracker(MotionEvent event) {
        if (!isScroll) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Uses the same 1-based convention as drawBrokenLineAndPoint, with -1 meaning no selection.
     */
    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Redraws at once, so a paired chart can mirror another chart's selection.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

}
