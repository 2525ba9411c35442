/*
 * Shows the Q21 measurement result layout; onCreate only sets the content view and reads no intent
 * data.
 */
package com.evmelin.Telecarecloud.mio3.Q21.ui;

import android.os.Bundle;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

public class Q21MeasureResultActivity extends BaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_q21_measure_result);
	}
	
}
