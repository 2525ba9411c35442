/*
 * Screen with one button that hands the user off to an ECG activity in a separate application
 * package. It reads a uid from the launching intent. On tap it fills the JumpData static fields
 * and a JumpData instance, serialises that instance and the current User to JSON, and starts the
 * target by explicit package and class name. If the target is not installed it shows a toast and
 * stays open.
 */
package com.evmelin.Telecarecloud.ui.activity.journal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.JsonUtil;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;

public class ECGTransferActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTransfer;
    private ImageView ivBack;
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_datatransfer);
        // mUid is set only when the extra is non-empty. Otherwise it stays null, and null is then
        // written to JumpData.uid.
        if(getIntent() != null && !StringUtil.isEmpty(getIntent().getExtras().getString("uid"))) {
            mUid = getIntent().getExtras().getString("uid");
        }
        initView();
        initEvent();
    }

    private void initView() {
        tvTransfer = findViewById(R.id.tvTransfer);
        ivBack = findViewById(R.id.ib_back);
    }

    private void initEvent() {
        tvTransfer.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped here, so a double tap cannot launch the target activity
        // twice.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.tvTransfer:
                JumpData jumpObject = new JumpData();
                // These values are written to static fields on JumpData, not to the new instance,
                // so they are not part of the jumpdata JSON built below.
                JumpData.mIsJump = "1";
                JumpData.uid = mUid;
                JumpData.realName = User.getInstance().getRealname();
                JumpData.mJumpType = "4";
                jumpObject.ecgMode = "2";
                // A stored ECGVARIATION of "0", or none at all (which gives the default "0"),
                // sends an empty mark and type. Any other stored value is sent as the mark, with
                // type "1".
                if ("0".equals(SharedPreferencesUtil.getString("ECGVARIATION", "0"))) {
                    jumpObject.ecgVariationMark = "";
                    jumpObject.ecgVariationType = "";
                } else {
                    jumpObject.ecgVariationMark = SharedPreferencesUtil.getString("ECGVARIATION", "0");
                    jumpObject.ecgVariationType = "1";
                }
                Intent intent = new Intent();
                intent.setClassName("com.evmelin.hc", "com.evmelin.hc.ui.activity.MainActivityNew");
                Bundle bundle = new Bundle();
                bundle.putString("jumpdata", JsonUtil.object2Json(jumpObject).toString());
                bundle.putString("userdata", new Gson().toJson(User.getInstance()));
                // The uid extra comes from the logged-in User, not from mUid, which only reaches
                // JumpData.uid.
                bundle.putString("uid", User.getInstance().getUid());
                intent.putExtras(bundle);
                try {
                    startActivity(intent);
                    // This screen finishes only after startActivity returns without error. A
                    // missing target app leaves it open with the toast.
                    finish();
                } catch (ActivityNotFoundException e) {
                    Utils.showToast(this, R.string.quanjiabao_install_error);
                }
                break;
        }
    }
}
