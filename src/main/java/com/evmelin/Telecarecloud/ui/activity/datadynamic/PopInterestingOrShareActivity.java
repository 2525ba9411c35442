/*
 * Shows a full-width popup anchored to the bottom of the screen that offers several actions on the
 * current data view, and closes itself after any tap. The int extra "fragment_id" (default -1)
 * picks the mode: only 0 shows the interesting, output and single-compare buttons, and every other
 * value hides them. The two result buttons hand a choice back to the caller through setResult. The
 * compare and output buttons open another screen instead.
 */
package com.evmelin.Telecarecloud.ui.activity.datadynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.datacompare.DataCompareActivity;
import com.evmelin.Telecarecloud.ui.activity.datacompare.SingleDataCompareActivity;
import com.evmelin.Telecarecloud.utils.PermissionUtils;

public class PopInterestingOrShareActivity extends BaseActivity implements View.OnClickListener {
    private Button btnInteresting, btnShare;
    private int number;

    /**
     * Mode read from the launching intent. It stays -1 when there is no intent or no extra, and it
     * is passed on unchanged to the output screen.
     */
    private int mFragmentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Preset so that a null intent leaves the popup in the reduced mode, with the extra
        // buttons hidden.
        mFragmentId = -1;
        if (getIntent() != null)
            mFragmentId = getIntent().getIntExtra("fragment_id", -1);
        setContentView(R.layout.activity_pop_interesting_or_share);
        //设置弹出框显示在底部
        window.setGravity(Gravity.BOTTOM);
        //获取屏幕的尺寸
        Display display = getWindowManager().getDefaultDisplay();
        //设置弹出框充满屏幕的宽度
        getWindow().getAttributes().width = display.getWidth();
        // Writing the attributes back with setAttributes is what makes the live window apply the
        // full display width.
        WindowManager.LayoutParams windowManager = window.getAttributes();
        windowManager.width = display.getWidth();
        window.setAttributes(windowManager);
        initViews();
        PermissionUtils.haveCarmerPromission(this);
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout. The root
     * view gets this listener too, so a tap on the area around the buttons lands in the default
     * branch and closes the popup. Outside mode 0 the interesting button still gets a listener,
     * but it is GONE and cannot be tapped.
     */
    private void initViews() {
        findViewById(R.id.root_view).setOnClickListener(this);
        btnInteresting = (Button) findViewById(R.id.change_interesting);
        btnShare = (Button) findViewById(R.id.change_share);
        if(mFragmentId == 0){
            findViewById(R.id.output).setOnClickListener(this);
            findViewById(R.id.single_data_compare).setOnClickListener(this);

        }else{
            findViewById(R.id.change_interesting).setVisibility(View.GONE);
            findViewById(R.id.output).setVisibility(View.GONE);
            findViewById(R.id.single_data_compare).setVisibility(View.GONE);

        }
        btnInteresting.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        findViewById(R.id.data_compare).setOnClickListener(this);
    }

    /**
     * The result buttons return RESULT_OK with "interest_or_share" set to 1 or 2. A root-view tap
     * finishes without setResult, so the caller sees RESULT_CANCELED. The navigation branches
     * start the next screen before finishing, so the popup does not stay under it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_interesting:
                Intent mIntent = new Intent();
                mIntent.putExtra("interest_or_share", 1);
                this.setResult(Activity.RESULT_OK, mIntent);
                finish();
                break;
            case R.id.change_share:
                Intent intent = new Intent();
                intent.putExtra("interest_or_share", 2);
                this.setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.data_compare:
                startActivity(new Intent(this, DataCompareActivity.class));
                finish();
                break;
            case R.id.single_data_compare:
                startActivity(new Intent(this, SingleDataCompareActivity.class));
                finish();
                break;
            case R.id.output:
                Intent intent2 = new Intent(this,OutputSelectActivity.class);
                intent2.putExtra("fragment_id",mFragmentId);
                startActivity(intent2);
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
