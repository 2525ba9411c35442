package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.model.StageDayListReturn;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.ChangePlanStatePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckPlanStatePost;
import com.evmelin.Telecarecloud.okhttp.model.CheckPlanStateReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyreminderReturn;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationPost;
import com.evmelin.Telecarecloud.okhttp.model.EmailoperationReturn;
import com.evmelin.Telecarecloud.okhttp.model.GcGetHealthPlanDailyExecuteStatusNewPost;
import com.evmelin.Telecarecloud.okhttp.model.GcGetHealthPlanDailyExecuteStatusNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHealthPlanTodyipeenttionReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetHistoryNaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportDailyDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDataprintReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetEquipmentListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanCompletioDayPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanEverystageOfimplementationPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanEverystageOfimplementationReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetJoinedGroupNamesReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindataNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMaindataNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPlanListNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcHealthPlanListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangePost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetthedietChangeReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadBodyfatdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcgetnewlyCreatedlistPost;
import com.evmelin.Telecarecloud.okhttp.model.HcgetnewlyCreatedlistReturn;
import com.evmelin.Telecarecloud.okhttp.model.NaireUserDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadHomeModularityPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadNairePost;
import com.evmelin.Telecarecloud.okhttp.model.UploadNaireReturn;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangApplyPost;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangListPost;
import com.evmelin.Telecarecloud.okhttp.model.XinChuangListReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.io.IOException;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static wrappers, one per server endpoint. Each posts the request's getParams() to
 * HttpConfig.BASE_URL plus a fixed path and maps the JSON reply onto a return model. Every method
 * returns null when there is no response, when the status is outside 200-299, or when reading or
 * parsing the body throws. That exception is only logged, so callers must null-check and cannot
 * tell these cases apart. Anything thrown before the try block, by getParams() or
 * OkHttpHelper.post, is not caught here and reaches the caller.
 */
public class HttpUtils {

