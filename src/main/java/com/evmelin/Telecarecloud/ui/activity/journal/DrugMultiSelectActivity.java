/*
 * Screen for picking several medication options by label. The option list, the labels already
 * chosen (as a comma-separated string), a title and a source code arrive as intent extras. The
 * adapter draws each option with a checked or unchecked icon based on whether its label is in
 * mListChecked, and tapping a row toggles that label. Save joins mListChecked back into a
 * comma-separated string and returns it as the activity result. Source "3" hides save, and rows
 * toggle only when source is non-empty and not "3".
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.log.Log;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.util.ArrayList;
import java.util.List;

public class DrugMultiSelectActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext = this;
    private List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> optionsBeans = new ArrayList<>();
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private ListView mListSportType;
    private MyAdapter mAdapter;
    /**
     * Holds the chosen labels in the order they were first added. That order sets the order of the
     * returned string.
     */
    private List<String> mListChecked = new ArrayList<>();
    private String source = "";
    private String titleName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_multi_select);
        try {
            // Any exception while reading the extras is caught below. Fields not reached yet keep
            // their defaults, and a missing option list becomes an empty list so the adapter has
            // something to show.
            optionsBeans = (List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean>) getIntent().getSerializableExtra("optionsBeans");
            if (null == optionsBeans) {
                optionsBeans = new ArrayList<>();
            }
            String itemValue = getIntent().getStringExtra("itemValue");
            titleName = getIntent().getStringExtra("titleName");
            source = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(itemValue)) {
                // Duplicate labels are dropped as the string is split. For example "A,B,A" gives
                // [A, B].
                String[] split = itemValue.split(",");
                for (String s : split) {
                    if (!mListChecked.contains(s)) {
                        mListChecked.add(s);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(titleName == null ? "" : titleName);
        ivBack = findViewById(R.id.ib_back);
        tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText(R.string.save);
        tvTitleRight.setTextColor(getResources().getColor(R.color.app_subject_color));
        tvTitleRight.setOnClickListener(this);
        mListSportType = findViewById(R.id.mListSportType);
        mAdapter = new MyAdapter();
        mAdapter.updateDatas(optionsBeans);
        mListSportType.setAdapter(mAdapter);

        // With source "3" there is no save button, so the screen can only show the choices and go
        // back with no result.
        if ("3".equals(source)){
            tvTitleRight.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Labels are joined with commas in list order. For example, starting from [A, B]
                // and tapping C gives "A,B,C". Unchecking every label returns an empty string.
                String checked = "";
                for (String str : mListChecked) {
                    if (checked.length() > 0) {
                        checked += ",";
                    }
                    checked += str;
                }
                Log.d("***checked-->" + checked);
                Intent intent = new Intent();
                intent.putExtra("itemValue", checked);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Reads the shared mListChecked of the outer activity, so a toggle shows up across all rows
     * after notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {

        private List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> mDatas = new ArrayList<>();

        public void updateDatas(List<DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean> datas) {
            // Keeps a reference to the list passed in rather than copying it.
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas == null ? null : mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drug_multi_select, parent, false);
            }
            TextView tvText = convertView.findViewById(R.id.tvText);
            ImageView ivState = convertView.findViewById(R.id.ivState);
            final DataTypeSettingReturn.DataListBean.ItemListBean.SelectItemBean.OptionsBean optionsBean = mDatas.get(position);
            tvText.setText(optionsBean.getLabel());
            // Options are matched by label text, so two options with the same label are checked
            // and unchecked together.
            if (mListChecked.contains(optionsBean.getLabel())) {
                ivState.setImageResource(R.drawable.check_focused);
            } else {
                ivState.setImageResource(R.drawable.check_unfocus);
            }
            // A recycled row keeps any listener set on it earlier. Since source is fixed for the
            // life of the activity, every row gets the same treatment.
            if (!TextUtils.isEmpty(source) && !source.equals("3")){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListChecked.contains(optionsBean.getLabel())) {
                            mListChecked.remove(optionsBean.getLabel());
                        } else {
                            mListChecked.add(optionsBean.getLabel());
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }
    }
}
