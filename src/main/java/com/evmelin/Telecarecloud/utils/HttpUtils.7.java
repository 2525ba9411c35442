package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.model.HcGetPDCAHealthPlanlistPost;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CreateReportReturn;
import com.evmelin.Telecarecloud.okhttp.model.DetailsofFamilycircleReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilyListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportPost;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthChecksReportReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicalNounsExplainPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMedicalNounsExplainReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdatePost;
import com.evmelin.Telecarecloud.okhttp.model.GetVersionUpdateReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcCreatePDCAHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcCreatePDCAHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletioDayPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletioDayReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletiostageNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletiostageNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDailyExecuteStatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanExecuteStatusPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanExecuteStatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanFoodGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthReportInfoPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthReportInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPDCAHealthPlanlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadGlucoseDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthPlanTypePost;
import com.evmelin.Telecarecloud.okhttp.model.ManageFamilygroupPost;
import com.evmelin.Telecarecloud.okhttp.model.ReportDetailsReturn;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyPost;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadUserOpinionPost;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Each method sends the post's params to HttpConfig.BASE_URL plus an "api/" path and blocks the
 * calling thread until OkHttpHelper returns the Response. Replies come in two shapes. Some methods
 * parse the whole body. Others take out the "result" object first and parse only that.
 */
public class HttpUtils {

