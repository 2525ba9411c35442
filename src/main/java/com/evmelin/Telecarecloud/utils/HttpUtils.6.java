package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.model.DiyFamilyDataBean;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CaringhomepageReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteHealthRecorddataPost;
import com.evmelin.Telecarecloud.okhttp.model.FamilyChangePost;
import com.evmelin.Telecarecloud.okhttp.model.FamilyMemberListReturn;
import com.evmelin.Telecarecloud.okhttp.model.FamilylistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicscarelistPost;
import com.evmelin.Telecarecloud.okhttp.model.GetClinicscarelistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetLastestVisitReminderReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetfamilycircleinvitationsReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetnumberofunreadmessagesReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetpushinformationReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcApplyUserPrivacyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcApplyUserPrivacyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyGoalRankPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyGoalRankReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyMesureRankPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSocietyMesureRankReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcJoinSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcJoinSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcRefuseSocietyPost;
import com.evmelin.Telecarecloud.okhttp.model.HcRefuseSocietyReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcRegisterPushMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadStepsPost;
import com.evmelin.Telecarecloud.okhttp.model.HealthreportPost;
import com.evmelin.Telecarecloud.okhttp.model.HealthreportReturn;
import com.evmelin.Telecarecloud.okhttp.model.LoginReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModifyHealthdataPost;
import com.evmelin.Telecarecloud.okhttp.model.SearchFamilyMemberReturn;
import com.evmelin.Telecarecloud.okhttp.model.ShareFamilyReturn;
import com.evmelin.Telecarecloud.okhttp.model.UpdateFamilylistgroupPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHealthdataPost;
import com.evmelin.Telecarecloud.okhttp.model.belongfamilycirclememberReturn;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataPost;
import com.evmelin.Telecarecloud.okhttp.model.getHealthRecordDataReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.io.IOException;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static helpers that post requests to the server API and turn the JSON replies
 * into model objects.
 */
public class HttpUtils {