    /**
     * This belongs to the first group of calls, which map only the top-level "result" object. The
     * group starting at getAbnormalDataRemind maps the whole body instead. Moving a call from one
     * style to the other changes which JSON level its model is read from.
     */
    public static DailyDetailReturn hcGetHealthPlanCompletioDayNew(HcGetHealthPlanCompletioDayPost post)
    {
        DailyDetailReturn returnClass=null;
        // The path is appended to BASE_URL exactly as written. The request waits for a completed
        // Response before the method can go on.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanCompletioDayNew", null, post.getParams());
        // isSuccessful() is true only for 2xx codes. A 4xx or 5xx reply is never parsed, even when
        // its body holds JSON.
        if (response != null&&response.isSuccessful()) {
            try {
                // string() reads the whole body in one go, and an OkHttp body cannot be read a
                // second time. A body that is not a JSON object throws here and ends in a null
                // return.
                JSONObject jsonObject=new JSONObject(response.body().string());
                // getJSONObject throws if "result" is missing, null or not an object. Such a reply
                // gives null rather than an empty model.
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),DailyDetailReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * 查看健康计划
     */
    public static HcGetHealthPlanEverystageOfimplementationReturn hcGetHealthPlanEverystageOfimplementation(HcGetHealthPlanEverystageOfimplementationPost post)
    {
        // This uses the same post and return types as hcGetthehealthplanphaseimplementation, but a
        // different endpoint. Both unwrap "result" into the same model class, so a change to that
        // class affects both calls.
        HcGetHealthPlanEverystageOfimplementationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanEverystageOfimplementation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanEverystageOfimplementationReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * 根据计划id查询健康计划
     */
    public static HcGetHealthPlanEverystageOfimplementationReturn hcGetthehealthplanphaseimplementation(HcGetHealthPlanEverystageOfimplementationPost post)
    {
        // This differs from hcGetHealthPlanEverystageOfimplementation only in the endpoint path.
        // Parameters and parsing are identical.
        HcGetHealthPlanEverystageOfimplementationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetthehealthplanphaseimplementation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetHealthPlanEverystageOfimplementationReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static StageDayListReturn hcgetmonthlydetailsofthehealthplanphase(BasePost post)
    {
        StageDayListReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetmonthlydetailsofthehealthplanphase", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),StageDayListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GetMainAbnormalDataRemindReturn getMainAbnormalDataRemind(GetMainAbnormalDataRemindPost post)
    {
        // This maps the "result" object into GetMainAbnormalDataRemindReturn.
        // getAbnormalDataRemind and getAbnormalDataRemindNew map the whole body into the same
        // class, so edits to that class have to fit both JSON shapes.
        GetMainAbnormalDataRemindReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getMainAbnormalDataRemind", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static EmailoperationReturn hcEmailoperation(EmailoperationPost post)
    {
        EmailoperationReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcEmailoperation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),EmailoperationReturn.class);
            } catch (Exception e)
            {
                // Unlike every other call here, a failure is printed through printStackTrace
                // instead of Log.e under the "exception" tag. It will not appear alongside the
                // other logged failures.
                e.printStackTrace();
            }
        }
        return returnClass;
    }
    public static BaseReturn hcUploadBodyfatdata(HcUploadBodyfatdataPost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadBodyfatdata", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcGetEquipmentListReturn hcGetEquipmentList(HcGetEquipmentListPost post)
    {
        HcGetEquipmentListReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetEquipmentList", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                JSONObject jsonObject=new JSONObject(response.body().string());
                returnClass=JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(),HcGetEquipmentListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * From here on the whole response body goes to parseJsonWithoutResult with no "result"
     * unwrapping. The model classes must match the top level of the reply.
     */
    public static GetMainAbnormalDataRemindReturn getAbnormalDataRemind(BasePost post)
    {
        GetMainAbnormalDataRemindReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getAbnormalDataRemind", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                // parseJsonWithoutResult receives the raw body text. Any exception it throws is
                // caught below and turns into a null return.
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GetMainAbnormalDataRemindReturn getAbnormalDataRemindNew(BasePost post)
    {
        GetMainAbnormalDataRemindReturn returnClass=null;
        // This uses the same post type, return type and parsing as getAbnormalDataRemind. Only the
        // endpoint differs.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/getAbnormalDataRemindNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),GetMainAbnormalDataRemindReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcSetthedietChangeReturn hcSetthedietChange(HcSetthedietChangePost post)
    {
        HcSetthedietChangeReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSetthedietChange", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcSetthedietChangeReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static HcDataprintReturn hcDataprint(BasePost post)
    {
        HcDataprintReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcDataprint", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcDataprintReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    /**
     * The caller's path is appended to BASE_URL as given, so it must carry any "api/" prefix
     * itself. No parameters are sent, because both the second and third arguments are null. The
     * reply is read with the same HcDataprintReturn model as hcDataprint.
     */
    public static HcDataprintReturn hcGetPDFAddress(String path)
    {
        HcDataprintReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+path, null, null);
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),HcDataprintReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static UploadNaireReturn hcuploadNephropathyAssessment(UploadNairePost post)
    {
        UploadNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcuploadNephropathyAssessment", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), UploadNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
    public static GetHistoryNaireReturn hcgethistoryQuestionnaire(BasePost post)
    {
        GetHistoryNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgethistoryQuestionnaire", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetHistoryNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static UploadNaireReturn hcgetKidneyQuestionnaireAssessDetails(BasePost post)
    {
        UploadNaireReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetKidneyQuestionnaireAssessDetails", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), UploadNaireReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static NaireUserDataReturn hcgetuserNewinformation(BasePost post)
    {
        NaireUserDataReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetuserNewinformation", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), NaireUserDataReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcdeletehistoryQuestionnaire(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcdeletehistoryQuestionnaire", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcGetJoinedGroupNamesReturn getJoinedGroupNames(BasePost post)
    {
        HcGetJoinedGroupNamesReturn returnClass=null;
        // The endpoint name differs from the method name: this call reaches hcgetJoinSocietyName.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetJoinSocietyName", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetJoinedGroupNamesReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static GcGetHealthPlanDailyExecuteStatusNewReturn hcGetHealthPlanDailyExecuteStatusNew(GcGetHealthPlanDailyExecuteStatusNewPost post)
    {
        GcGetHealthPlanDailyExecuteStatusNewReturn returnClass=null;
        // The endpoint path ends in "Now" while the method and its types end in "New". Search for
        // the path, not the method name, when tracing this call on the server side.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanDailyExecuteStatusNow", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GcGetHealthPlanDailyExecuteStatusNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * This takes the same post type as hcGetHealthPlanDailyExecuteStatusNew, so both requests
     * carry the same parameter set.
     */
    public static GetHealthPlanTodyipeenttionReturn hcGetHealthPlanTodyipeenttion(GcGetHealthPlanDailyExecuteStatusNewPost post)
    {
        GetHealthPlanTodyipeenttionReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetHealthPlanTodyipeenttion", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetHealthPlanTodyipeenttionReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcgetnewlyCreatedlistReturn hcgetnewlyCreatedlist(HcgetnewlyCreatedlistPost post)
    {
        HcgetnewlyCreatedlistReturn returnClass=null;
        // hcGetXinChuangList posts to this same endpoint with a different post and return type.
        // One server reply is mapped into two unrelated models.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcgetnewlyCreatedlist", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcgetnewlyCreatedlistReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static CheckPlanStateReturn HcCheckPlanState(CheckPlanStatePost post)
    {
        CheckPlanStateReturn returnClass=null;
        // Paths from here to UploadHomeModularity begin with "/" while the others do not. Nothing
        // normalises the join, so the final URL depends on whether BASE_URL ends with a slash.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcgetIsThereAplan", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),CheckPlanStateReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn HcSetPlanState(ChangePlanStatePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcsetHealthPlanStatus", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcHealthPlanListNewReturn hcGetPlanListNew(HcGetPlanListNewPost post)
    {
        HcHealthPlanListNewReturn returnClass=null;
        // The endpoint is hcGetHealthPlanlistNew, and its reply is read as
        // HcHealthPlanListNewReturn.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetHealthPlanlistNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcHealthPlanListNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcGetXinChuangApply(XinChuangApplyPost post)
    {
        BaseReturn returnClass=null;
        // The server's reply to hcApplyNewProject is read only as BaseReturn, so fields beyond
        // that class are dropped.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "/api/hcApplyNewProject", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                returnClass = JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }

        return returnClass;
    }

    public static XinChuangListReturn hcGetXinChuangList(XinChuangListPost post)
    {
        XinChuangListReturn returnClass=null;
        // This is the same endpoint as hcgetnewlyCreatedlist, read here as XinChuangListReturn. A
        // change in that reply affects both methods.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcgetnewlyCreatedlist", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), XinChuangListReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcSetthedietChangeNewReturn hcSetthedietChangeNew(HcSetthedietChangeNewPost post)
    {
        HcSetthedietChangeNewReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcSetthedietChangeNew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcSetthedietChangeNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcUploadHealthplanfordailyexecution(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcUploadHealthplanfordailyexecution", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn hcuploadHealthPlanCompletioDay(BasePost post)
    {
        BaseReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcuploadHealthPlanCompletioDay", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static HcGetMaindataNewReturn hcGetMaindataNew(HcGetMaindataNewPost post)
    {
        HcGetMaindataNewReturn returnClass=null;
        // The endpoint carries the suffix "NewOne", which the method name does not.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetMaindataNewOne", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), HcGetMaindataNewReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    public static BaseReturn UploadHomeModularity(UploadHomeModularityPost post)
    {
        BaseReturn returnClass=null;
        // The endpoint is UploadHomeModularitynew, not the method name.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/UploadHomeModularitynew", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }

    /**
     * The throws clause makes every caller handle Exception. Parse failures are still caught
     * inside and returned as null, so only what getParams() or OkHttpHelper.post throws can reach
     * the caller.
     */
    public static DailyreminderReturn hcGetDailyreminder(BasePost post) throws IOException ,Exception{
        DailyreminderReturn returnClass=null;
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"/api/hcGetDailyreminder", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), DailyreminderReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }


    public static GetSportDailyDataReturn getSportDailyData(BasePost post)
    {
        GetSportDailyDataReturn returnClass=null;
        // This path has no leading slash again, and the endpoint name, hcGetdailyexercisedata,
        // differs from the method name.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdailyexercisedata", null, post.getParams());
        if (response != null&&response.isSuccessful()) {
            try {
                returnClass=JsonUtil.parseJsonWithoutResult(response.body().string(), GetSportDailyDataReturn.class);
            } catch (Exception e)
            {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return returnClass;
    }
}
