/*
 * Shows a searchable list of countries with dialing codes and returns the tapped one as the
 * "returnCountryInfo" result extra. The entries come from a string-array resource chosen by
 * language. Each entry is parsed into a CountryInfo. allCountriesInfoList keeps every entry, while
 * countriesInfoList holds the current search result. The adapter copies countriesInfoList and is
 * refreshed after each search. The item listener reads countriesInfoList directly, so both must
 * stay in step. The "countryInfo" extra marks the current selection, and "title" sets the screen
 * title. The list is rebuilt on resume and on configuration change so the names follow the current
 * language.
 */
package com.evmelin.Telecarecloud.ui.activity.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.CountryInfo;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.view.HWEditText;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.SoftKeyboardUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgClose;
    private HWEditText etSearch;
    private TextView tvSearch, tvNoResult;
    private XListView xlCountry;
    private CountryListAdapter adapter;
    private CountryInfo selectedCountryInfo;

    /**
     * Raw array entries, each expected to hold four comma-separated fields.
     */
    private String[] strCountriesInfo;
    /**
     * The full parsed list; FilterKeyWords searches it and never changes it.
     */
    private List<CountryInfo> allCountriesInfoList = new ArrayList<>();
    /**
     * The visible, filtered list that both the search button and the item listener use.
     */
    private List<CountryInfo> countriesInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_list);
        initView();
        initData();
    }

    private void initView() {
        if (getIntent() != null) {
            selectedCountryInfo = (CountryInfo)getIntent().getSerializableExtra("countryInfo");
            setTitle(getIntent().getStringExtra("title"));
        }

        imgClose = findViewById(R.id.imgClose);
        etSearch = findViewById(R.id.etSearch);
        tvSearch = findViewById(R.id.tvSearch);
        tvNoResult = findViewById(R.id.tvNoResult);
        xlCountry = findViewById(R.id.xlCountry);

        imgClose.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
    }

    private void initData() {
        // Any language other than Chinese loads the English array; Chinese loads the other array.
        if (!Utils.isChineseLanguage()) {
            strCountriesInfo = getResources().getStringArray(R.array.countries_info_en);
        } else {
            strCountriesInfo = getResources().getStringArray(R.array.countries_info);
        }

        countriesInfoList.clear();
        for (String strCountryInfo : strCountriesInfo) {
            // Only entries with exactly four fields are kept, in the order tw name, cn name, en
            // name, code. An entry with three or five fields is skipped.
            String[] strInfo = strCountryInfo.split(",");
            if (strInfo.length == 4) {
                CountryInfo countryInfo = new CountryInfo();
                countryInfo.name_tw = strInfo[0];
                countryInfo.name_cn = strInfo[1];
                countryInfo.name_en = strInfo[2];
                countryInfo.code = strInfo[3];
                countriesInfoList.add(countryInfo);
            }
        }

        // Resets the full list to everything just parsed, so a later search starts from the
        // complete set.
        allCountriesInfoList.clear();
        allCountriesInfoList.addAll(countriesInfoList);

        xlCountry.setPullRefreshEnable(false);
        xlCountry.setPullLoadEnable(false);
        xlCountry.setAutoLoadMoreEnable(false);
        xlCountry.setShowUpdateTime(false);
        xlCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener returns a fresh copy rather than the list element itself.
                CountryInfo countryInfo = new CountryInfo();
                // The row position is one ahead of the list index, so row 1 maps to
                // countriesInfoList entry 0.
                countryInfo.name_en = countriesInfoList.get(position - 1).name_en;
                countryInfo.name_cn = countriesInfoList.get(position - 1).name_cn;
                countryInfo.name_tw = countriesInfoList.get(position - 1).name_tw;
                countryInfo.code = countriesInfoList.get(position - 1).code;

                Intent data = new Intent();
                data.putExtra("returnCountryInfo", countryInfo);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        // A new adapter is created on every initData call, holding a copy of the freshly parsed
        // list.
        adapter = new CountryListAdapter(countriesInfoList, selectedCountryInfo);
        xlCountry.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isDoubleClick reports as repeats are dropped before the keyboard is
        // hidden.
        if(Utils.isDoubleClick()){
            return;
        }
        SoftKeyboardUtil.hide(this);
        switch (view.getId()) {
            case R.id.ib_back:
            case R.id.imgClose:
                finish();
                break;
            case R.id.tvSearch:
                // The search text is trimmed first; an empty result hides the list and shows the
                // no-result text.
                FilterKeyWords(etSearch.getText().toString().trim());
                adapter.refreshData(countriesInfoList);
                if (!CheckUtil.isEmpty(countriesInfoList)) {
                    tvNoResult.setVisibility(View.GONE);
                    xlCountry.setVisibility(View.VISIBLE);
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                    xlCountry.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private class CountryListAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own copy, so clearing countriesInfoList does not change the rows
         * until refreshData runs.
         */
        List<CountryInfo> mCountriesInfoList = new ArrayList<>();
        CountryInfo mCountryInfo;

        private CountryListAdapter(List<CountryInfo> countriesList, CountryInfo countryInfo) {
            this.mCountriesInfoList.clear();
            this.mCountriesInfoList.addAll(countriesList);
            this.mCountryInfo = countryInfo;
        }

        public void refreshData(List<CountryInfo> countriesList) {
            this.mCountriesInfoList.clear();
            this.mCountriesInfoList.addAll(countriesList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.mCountriesInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.mCountriesInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(CountryListActivity.this, R.layout.item_country_list, null);
                vh = new ViewHolder();
                vh.imgSelected = convertView.findViewById(R.id.imgSelected);
                vh.tvCountryName = convertView.findViewById(R.id.tvCountryName);
                vh.tvCountryCode = convertView.findViewById(R.id.tvCountryCode);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            CountryInfo countryInfo = mCountriesInfoList.get(position);
            // Highlighting only applies when a selected country with a code was passed in.
            if(mCountryInfo != null && !StringUtil.isEmpty(mCountryInfo.code)) {
                // The match needs both the code and the cn name to be equal, so two entries that
                // share a code are not both marked.
                if (mCountryInfo.code.equals(countryInfo.code) && mCountryInfo.name_cn.equals(countryInfo.name_cn)) {
                    vh.imgSelected.setVisibility(View.VISIBLE);
                    vh.tvCountryName.setTextColor(getResources().getColor(R.color.text_dark_green));
                    vh.tvCountryCode.setTextColor(getResources().getColor(R.color.text_dark_green));
                } else {
                    vh.imgSelected.setVisibility(View.INVISIBLE);
                    vh.tvCountryName.setTextColor(getResources().getColor(R.color.edit_color));
                    vh.tvCountryCode.setTextColor(getResources().getColor(R.color.hint_color));
                }
            }

            // The name column follows the current language: English, simplified Chinese (name_cn)
            // or the other Chinese form (name_tw).
            if (!Utils.isChineseLanguage()) {
                vh.tvCountryName.setText(countryInfo.name_en);
            } else {
                if(Utils.isSimplifiedChinese()){
                    vh.tvCountryName.setText(countryInfo.name_cn);
                }else{
                    vh.tvCountryName.setText(countryInfo.name_tw);
                }
            }

            // The code is shown with a plus sign; a code of "44" appears as "+44".
            vh.tvCountryCode.setText("+" + countryInfo.code);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView imgSelected;
        TextView tvCountryName;
        TextView tvCountryCode;
    }

    /**
     * Rebuilds countriesInfoList from the full list with a case-insensitive substring match on the
     * code and all three names. For example, the keyword "4" keeps every entry whose code contains
     * 4. An empty keyword restores every entry.
     */
    private void FilterKeyWords(String keyword) {
        countriesInfoList.clear();
        if (StringUtil.isEmpty(keyword)) {
            countriesInfoList.addAll(allCountriesInfoList);
        } else {
            for (CountryInfo countryInfo : allCountriesInfoList) {
                if (countryInfo.code.toUpperCase().contains(keyword.toUpperCase())
                        || countryInfo.name_tw.toUpperCase().contains(keyword.toUpperCase())
                        || countryInfo.name_en.toUpperCase().contains(keyword.toUpperCase())
                        || countryInfo.name_cn.toUpperCase().contains(keyword.toUpperCase())) {
                    countriesInfoList.add(countryInfo);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reparsing picks the array for the new language. If search text is present, the search is
        // replayed so the filter stays applied.
        initData();
        if (!StringUtil.isEmpty(etSearch.getText().toString())) {
            tvSearch.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on every resume, including the first one after onCreate, then
        // reapplies any pending search text.
        initData();
        if (!StringUtil.isEmpty(etSearch.getText().toString())) {
            tvSearch.performClick();
        }
    }
}
