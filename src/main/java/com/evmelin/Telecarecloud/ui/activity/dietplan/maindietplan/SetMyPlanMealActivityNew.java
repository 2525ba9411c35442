/*
 * Loads the health plan goals of one plan for the current user and lets the user open the
 * recommended eating screen with them. onCreate sets up the screen from the intent extras and
 * starts the request with the button disabled. When a reply with status "true" holds at least one
 * phase, the bean is kept and the button is enabled. Pressing it installs a static callback on
 * RecommendEattingActivity that sets this screen's result, then starts that screen with the bean
 * and the user's height and weight.
 */
package com.evmelin.Telecarecloud.ui.activity.dietplan.maindietplan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalPost;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * The meal plan of a service plan ("mainPlanId", under "title"), opened after its evaluations
 * (JihuaPingguActivity; "endAssessment" evaluations remain). It reads the plan's phases with
 * api/hcGetHealthPlanGoalNew and opens the recommended eating (RecommendEattingActivity) for them;
 * once the member takes it, this screen returns APPLY_SUCCESS.
 */
public class SetMyPlanMealActivityNew extends BaseActivity implements View.OnClickListener {
    /**
     * Result code set when the recommended eating screen reports its change back through the
     * callback.
     */
    public static final int APPLY_SUCCESS = 1001;

    private String mainPlanId;
    private TextView tvAssessment;
    private TextView btRecommend;
    /**
     * Goal data of the plan; null until a reply with status "true" arrives, and onClick checks for
     * that.
     */
    private HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_my_plan_meal);
        mainPlanId = getIntent().getStringExtra("mainPlanId");
        String title = getIntent().getStringExtra("title");
        setTitle(StringUtil.isEmpty(title) ? getString(R.string.setting_my_diet_target) : title);
        tvAssessment = (TextView) findViewById(R.id.tv_end_assessment);
        String endAssessment = getIntent().getStringExtra("endAssessment");
        // A missing count shows as 0.
        tvAssessment.setText(getString(R.string.plan_end_assessment, endAssessment == null ? "0" : endAssessment));
        btRecommend = (TextView) findViewById(R.id.bt_recommend);
        // Stays disabled until goals with at least one phase have loaded, so a press cannot reach
        // onClick without data.
        btRecommend.setEnabled(false);
        btRecommend.setOnClickListener(this);
        getGoalTask();
    }

    private void getGoalTask() {
        new UiTask() {
            // Reply of the request; left null when the request throws, and read afterwards in
            // onUiRun.
            HcGetHealthPlanGoalNewReturn ret = null;

            @Override
            public void onRun() {
                try {
                    HcGetHealthPlanGoalPost post = new HcGetHealthPlanGoalPost();
                    post.putParam("uid", User.getInstance().getUid());
                    post.putParam("mainPlanId", mainPlanId);
                    ret = HttpUtils.hcGetHealthPlanGoalNew(post);
                } catch (Exception e) {
                    Log.e("exception", Log.getStackTraceString(e));
                }
            }

            @Override
            public void onUiRun() {
                // Nothing is shown once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // A null reply, from an exception or a null return, is shown as a network error.
                // Any status other than "true" shows the server's code and message as error text.
                if (ret == null) {
                    Utils.showToast(SetMyPlanMealActivityNew.this, R.string.error_code_message_network_exception);
                } else if ("true".equals(ret.getStatus())) {
                    bean = ret.getTotalNumberitems();
                    // Recommended eating needs at least one phase.
                    btRecommend.setEnabled(bean != null && bean.getPhaseList() != null && bean.getPhaseList().size() > 0);
                } else {
                    Utils.showToast(SetMyPlanMealActivityNew.this,
                            ErrorMessageUtils.getErrorMessage(SetMyPlanMealActivityNew.this, ret.getCode(), ret.getMessage()));
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.bt_recommend || bean == null) {
            return;
        }
        // Static hook that the recommended screen calls after its change, so that this activity
        // sets its result to APPLY_SUCCESS. Each press replaces it.
        RecommendEattingActivity.changeEatting = new RecommendEattingActivity.ChangeEatting() {
            @Override
            public void changeeatting(HcGetHealthPlanGoalNewReturn.TotalNumberitemsBean bean) {
                setResult(APPLY_SUCCESS);
            }
        };
        Bundle bundle = new Bundle();
        // The bean travels inside a Bundle stored as the "bean" extra, and the bundle holds it
        // under "bean" too, so the receiver must read the bundle first.
        bundle.putSerializable("bean", bean);
        Intent intent = new Intent(this, RecommendEattingActivity.class);
        intent.putExtra("bean", bundle);
        // Height and weight fall back to 170 and 60 when the stored values are missing or not
        // numbers.
        intent.putExtra("height", parseInt(User.getInstance().getHeight(), 170));
        intent.putExtra("weight", parseFloat(User.getInstance().getWeight(), 60));
        startActivity(intent);
    }

    private static int parseInt(String s, int def) {
        try {
            // Parsed as a float and then truncated, so "170.8" gives 170. Null or non-numeric text
            // throws, and the default is returned.
            return (int) Float.parseFloat(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static float parseFloat(String s, float def) {
        try {
            // Null or non-numeric text throws, and the default is returned.
            return Float.parseFloat(s);
        } catch (Exception e) {
            return def;
        }
    }
}