    /**
     * 更新家庭圈
     */
    public static BaseReturn hcUpdatefamily(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdatefamily", null, post.getParams());
        // A null Response or a non-2xx status skips parsing and returns null, and the body is
        // never read. An HTTP error looks the same to callers as a network failure.
        if (response != null && response.isSuccessful()) {
            try {
                // The whole body, outer fields included, is given to the parser. body().string()
                // reads and consumes the stream, so each response can be read only once.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        // null is the only failure signal. Callers must null-check, and only the log separates a
        // transport failure from a parse failure.
        return null;
    }

    /**
     * 管理家庭群组
     */
    public static BaseReturn manageFamilygroup(ManageFamilygroupPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcManageFamilygroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 家庭圈数据访问权限
     */
    public static BaseReturn hcFamilycircledataAccess(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilycircledataAccess", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                // Parse errors are only logged and never rethrown. The caller gets null and learns
                // the cause only from the log.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取家庭圈详情
     */
    public static DetailsofFamilycircleReturn hcDetailsofFamilycircle(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDetailsofFamilycircle", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), DetailsofFamilycircleReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 用户意见反馈
    public static BaseReturn uploadUserOpinion(UploadUserOpinionPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadUserOpinion", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn uploadFamilyGroup(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadfamilylistgroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static FamilyListReturn getFamilyListReturn(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilygroup", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), FamilyListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcUploadHealthPlanType(HcUploadHealthPlanTypePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadHealthPlanType", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcGetHealthReportInfoReturn hcGetHealthReportInfo(HcGetHealthReportInfoPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthReportInfo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetHealthReportInfoReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcUploadGlucoseDataReturn hcUploadGlucosedata(HcUploadGlucoseDataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadGlucosedata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HcUploadGlucoseDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * Posts to hcSearchfamily. The whole body is parsed into SearchFamilyReturn, and null comes
     * back on any failure.
     */
    public static SearchFamilyReturn getSearchFriendList(
            SearchFamilyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcInviteyourfamily(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcInviteyourfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn agreeAddfamily(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcAgreeAddfamily", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // The body is parsed as SearchFamilyReturn but returned under the declared
                // BaseReturn type. Callers must cast to reach fields that only SearchFamilyReturn
                // has.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 获取PDCA健康计划列表
    public static HcGetPDCAHealthPlanlistReturn hcGetPDCAHealthPlanlist(HcGetPDCAHealthPlanlistPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetPDCAHealthPlanlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Only the "result" object is passed to parseJson, and the outer fields are
                // dropped. If the body is not JSON, or has no "result" object, the parse throws.
                // The exception is caught and the method returns null.
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetPDCAHealthPlanlistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result" before spaces are removed. This differs from
     * hcGetHealthPlanFoodGoal, which strips the raw body.
     */
    public static HcGetHealthPlanGoalReturn hcGetHealthPlanGoal(HcGetHealthPlanGoalPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanGoal", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String result = jsonObject.getJSONObject("result").toString();
                // Spaces are removed after "result" is taken out, so the outer fields keep theirs.
                // The result's own text values lose all spaces.
                return JsonUtil.parseJson(result.replaceAll(" ",""),HcGetHealthPlanGoalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result", and its labels are rewritten to the units stored for
     * the current user.
     */
    public static HcGetHealthPlanGoalNewReturn hcGetHealthPlanGoalNew(HcGetHealthPlanGoalPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Both units are read from the current user on every call. A change to the unit
                // settings only affects the next fetch, not objects that were already returned.
                int pressureUnit = User.getInstance().getPressureUnit();
                int glucoseUnit = User.getInstance().getGlucoseUnit();

                // Rewrite unit labels in the result to match the user's chosen units
                if (pressureUnit == 0) {
                    // glucoseUnit 0 gives mg/dL labels, and any other value gives mmol/L. In the
                    // same way, pressureUnit 0 gives mmHg and any other value gives kPa. Only the
                    // label text is swapped, never the numbers: with pressureUnit 1, "130 mmHg"
                    // arrives as "130kPa".
                    if (glucoseUnit == 0) {

                        // org.json's toString() writes "/" as "\/", so the glucose patterns must
                        // include that backslash. A pattern of plain "mmol/L" would never match
                        // here. Spaces are removed before the swaps, so "mmol \/L" also matches.
                        // The space removal also applies to every key and text value in the
                        // result.
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("kPa","mmHg").replace("mmol\\/L","mg\\/dL");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }else {
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("kPa","mmHg").replace("mg\\/dL","mmol\\/L");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }
                }else {
                    if (glucoseUnit == 0) {

                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("mmHg","kPa").replace("mmol\\/L","mg\\/dL");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }else {
                        String result = jsonObject.getJSONObject("result").toString()
                                .replace(" ","").replace("mmHg","kPa").replace("mg\\/dL","mmol\\/L");
                        return JsonUtil.parseJson(result, HcGetHealthPlanGoalNewReturn.class);
                    }
                }
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static HcCreatePDCAHealthPlanReturn hcCreatePDCAHealthPlan(HcCreatePDCAHealthPlanPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatePDCAHealthPlan", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcCreatePDCAHealthPlanReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Same post and return types as hcCreatePDCAHealthPlan, with the same "result" unwrapping.
     * Only the path differs.
     */
    public static HcCreatePDCAHealthPlanReturn hcCreatePDCAHealthPlanNew(HcCreatePDCAHealthPlanPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatePDCAHealthPlanNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcCreatePDCAHealthPlanReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The "result" object is unwrapped before parsing. A reply whose "result" is null or an array
     * also ends in null.
     */
    public static HcGetHealthPlanExecuteStatusReturn hcGetHealthPlanExecuteStatus(HcGetHealthPlanExecuteStatusPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanExecuteStatus", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanExecuteStatusReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Uses the same post type as hcGetHealthPlanExecuteStatus. Only the path and the parsed type
     * differ, so one post object can feed both calls.
     */
    public static HcGetHealthPlanDailyExecuteStatusReturn hcGetHealthPlanDailyExecuteStatus(HcGetHealthPlanExecuteStatusPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanDailyExecuteStatus", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanDailyExecuteStatusReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    // 获取健康计划饮食目标
    public static HcGetHealthPlanFoodGoalReturn hcGetHealthPlanFoodGoal(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanFoodGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Every space in the raw body is removed before parsing, including spaces in keys
                // and text values: "brown rice" becomes "brownrice". replaceAll takes a regex, but
                // " " only matches the space character, so tabs and newlines stay. This reply is
                // parsed whole and not unwrapped from "result".
                String result = response.body().string().replaceAll(" ","");
                return JsonUtil.parseJsonWithoutResult(result,HcGetHealthPlanFoodGoalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcSetHealthPlanFoodGoal(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSetHealthPlanFoodGoalNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Only the "result" object is parsed, so any outer fields of the reply are not available to
     * callers.
     */
    public static GetVersionUpdateReturn hcGetVersionUpdate(GetVersionUpdatePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetVersionUpdate", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),GetVersionUpdateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetMedicalNounsExplainReturn getMedicalNounsExplain(GetMedicalNounsExplainPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/getMedicalNounsExplain", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetMedicalNounsExplainReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static GetHealthChecksReportReturn getHealthChecksReport(GetHealthChecksReportPost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),GetHealthChecksReportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn deleteHealthChecksReport(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn editHealthChecksReport(BasePost post){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcEditHealthChecksReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The whole body is parsed into CreateReportReturn. A failed upload or an unreadable reply
     * both give null.
     */
    public static CreateReportReturn hcUploadhealthreport(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadhealthreport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),CreateReportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static ReportDetailsReturn hcgethealthreportdetail(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgethealthreportdetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),ReportDetailsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static BaseReturn hcSendHealthReport(BasePost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSendHealthReport", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result". A missing or non-object "result" returns null.
     */
    public static HcGetHealthPlanCompletiostageNewReturn hcGetHealthPlanCompletiostageNew(HcGetHealthPlanCompletiostageNewPost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanCompletiostageNew", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanCompletiostageNewReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * The reply is unwrapped from "result". A missing or non-object "result" returns null.
     */
    public static HcGetHealthPlanCompletioDayReturn hcGetHealthPlanCompletioDay(HcGetHealthPlanCompletioDayPost post){
        Response response= OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthPlanCompletioDay", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanCompletioDayReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
}
