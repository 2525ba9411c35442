/*
 * Shows two entries of a case-collection menu and opens the same list screen for either one,
 * telling it which list to show through the integer extra clickType.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;

public class IllnessCaseCollection extends BaseActivity implements View.OnClickListener {

	private TextView tvOldIllness, tvAllergicDrug;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illnesscase_collect);
		GA.getInstance().onScreenView("病例採集");
		setTitle(getString(R.string.illness_case_collection));
		initView();
	}

	private void initView() {
		tvOldIllness = (TextView) findViewById(R.id.tvOldIllness);
		tvAllergicDrug = (TextView) findViewById(R.id.tvAllergicDrug);
		tvOldIllness.setOnClickListener(this);
		tvAllergicDrug.setOnClickListener(this);
	}

	/**
	 * Both rows open IllnessOrAllergicListActivity, and only clickType differs: 1 from the
	 * allergic-drug row and 0 from the past-illness row. Those two values are the only thing that
	 * tells the lists apart, so the row ids and numbers must stay paired.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tvAllergicDrug:
			intent = new Intent(IllnessCaseCollection.this,IllnessOrAllergicListActivity.class);
			intent.putExtra("clickType", 1);
			startActivity(intent);
			break;
		case R.id.tvOldIllness:
			intent = new Intent(IllnessCaseCollection.this,IllnessOrAllergicListActivity.class);
			intent.putExtra("clickType", 0);
			startActivity(intent);
			break;
		}
	}
}