    /**
     * The request parameters come from post.getParams(), so post must not be null; a null post
     * throws before any request is made. The model is built from the "result" object only.
     */
    public static GetClinicscarelistReturn hcGetClinicscarelist(GetClinicscarelistPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetClinicscarelist", null, post.getParams());

        // Every failure ends in the same null: no response, a non-2xx status, an unreadable body,
        // a missing "result" key, or a model that fails to parse. Callers cannot tell these cases
        // apart and must check for null before using the value.
        if (response != null && response.isSuccessful()) {
            try {
                // The body stream can be read only once, because string() consumes it. Keep the
                // text in a local if it is needed a second time, for example for logging next to
                // the parse.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Only the object under "result" reaches the model, and its sibling keys are
                // dropped. For a body of {"result":{"a":1},"b":2}, rtJson becomes {"a":1}. If the
                // body has no "result" object, getJSONObject throws, and the catch below turns
                // that into null.
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, GetClinicscarelistReturn.class);
            } catch (Exception e) {
                // The full stack trace is logged under the "exception" tag through the XLog
                // wrapper, not android.util.Log. The exception is not rethrown, so the null below
                // is all the caller sees.
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcRegisterPushMessageReturn hcRegisterPushmessage(HcRegisterPushMessagePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRegisterPushmessage", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcRegisterPushMessageReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcApplyUserPrivacyReturn hcApplyUserPrivacy(HcApplyUserPrivacyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcApplyUserPrivacy", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcApplyUserPrivacyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcJoinSocietyReturn hcJoinSociety(HcJoinSocietyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcJoinSociety", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcJoinSocietyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is reduced to a BaseReturn built from "result". A null here covers every kind of
     * failure, including a successful HTTP status whose body lacks "result".
     */
    public static BaseReturn hcUploadSportdata(HcUploadStepsPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadSportdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This takes the same HcUploadStepsPost as hcUploadSportdata and differs only in the endpoint
     * path. Both read "result" into BaseReturn, so a caller can switch between them without
     * changing how it handles the reply.
     */
    public static BaseReturn hcUploadSportdataNew(HcUploadStepsPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadSportdataNew", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcGetSocietyMesureRankReturn hcGetSocietyMesureRank(HcGetSocietyMesureRankPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyMesureRank", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcGetSocietyMesureRankReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcGetSocietyGoalRankReturn hcGetSocietyGoalRank(HcGetSocietyGoalRankPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetSocietyGoalRank", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcGetSocietyGoalRankReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static HcRefuseSocietyReturn hcRefuseSociety(HcRefuseSocietyPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcRefuseSociety", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, HcRefuseSocietyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The throws clause makes every caller catch or declare Exception. Failures inside the try
     * still surface as null, not as a thrown exception, so callers need both the handler and a
     * null check.
     */
    public static getHealthRecordDataReturn getHealthRecordData(getHealthRecordDataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetHealthRecorddata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, getHealthRecordDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This has the same throws clause and null-on-failure contract as getHealthRecordData. The
     * "result" object is read as a plain BaseReturn.
     */
    public static BaseReturn uploadHealthdata(UploadHealthdataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUploadHealthdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This has the same throws clause as uploadHealthdata. The caller gets back only the
     * BaseReturn built from "result", or null.
     */
    public static BaseReturn modifyHealthdata(ModifyHealthdataPost post) throws IOException, Exception {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyHealthdata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn deleteHealthRecorddata(DeleteHealthRecorddataPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeleteHealthRecorddata", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }


    /**
     * This accepts any BasePost, so nothing here checks which parameters the endpoint needs. The
     * caller must fill them, and a wrong set shows up only as a reply that fails to parse or as
     * null.
     */
    public static GetLastestVisitReminderReturn hcGetLatestVisitReminders(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetLatestVisitReminders", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, GetLastestVisitReminderReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This pairs with hcGetLatestVisitReminders through the same BasePost type. Its reply is read
     * from "result" into BaseReturn, unlike the family-circle calls below.
     */
    public static BaseReturn hcupdateLatestVisitReminders(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcupdateLatestVisitReminders", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                String rtJson = jsonObject.getJSONObject("result").toString();
                return JsonUtil.parseJson(rtJson, BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is parsed from the top level into BaseReturn. A body wrapped in "result" would
     * leave the top-level fields unset instead of raising an error.
     */
    public static BaseReturn hcCreatefamilycircle(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCreatefamilycircle", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // From here on, the whole body goes to parseJsonWithoutResult, so the model class
                // must match the top-level reply. The methods above match only the "result"
                // object. Moving an endpoint between the two groups changes which fields get
                // filled.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The top-level body maps onto CaringhomepageReturn. A reply that is valid JSON but has other
     * keys yields a model with unset fields, not null.
     */
    public static CaringhomepageReturn hcCaringhomepage(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCaringhomepage", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), CaringhomepageReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static SearchFamilyMemberReturn hcSearchfamilymembers(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcSearchfamilymembers", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), SearchFamilyMemberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static ShareFamilyReturn hcGeneratefamilycirclesharelink(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGeneratefamilycirclesharelink", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), ShareFamilyReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcModifyfamilycirclename(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcModifyfamilycirclename", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcManagefamilycirclemembers(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcManagefamilycirclemembers", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcFamilycircleinvitationprocessing(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilycircleinvitationprocessing", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcCommunityinvited(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcCommunityinvited", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The model class name starts in lower case and is used as it stands. The whole body is parsed
     * into it.
     */
    public static belongfamilycirclememberReturn hcifbelongfamilycirclemember(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcifbelongfamilycirclemember", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), belongfamilycirclememberReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The invitations reply is parsed from the top level. An empty or malformed body is caught and
     * becomes null.
     */
    public static GetfamilycircleinvitationsReturn hcGetfamilycircleinvitations(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetfamilycircleinvitations", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetfamilycircleinvitationsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static DiyFamilyDataBean hcDiyFamilyDataBean(BasePost post) {
        // This path and the two after it sit under "model/api/" rather than the "api/" used
        // elsewhere. No slash is added between the base and the path, so HttpConfig.BASE_URL must
        // end with one.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetsFamilyCircleMemberRangeValue", null, post.getParams());
        // With no braces, the try statement is the whole body of the if. A line inserted between
        // them would become the if body, and the try would then run even when the response is null
        // or unsuccessful.
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), DiyFamilyDataBean.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    public static BaseReturn hcSaveDiyFamilyData(BasePost post) {
        // This has the same brace-less shape and "model/api/" prefix as hcDiyFamilyDataBean. Keep
        // the try as the single statement of the if.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcsetsFamilyCircleMemberRangeValue", null, post.getParams());
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    public static BaseReturn hcResetDiyFamilyData(BasePost post) {
        // This is the third call under "model/api/". It follows the same brace-less rule, and its
        // reply is parsed from the top level into BaseReturn.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcResetsFamilyCircleMemberRangeValue", null, post.getParams());
        if (response != null && response.isSuccessful())
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        return null;
    }

    /**
     * The count reply is parsed from the top level. A null here means the count is unknown, not
     * zero.
     */
    public static GetnumberofunreadmessagesReturn hcGetnumberofunreadmessages(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetnumberofunreadmessages", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetnumberofunreadmessagesReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcDeletemessagenotification(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcDeletemessagenotification", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static BaseReturn hcMessagenotificationflagread(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMessagenotificationflagread", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    public static GetpushinformationReturn hcGetpushinformation(BasePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetpushinformation", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetpushinformationReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The list reply is parsed from the top level into FamilyMemberListReturn. A failed request
     * gives null rather than an empty list.
     */
    public static FamilyMemberListReturn getFamilylist(FamilylistPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilylist", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), FamilyMemberListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * This posts an UpdateFamilylistgroupPost but reads the reply like the other whole-body calls,
     * into BaseReturn.
     */
    public static BaseReturn updateFamilylistgroup(UpdateFamilylistgroupPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcUpdateFamilylistgroup", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The report is parsed from the top level into HealthreportReturn. Any failure, including a
     * non-2xx status, gives null.
     */
    public static HealthreportReturn getHealthreport(HealthreportPost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcHealthreport", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), HealthreportReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;
    }

    /**
     * The reply is parsed from the top level as a LoginReturn. The body must therefore carry the
     * fields LoginReturn maps.
     */
    public static LoginReturn getFamilyChange(FamilyChangePost post) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcFamilyChange", null, post.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                return JsonUtil.parseJsonWithoutResult(response.body().string(), LoginReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        }

        return null;

    }
}
