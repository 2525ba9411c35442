/*
 * Renders the innermost rows: each range shows two numeric fields, etTop holding standardMin and
 * etBottom holding standardMax, with the parent item's unit beside each. Every edit is written
 * straight back into the range bean, so the bean carries what was last in the field. After typing
 * pauses for a second, a check clears the field just edited and shows a toast when the bottom
 * value is not above the top. Each field's TextWatcher is stored in the field's tag so a recycled
 * row can drop the old watcher before new values are set.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean;
import com.evmelin.Telecarecloud.ui.activity.modular.NumberDecimalFilter;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.List;

public class DiyFamilyRangAdapter extends BaseQuickAdapter<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean, BaseViewHolder> {

    /**
     * Parent item shared by every row of this list; it supplies the type, unit text and accuracy.
     */
    private DiyFamilyDataBean.DiyDataListBean.DiyItemListBean diyItemListBean;

    public DiyFamilyRangAdapter(int layoutResId, List<DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean> data,
                                DiyFamilyDataBean.DiyDataListBean.DiyItemListBean diyItemListBean) {
        super(layoutResId, data);
        this.diyItemListBean = diyItemListBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DiyFamilyDataBean.DiyDataListBean.DiyItemListBean.DiyRangListBean item) {
        String itemName = item.getSituationName().trim();
        // Here type "0" hides the title, whereas the item level hides its own title for type "1",
        // so the type picks which level carries the label.
        if (StringUtil.isEmpty(itemName) || "0".equals(diyItemListBean.getType())) {
            helper.setGone(R.id.tvTitle,false);
        } else {
            helper.setVisible(R.id.tvTitle,true);
            helper.setText(R.id.tvTitle, itemName + ":");
        }

        String standardMax = item.getStandardMax();
        String standardMin = item.getStandardMin();
        final EditText etBottom = helper.getView(R.id.etDataBottom);
        final EditText etTop = helper.getView(R.id.etDataTop);
        // The old watchers must go before the setText calls below; otherwise those calls would
        // fire watchers still tied to the previous bean, writing this row's numbers into it, and
        // watchers would pile up on recycled views.
        if (etBottom.getTag(R.id.etDataBottom) instanceof TextWatcher) {
            etBottom.removeTextChangedListener((TextWatcher) etBottom.getTag(R.id.etDataBottom));
        }
        if (etTop.getTag(R.id.etDataTop) instanceof TextWatcher) {
            etTop.removeTextChangedListener((TextWatcher) etTop.getTag(R.id.etDataTop));
        }
        // 下限
        helper.setText(R.id.tvNameTop, mContext.getResources().getString(R.string.less));
        helper.setText(R.id.tvUnitTop,diyItemListBean.getUnitText());
        // Values are set while no watcher is attached, so showing them does not write back or
        // start a check.
        helper.setText(R.id.etDataTop,standardMin);
        helper.setVisible(R.id.llTop,true);
        helper.setVisible(R.id.tvContact,true);
        // 上限
        helper.setText(R.id.tvNameBottom, mContext.getResources().getString(R.string.greater));
        helper.setText(R.id.tvUnitBottom,diyItemListBean.getUnitText());
        helper.setText(R.id.etDataBottom,standardMax);

        String accuracy = diyItemListBean.getAccuracy();
        // Accuracy is parsed as the allowed number of decimal places for NumberDecimalFilter;
        // without it both fields take whole numbers only, and a non-numeric accuracy throws
        // NumberFormatException. setFilters replaces any filters already on the field.
        if (!StringUtil.isEmpty(accuracy)){
            //设置输入小数字
            etBottom.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etTop.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etBottom.setFilters(new InputFilter[] { new NumberDecimalFilter().setDigits(Integer.parseInt(accuracy))});
            etTop.setFilters(new InputFilter[] { new NumberDecimalFilter().setDigits(Integer.parseInt(accuracy))});
        } else {
            etBottom.setInputType(InputType.TYPE_CLASS_NUMBER);
            etTop.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        TextWatcher bottomWatcher = new TextWatcher() {
            // Each watcher owns a Handler bound to the thread running convert and one reusable
            // Runnable, so at most one check per field is pending.
            private Handler mHandler = new Handler();
            private Runnable mRunnable = new Runnable() {
                @Override
                public void run() {

                    String etBottomtring = etBottom.getText().toString().trim();
                    String etTopString = etTop.getText().toString().trim();
                    // Runs after the pause and reads both fields' current text: with top 120,
                    // bottom 100 gives 100 ≤ 120 and bottom is cleared, while bottom 130 stays.
                    // Clearing re-fires afterTextChanged, which stores "" and schedules one more
                    // check that stops on the empty field.
                    if(!StringUtil.isEmpty(etTopString)
                            && !StringUtil.isEmpty(etBottomtring)
                            && Double.parseDouble(etBottomtring)<=Double.parseDouble(etTopString)){
                        Utils.showToast(mContext,mContext.getString(R.string.diy_data_limit));
                        etBottom.setText("");
                    }
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // editFilter may call setText inside this callback, which re-enters the watcher
                // with the corrected text before the outer call returns.
                editFilter(etBottom, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

                String data = s.toString().trim();
                // The bean is updated on every change, before and regardless of the delayed check.
                item.setStandardMax(data);
                if (mRunnable != null) {
                    // Cancelling the pending check and posting it again means it runs only 1000 ms
                    // after the last change.
                    mHandler.removeCallbacks(mRunnable);
                }

                mHandler.postDelayed(mRunnable, 1000);


            }
        };
        etBottom.addTextChangedListener(bottomWatcher);
        etBottom.setTag(R.id.etDataBottom, bottomWatcher);
        TextWatcher topWatcher = new TextWatcher() {
            private Handler mHandler = new Handler();
            private Runnable mRunnable = new Runnable() {
                @Override
                public void run() {

                    String etBottomString = etBottom.getText().toString().trim();
                    String etTopString = etTop.getText().toString().trim();
                    // Same test as the bottom watcher, but here the top field is the one cleared.
                    if(!StringUtil.isEmpty(etBottomString)
                            && !StringUtil.isEmpty(etTopString)
                            && Double.parseDouble(etBottomString)<=Double.parseDouble(etTopString)){
                        Utils.showToast(mContext,mContext.getString(R.string.diy_data_limit));
                        etTop.setText("");
                    }
                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editFilter(etTop, s);

            }

            @Override
            public void afterTextChanged(Editable s) {

                String data = s.toString().trim();
                // The top field feeds standardMin.
                item.setStandardMin(data);
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }

                mHandler.postDelayed(mRunnable, 1000);


            }
        };
        etTop.addTextChangedListener(topWatcher);
        // Keyed by the field's own id so the next convert on this view finds and removes exactly
        // this watcher.
        etTop.setTag(R.id.etDataTop, topWatcher);
    }
    private void editFilter(EditText editText, CharSequence s){
        // A leading point gets a zero in front, so ".5" becomes "0.5" with the cursor after the
        // point.
        if (s.toString().trim().startsWith(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }

        // Runs on the possibly updated text: a leading zero followed by a digit collapses to "0",
        // so "07" becomes "0" while "0.5" stays.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }
}
