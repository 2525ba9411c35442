/*
 * Shows heart parameter values as text: onCreate inflates the layout and reads a HeartHealthInfo
 * from the launching intent, then initView binds the text views and fills them from that object.
 */
package com.evmelin.Telecarecloud.ui.activity.mio.q21;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.model.HeartHealthInfo;

public class HeartHealthInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays null when the launching intent has no "heartHealthInfo" extra.
     */
    private HeartHealthInfo heartHealthInfo;
    private TextView HR;
    private ImageView imageView;
    private RelativeLayout relativeLayout;
    private LinearLayout linearLayout;
    private TextView R_R;

    private TextView P_dur;

    private TextView PR_int;
    private TextView QRS_dur;
    private TextView PRT;
    private TextView QT_QTc;
    private TextView ST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heart_health_info_activity);
        // The key must match the one the caller passed to putExtra, and this read must come before
        // initView, which fills the views from it.
        heartHealthInfo= (HeartHealthInfo) getIntent().getSerializableExtra("heartHealthInfo");
        initView();
    }

    /**
     * Runs after setContentView, because findViewById searches the inflated layout.
     */
    private void initView() {
        setTitle("心臟健康參數");
        HR=findViewById(R.id.HR);
        R_R=findViewById(R.id.R_R);
        P_dur=findViewById(R.id.P_dur);
        PR_int=findViewById(R.id.PR_int);
        QRS_dur=findViewById(R.id.QRS_dur);
        PRT=findViewById(R.id.PRT);
        QT_QTc=findViewById(R.id.QT_QTc);
        ST=findViewById(R.id.ST);
        // Without data, the views keep the text the layout gives them.
        if (heartHealthInfo!=null){
            HR.setText(heartHealthInfo.getHR());
            R_R.setText(heartHealthInfo.getR_R());
            P_dur.setText(heartHealthInfo.getP_dur());
            PR_int.setText(heartHealthInfo.getPR_int());
            QRS_dur.setText(heartHealthInfo.getQRS_dur());
            QT_QTc.setText(heartHealthInfo.getQT_QTc());
            ST.setText(heartHealthInfo.getST());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }

}
