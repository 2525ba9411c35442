/*
 * Shows read-only text with a hint and a "(length/max)" counter. Tapping the text opens a dialog
 * where it can be edited. The styled attributes are read once in the constructor: index 0 is the
 * hint, and index 1 is the maximum length, default 200. The tap first notifies the click listener
 * and then builds a new dialog. The dialog's length filter and live counter use the same maximum.
 * Confirming trims the text, writes it back through setEditText and notifies the confirm listener
 * with this view's id; cancelling changes nothing.
 */
package com.evmelin.Telecarecloud.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.utils.StringUtil;

public class WHOEditLayout extends LinearLayout {

    private Context        mContext;
    private View           mRootView;

    private TextView       tvHintText;
    private TextView       tvEditText;
    private TextView       tvSize;

    /**
     * Obtained in each constructor and recycled at the end of initView, so it must not be read
     * after initView returns.
     */
    private TypedArray     typedArray;

    /**
     * Maximum number of characters, enforced by the dialog's LengthFilter and shown in both
     * counters.
     */
    private int            MAX_SIZE;

    public WHOEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOEditLayout);
        initView(context);
    }

    public WHOEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOEditLayout);
        initView(context);
    }

    public WHOEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        typedArray = context.obtainStyledAttributes(attrs, R.styleable.WHOEditLayout);
        initView(context);
    }

    private void initView(Context context) {

        mContext = context;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_who_edit, this);

        tvHintText = mRootView.findViewById(R.id.tvHintText);
        tvEditText = mRootView.findViewById(R.id.tvEditText);
        tvSize = mRootView.findViewById(R.id.tvSize);
        MAX_SIZE = typedArray.getInteger(1, 200);

        if (!StringUtil.isEmpty(typedArray.getString(0))) {
            tvHintText.setText(typedArray.getString(0));
        }
        typedArray.recycle();

        tvSize.setText("(" + tvEditText.getText().length() + "/" + MAX_SIZE + ")");
        tvEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mEditOnclickListener != null) {
                    mEditOnclickListener.onEditOnclickListener(WHOEditLayout.this.getId());
                }

                // The click listener fires before the dialog opens, with this layout's view id so
                // several fields can share one listener.
                showEditDialog(tvEditText.getText().toString());
            }
        });
    }

    /**
     * Each call inflates a fresh dialog view and Dialog, so no state is kept between openings.
     */
    private void showEditDialog(String editText) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_who_edit, null);

        final HWEditText mContentView = view.findViewById(R.id.tv_content);
        TextView mPositiveView = view.findViewById(R.id.tv_positive);
        TextView mNegativeView = view.findViewById(R.id.tv_negative);

        final TextView tvEditNum = view.findViewById(R.id.tvEditNum);

        InputFilter filter = new InputFilter.LengthFilter(MAX_SIZE);

        mContentView.setFilters(new InputFilter[]{filter});
        mContentView.setText(editText);

        // Places the cursor after the existing text.
        if (!StringUtil.isEmpty(editText)) {
            mContentView.setSelection(editText.length());
        }

        // The counter is capped at MAX_SIZE for longer starting text. For example, 230 characters
        // with a limit of 200 show "(200/200)".
        if (editText.length() <= MAX_SIZE) {
            tvEditNum.setText("(" + editText.length() + "/" + MAX_SIZE + ")");
        } else {
            tvEditNum.setText("(" + MAX_SIZE + "/" + MAX_SIZE + ")");
        }

        mPositiveView.setText(R.string.dialog_ok);

        final Dialog           mDialog = new Dialog(mContext, R.style.loading_dialog);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        mDialog.setContentView(view, layoutParams);

        //取消按钮
        mNegativeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel closes the dialog without changing the text or calling a listener.
                mDialog.dismiss();
            }
        });

        //确定按钮
        mPositiveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text is stored, while the dialog's own counter counted the untrimmed
                // length.
                String editText = mContentView.getText().toString().trim();
                setEditText(editText);

                // The confirm listener runs after the new text is set, so it can read it through
                // getEditText.
                mDialog.dismiss();

                if (mEditConfirmListener != null) {
                    mEditConfirmListener.onEditConfirmListener(WHOEditLayout.this.getId());
                }
            }
        });

        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recounts the full text after every change, so the dialog counter tracks typing
                // and deletions.
                tvEditNum.setText("(" + mContentView.getText().toString().length() + "/" + MAX_SIZE + ")");
            }
        });

        // Not cancelable, so only the two buttons close the dialog; back and outside touches do
        // nothing.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * No length limit is applied here, so a longer string set from code shows a counter such as
     * "(250/200)".
     */
    public void setEditText(String editText) {

        tvEditText.setText(editText);

        tvSize.setText("(" + tvEditText.getText().length() + "/" + MAX_SIZE + ")");
    }

    public String getEditText() {

        return tvEditText.getText().toString();
    }


    /**
     * Called only from the dialog's OK button, with this layout's view id.
     */
    public interface EditConfirmListener {

        void onEditConfirmListener(int id);
    }

    private EditConfirmListener mEditConfirmListener;

    public void setOnEditConfirmListener(EditConfirmListener editConfirmListener) {

        this.mEditConfirmListener = editConfirmListener;
    }

    /**
     * Called on each tap of the text, before the dialog is shown.
     */
    public interface EditOnclickListener {

        void onEditOnclickListener(int id);
    }

    private EditOnclickListener mEditOnclickListener;


    public void setOnEditOnclickListener(EditOnclickListener editOnclickListener) {

        this.mEditOnclickListener = editOnclickListener;
    }
}
