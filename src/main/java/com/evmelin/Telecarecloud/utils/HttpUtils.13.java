package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.AdvancedsearchReturn;
import com.evmelin.Telecarecloud.okhttp.model.BCJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BFJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BGJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunityInformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.FoodJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.GetFuncListNewReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdailysummaryofhealthlogReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetwilltemplateReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCIDCardReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailPost;
import com.evmelin.Telecarecloud.okhttp.model.HcMGetecghealthdetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.HomeBannerReturn;
import com.evmelin.Telecarecloud.okhttp.model.JournalIsExistReturn;
import com.evmelin.Telecarecloud.okhttp.model.MedicationJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.PublicaccountgenerationReturn;
import com.evmelin.Telecarecloud.okhttp.model.SleepJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.SportJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UAJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.UnitsReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadintentionPost;
import com.evmelin.Telecarecloud.okhttp.model.WaterJournalPost;
import com.evmelin.Telecarecloud.okhttp.model.hcHealthlogsearchReturn;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BFJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BPJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ECGJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.UAJournalData;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportsbegeneratedReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 調用網絡接口
 *
 */

public class HttpUtils {

    /**
     * 本地緩存血糖  上傳
     */
    public static UploadJournalReturn hcMUploadglycemichealthlog(BGJournalPost bgJournalPost){
        // The flag is set on the caller's own post object before getParams() is called, so it is
        // in place when the parameters are read. The caller's object still carries "1" after this
        // returns. The lipid and uric acid uploads do the same. The sleep, sport, condition, diet,
        // water and medication uploads never set it.
        bgJournalPost.setFlag("1");
        // OkHttpHelper.post returns the Response directly, so this blocks the calling thread until
        // the exchange ends. The URL is built by plain concatenation: "api/..." becomes a path
        // segment only if BASE_URL ends with a slash.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadglycemichealthlog",null,bgJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        // Every method here returns null in the same set of cases: a null response, a non-2xx
        // status, a body that is not JSON, a missing "result" key, a "result" that is not an
        // object, or a mapping failure. Callers cannot tell these apart and must treat null as
        // plain failure.
        if (response != null && response.isSuccessful()){
            try {
                // string() reads the whole body into memory and consumes it, so the body can be
                // read only once. Keep working from this string rather than calling string() a
                // second time.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Only the object under "result" is mapped, and any sibling fields of the envelope
                // are dropped. The methods from hcPublicaccountgeneration onward map the whole
                // body instead. Moving an endpoint from one style to the other changes which JSON
                // the model class has to match.
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                // Any exception, runtime ones included, is logged and swallowed, leaving the
                // result null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地緩存血脂  上傳
     */
    public static UploadJournalReturn hcMUploadtotalcholesterolhealthlog(BFJournalPost bfJournalPost){
        // Same flag rule as the glucose upload: set before getParams(), and left on the caller's
        // object.
        bfJournalPost.setFlag("1");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploadtotalcholesterolhealthlog",null,bfJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     *  本地緩存尿酸  上傳
     */
    public static UploadJournalReturn hcMUploaduricacidhealthlog(UAJournalPost uaJournalPost){
        // Same flag rule as the glucose upload: set before getParams(), and left on the caller's
        // object.
        uaJournalPost.setFlag("1");
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMUploaduricacidhealthlog",null,uaJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地睡眠 上傳
     */
    public static UploadJournalReturn hcCreatenewsleephealthlog(SleepJournalPost sleepJournalPost){
        // No flag is set here, so the post object is sent exactly as the caller built it. The
        // condition, diet, water and medication uploads below follow the same pattern.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewsleephealthlog",null,sleepJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地運動 上傳
     */
    public static UploadJournalReturn hcCreatenewsporthealthlog(SportJournalPost sportJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewsporthealthlog",null,sportJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地體症 上傳
     */
    public static UploadJournalReturn hcCreatenewconditionhealthlog(BCJournalPost bcJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewconditionhealthlog",null,bcJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地飲食 上傳
     */
    public static UploadJournalReturn hcCreatenewdiethealthlog(FoodJournalPost foodJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewdiethealthlog",null,foodJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地喝水 上傳
     */
    public static UploadJournalReturn hcCreatenewwaterhealthlog(WaterJournalPost waterJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewwaterhealthlog",null,waterJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 本地服藥 上傳
     */
    public static UploadJournalReturn hcCreatenewmedicationhealthlog(MedicationJournalPost medicationJournalPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcCreatenewmedicationhealthlog",null,medicationJournalPost.getParams());
        UploadJournalReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血壓讀取本地
     */
    public static BPJournalData hcMGetpressurelogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        // The blood pressure, glucose, lipid and uric acid detail reads all take
        // HcMGetecghealthdetailPost. They differ only in endpoint and in the class "result" is
        // mapped to, so one post object can feed any of them.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetpressurelogdetail",null,hcMGetecghealthdetailPost.getParams());
        BPJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BPJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血糖讀取本地
     */
    public static BGJournalData hcMGetsugarlogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetsugarlogdetail",null,hcMGetecghealthdetailPost.getParams());
        BGJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BGJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 血脂讀取本地
     */
    public static BFJournalData hcMGetecholesterollogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetecholesterollogdetail",null,hcMGetecghealthdetailPost.getParams());
        BFJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BFJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 尿酸讀取本地
     */
    public static UAJournalData hcMGeturicacidlogdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGeturicacidlogdetail",null,hcMGetecghealthdetailPost.getParams());
        UAJournalData journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), UAJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 查詢當前日記 是否上傳
     */
    public static JournalIsExistReturn journalIsExist(BasePost cancelAccountPost){
        // A null here says nothing about whether the journal exists. It only means the request or
        // the parsing failed, so it must not be read as "not uploaded".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMDetermineswhetherlogexists",null,cancelAccountPost.getParams());
        JournalIsExistReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), JournalIsExistReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }


    /**
     * 產生報告
     */
    public static MreportsbegeneratedReturn hcMreportsbegenerated(BasePost basePost){
        // Null on any failure, so the caller cannot tell whether generation was started on the
        // server.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMreportsbegenerated",null,basePost.getParams());
        MreportsbegeneratedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportsbegeneratedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 獲取報告
     */
    public static MreportremittedReturn hcMreportremitted(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMreportremitted",null,basePost.getParams());
        MreportremittedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * ECG產生報告
     */
    public static MreportremittedReturn hcMecgreportremitted(BasePost basePost){
        // Same return type as hcMreportremitted, and only the endpoint differs.
        // MreportremittedReturn must therefore fit the "result" of both endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMecgreportremitted",null,basePost.getParams());
        MreportremittedReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * This posts to the same endpoint as hcMGetecghealthdetailMessage, but maps "result" to
     * HcMGetecghealthdetailReturn. Each method sends its own request, so calling both fetches the
     * same record twice.
     */
    public static HcMGetecghealthdetailReturn hcMGetecghealthdetail(HcMGetecghealthdetailPost hcMGetecghealthdetailPost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcMGetecghealthdetail",null,hcMGetecghealthdetailPost.getParams());
        HcMGetecghealthdetailReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcMGetecghealthdetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * Same endpoint and request type as hcMGetecghealthdetail. Only the class that "result" is
     * mapped to differs.
     */
    public static ECGJournalData hcMGetecghealthdetailMessage(HcMGetecghealthdetailPost hcMGetecghealthdetailPost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMGetecghealthdetail", null, hcMGetecghealthdetailPost.getParams());
        ECGJournalData ecgJournalReturn = null;
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                ecgJournalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), ECGJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return ecgJournalReturn;
    }

    /**
     * 健康數據匯總
     */
    public static GetdailysummaryofhealthlogReturn hcGetdailysummaryofhealthlog(BasePost basePost){
        // The summary comes only from the "result" object. Any failure gives null, not an empty
        // summary.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetdailysummaryofhealthlog",null,basePost.getParams());
        GetdailysummaryofhealthlogReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetdailysummaryofhealthlogReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 傳送EMAIL
     */
    public static BaseReturn hcSendemail(BasePost basePost){
        // A non-null return only means the status was 2xx and "result" mapped to BaseReturn.
        // Checking its contents is left to the caller.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcSendemail",null,basePost.getParams());
        BaseReturn journalReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                journalReturn = JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return journalReturn;
    }

    /**
     * 公共帳號產生
     */
    public static PublicaccountgenerationReturn hcPublicaccountgeneration(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcPublicaccountgeneration",null,basePost.getParams());
        PublicaccountgenerationReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                // The whole body goes to parseJsonWithoutResult, with no "result" lookup in this
                // method. Every method below uses this style.
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),PublicaccountgenerationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取用戶卡片信息
     */
    public static HCIDCardReturn hcGetbasicuserinformation(BasePost basePost){
        // Maps the whole body, not just "result". Anything HCIDCardReturn expects must sit at the
        // top level of the reply.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetbasicuserinformation",null,basePost.getParams());
        HCIDCardReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HCIDCardReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取用戶卡片信息 新
     */
    public static HCIDCardReturn hcGetbasicuserinformationNew(BasePost basePost) {
        // Same return type and whole-body parsing as hcGetbasicuserinformation, and only the
        // endpoint differs. HCIDCardReturn has to fit both responses.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetbasicuserinformationNew", null, basePost.getParams());
        HCIDCardReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()) {
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HCIDCardReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }



    /**
     * 查询
     */
    public static AdvancedsearchReturn hcAdvancedsearch(BasePost basePost){
        // Search results are mapped from the whole body. A failed search and a failed request both
        // come back as null, not as an empty result.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAdvancedsearch",null,basePost.getParams());
        AdvancedsearchReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),AdvancedsearchReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 日志 查詢
     */
    public static hcHealthlogsearchReturn hcHealthlogsearch(BasePost basePost){
        // Like hcAdvancedsearch: whole-body mapping, and null covers every failure rather than an
        // empty list.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcHealthlogsearch",null,basePost.getParams());
        hcHealthlogsearchReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),hcHealthlogsearchReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取組織數據 單位數據
     */
    public static UnitsReturn hcGetsiteinformation(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetsiteinformation",null,basePost.getParams());
        UnitsReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),UnitsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 用戶綁定單位
     */
    public static BaseReturn hcUnitbinding(BasePost basePost){
        // A null return does not mean the server ignored the request. A 2xx reply whose body then
        // fails to parse also gives null, even though the binding may already be stored. The same
        // holds for every write call in this class.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUnitbinding",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 跳過
     */


    public static BaseReturn hcRecorduserskips(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcRecorduserskips",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 意愿卡 模板 獲取
     */

    public static GetwilltemplateReturn hcGetwilltemplate(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetwilltemplate",null,basePost.getParams());
        GetwilltemplateReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),GetwilltemplateReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 意愿卡 保存
     */

    public static BaseReturn hcUploadintention(UploadintentionPost uploadintentionPost){
        // Takes UploadintentionPost rather than BasePost. Only what its getParams() returns is
        // sent.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcUploadintention",null,uploadintentionPost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 設定管理員單位
     */
    public static BaseReturn hcsetadministratorunit(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcsetadministratorunit",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 管理員社區設定
     */
    public static BaseReturn hcAdministratorcommunitySettings(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcAdministratorcommunitySettings",null,basePost.getParams());
        BaseReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 獲取社區信息
     */

    public static CommunityInformationReturn hcGetcommunityinformation(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetcommunityinformation",null,basePost.getParams());
        // Whole-body mapping into CommunityInformationReturn, with null on any failure.
        CommunityInformationReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),CommunityInformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }


    /**
     * 首页banner
     */
    public static HomeBannerReturn hcGethomebanner(BasePost basePost){
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGethomebanner",null,basePost.getParams());
        HomeBannerReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HomeBannerReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }

    /**
     * 广告图片
     */
    public static HomeBannerReturn hcObtainadvertisingimagesmedical(BasePost basePost){
        // Uses the same HomeBannerReturn type as hcGethomebanner, parsed from the whole body. A
        // change to that class affects both endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcObtainadvertisingimagesmedical",null,basePost.getParams());
        HomeBannerReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),HomeBannerReturn.class);
            } catch (Exception e) {
                // Logs through getThrowableDetail, where every other method uses
                // getStackTraceString.
                Log.e("exception", Log.getThrowableDetail(e));
            }
        }
        return publicaccountgenerationReturn;
    }


    /**
     * 获取功能按钮
     */
    public static GetFuncListNewReturn GetFuncListNew(BasePost basePost){
        // The method name lacks the "hc" prefix that the endpoint path carries, so searching by
        // endpoint name will not find it.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL+"api/hcGetFuncListNew",null,basePost.getParams());
        GetFuncListNewReturn publicaccountgenerationReturn = null;
        if (response != null && response.isSuccessful()){
            try {
                publicaccountgenerationReturn = JsonUtil.parseJsonWithoutResult(response.body().string(),GetFuncListNewReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return publicaccountgenerationReturn;
    }
}
