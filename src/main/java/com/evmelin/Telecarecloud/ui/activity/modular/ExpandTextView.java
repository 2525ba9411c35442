/*
 * Shows a block of text clipped to a set number of lines, with one control that expands it fully
 * and another that collapses it again. The limit comes from attribute index 0 of the
 * ExpandTextView styleable, or is 3 when that attribute is absent or the view is built from code.
 * initView inflates the children and wires the two controls. setText applies a requested state,
 * then on the next pre-draw hides both controls if the text fits within the limit. The isExpand
 * field tracks the state, and a listener, if one is set, hears each user toggle.
 */
package com.evmelin.Telecarecloud.ui.activity.modular;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

public class ExpandTextView extends LinearLayout{

    private TextView contentText;
    private TextView textZk;
    private TextView textSq;
    /**
     * Collapsed line limit; a value of 0 or less leaves the initial max lines unset in initView.
     */
    private int showLines = DEFAULT_MAX_LINES;

    private boolean isExpand;

    public static final int DEFAULT_MAX_LINES = 3;

    /**
     * Built from code: no attributes are read, so the limit stays at DEFAULT_MAX_LINES.
     */
    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initView();
    }

    //配置自定义属性时的初始化
    private void initAttrs(AttributeSet attrs) {
        // The limit is whatever attribute sits at index 0 of the styleable; recycle runs in
        // finally so the array is released even if the read throws.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            showLines = a.getInt(0, DEFAULT_MAX_LINES);
        } finally {
            a.recycle();
        }
    }

    private void initView() {
        // 布局setContentView
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the layout's children to this vertical LinearLayout; the three views looked up
        // below must exist in that layout.
        inflater.inflate(R.layout.layout_magic_text, this);

        contentText = (TextView) findViewById(R.id.contentText);
        // Runs after initAttrs in the attribute constructors, so an XML limit is already in
        // showLines here.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }
        textZk = (TextView) findViewById(R.id.textZk);//展开
        textSq = (TextView) findViewById(R.id.textSq);//缩起
        textZk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE lifts the line limit; the controls then swap so only collapse
                // is visible, and the listener receives true.
                contentText.setMaxLines(Integer.MAX_VALUE);
                textSq.setVisibility(View.VISIBLE);
                textZk.setVisibility(View.GONE);
                isExpand = true;
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
        textSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the showLines limit and swaps the controls back; the listener receives
                // false.
                contentText.setMaxLines(showLines);
                textSq.setVisibility(View.GONE);
                textZk.setVisibility(View.VISIBLE);
                isExpand = false;
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    /**
     * 设置文本; 单纯使用setText也可以，但加上布局监听可以正确处理后能收展开按钮
     * @param text
     */
    private boolean isFirst = true;
    /**
     * Applies isExpand at once so the first frame shows the chosen state, then sets the text; the
     * pre-draw listener registered here later compares the laid-out line count with showLines.
     * Example with showLines 3: text needing 5 lines keeps the chosen state and its control, while
     * text needing 2 lines gets both controls hidden, whatever isExpand was.
     */
    public void setText(CharSequence text, final boolean isExpand) {
        this.isExpand = isExpand;
        isFirst = true;
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Removed on the first pass so later redraws do not undo a toggle made by the
                // user. isFirst is set again by every setText call, so each new text gets this
                // check once.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (isFirst) {
                    isFirst = false;
                    if (contentText.getLineCount() > showLines) {
                        // Reads the field rather than the parameter, so a setExpand call made
                        // before the first draw is honored.
                        if (ExpandTextView.this.isExpand) {
                            contentText.setMaxLines(Integer.MAX_VALUE);
                            textSq.setVisibility(View.VISIBLE);
                            textZk.setVisibility(View.GONE);
                        } else {
                            contentText.setMaxLines(showLines);
                            textZk.setVisibility(View.VISIBLE);
                            textSq.setVisibility(View.GONE);
                        }
                    } else {
                        textZk.setVisibility(View.GONE);
                        textSq.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
        if (isExpand) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            textSq.setVisibility(View.VISIBLE);
            textZk.setVisibility(View.GONE);
        } else {
            contentText.setMaxLines(showLines);
            textZk.setVisibility(View.VISIBLE);
            textSq.setVisibility(View.GONE);
        }
        contentText.setText(text);
    }

    /**
     * Changes only the flag returned by isExpand; the views keep their state until the next
     * setText, which overwrites the flag with its own argument.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Null by default; it is called only from the two click handlers, never from setText.
     */
    private ExpandStatusListener expandStatusListener;
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

}
