package com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan;

import android.os.Bundle;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

/**
 * Explains the food groups and portions of the recommended eating (opened from RecommendEattingActivity).
 */
public class FoodExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_explain);
        setTitle(getString(R.string.food_explain_title));
    }
}
