package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.AlarmSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommunitySettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailySummaryReturn;
import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.DiaryPost;
import com.evmelin.Telecarecloud.okhttp.model.GetBOJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBedNumServerReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetJournalListPost;
import com.evmelin.Telecarecloud.okhttp.model.GetModuleJournalListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetdoctorTotalUnreadReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetnumberofunreadmessagesReturn;
import com.evmelin.Telecarecloud.okhttp.model.HCGetmodularTabReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcgetClubNotificationSettingsReturn;
import com.evmelin.Telecarecloud.okhttp.model.HouseMeasurementInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.LocationAndNameReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberAbnormalDataListReturn;
import com.evmelin.Telecarecloud.okhttp.model.ModuleMemberNonEcgAbnormalDataDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.SaO2NormalRangeReturn;
import com.evmelin.Telecarecloud.okhttp.model.UploadJournalReturn;
import com.evmelin.Telecarecloud.okhttp.model.WhetherCommunityServiceHasExpiredReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetMemberPrivateMessageListReturn;
import com.evmelin.Telecarecloud.ui.activity.JumpData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.BOJournalData;
import com.evmelin.Telecarecloud.ui.activity.journal.model.ModuleJournalData;
import com.evmelin.Telecarecloud.ui.activity.journalmodular.hcModuleUploadhealthlogPost;
import com.evmelin.Telecarecloud.ui.activity.modular.InputResponse;
import com.evmelin.Telecarecloud.ui.activity.newdata.MreportremittedReturn;
import com.evmelin.Telecarecloud.utils.EcgUtils.EcgMainCacheUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static helpers that post a request to a backend endpoint, read the JSON
 * reply and parse it into a typed return object, logging any parse failure.
 */

public class HttpUtils {
    
    /**
     * Every method here returns null in three cases: OkHttpHelper.post gives no response, the
     * status is not 2xx, or reading or parsing the body throws. A caller cannot tell a network
     * failure from a malformed reply. Each call returns only once a Response is in hand, so call
     * it from a worker thread.
     */
    public static ModuleDataReturn hcMGetModuleHomepageData(BasePost basePost) {
        // The paths have no leading slash, so HttpConfig.BASE_URL must end with "/". A base ending
        // in "v1" would join to "v1model/api/...".
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMGetModuleHomepageData", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // An OkHttp response body can be read only once. Building a JSONObject first makes
                // an array or plain-text body throw here, which ends in the catch below.
                JSONObject jsonObject = new JSONObject(response.body().string());

                // This type is mapped from the whole reply, wrapper fields included, not from a
                // "result" member.
                return JsonUtil.parseJson(jsonObject.toString(), ModuleDataReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static DataTypeSettingReturn HCGetDataTypeSetting(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetDataTypeSetting", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DataTypeSettingReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HCGetmodularTabReturn HCGetmodularTab(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetmodularTab", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), HCGetmodularTabReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Unlike the model/api calls above, this one maps only the "result" member of the reply.
     */
    public static hcGetMemberPrivateMessageListReturn hcGetMemberPrivateMessageList(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetMemberPrivateMessageList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                // If "result" is missing or is not an object, getJSONObject throws JSONException
                // and the method returns null.
                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), hcGetMemberPrivateMessageListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static ModuleMemberAbnormalDataListReturn hcGetModuleMemberAbnormalDataList(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetModuleMemberAbnormalDataList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleMemberAbnormalDataListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetnumberofunreadmessagesReturn hcMemberPrivateMessageEditor(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcMemberPrivateMessageEditor", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // The raw body goes straight to parseJsonWithoutResult, without the JSONObject
                // step the other methods use. Rejecting a body that is not an object is left to
                // JsonUtil.
                return JsonUtil.parseJsonWithoutResult(response.body().string(), GetnumberofunreadmessagesReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetdoctorTotalUnreadReturn hcGetdoctorTotalUnread(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetdoctorTotalUnread", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetdoctorTotalUnreadReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static ModuleMemberNonEcgAbnormalDataDetailReturn hcModuleMemberNonEcgAbnormalDataDetail(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleMemberNonEcgAbnormalDataDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleMemberNonEcgAbnormalDataDetailReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetBedNumServerReturn getBedNumServerReturn(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetBedNoListFromWeb", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetBedNumServerReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static WhetherCommunityServiceHasExpiredReturn hcWhetherCommunityServiceHasExpired(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcWhetherCommunityServiceHasExpired", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), WhetherCommunityServiceHasExpiredReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * This posts to the same endpoint as hcModuleUploadhealthlog, but it takes any BasePost and
     * maps the reply to InputResponse.
     */
    public static InputResponse uploadhealthlog(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleUploadhealthlog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), InputResponse.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This uses the same endpoint as hcModuleDeleteHealthLogs, but the reply is mapped to
     * InputResponse instead of DeleteJournalReturn.
     */
    public static InputResponse deleteHealthLogs(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleDeleteHealthLogs", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), InputResponse.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This changes the caller's object: appFrom stays set to JumpData.appType after the method
     * returns.
     */
    public static GetModuleJournalListReturn hcModuleHealthLog(GetJournalListPost getJournalListPost) {
        // This must run before getParams() below. Otherwise the request is built without appFrom.
        getJournalListPost.setAppFrom(JumpData.appType);

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleHealthLog", null, getJournalListPost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), GetModuleJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes "appFrom" into the caller's basePost. Reusing that object for another call sends
     * the parameter again.
     */
    public static ModuleJournalData HCGetModuleDiaryDetail(BasePost basePost) {
        // This must run before getParams() below so the request includes appFrom.
        basePost.putParam("appFrom", JumpData.appType);

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/HCGetModuleDiaryDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), ModuleJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This uses the same endpoint as uploadhealthlog, with parameters from the typed post and the
     * reply mapped to UploadJournalReturn.
     */
    public static UploadJournalReturn hcModuleUploadhealthlog(hcModuleUploadhealthlogPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleUploadhealthlog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), UploadJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps the whole reply into DeleteJournalReturn. hcDeleteSaO2Diary maps only "result"
     * into the same type.
     */
    public static DeleteJournalReturn hcModuleDeleteHealthLogs(DiaryPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcModuleDeleteHealthLogs", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static MreportremittedReturn hcMmodularReportremitted(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMmodularReportremitted", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static DailySummaryReturn hcGetModuleDailySummaryLog(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGetModuleDailySummaryLog", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcMemberExceptionFlagRead(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcMemberExceptionFlagRead", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcDeleteAbnormalMemberMessages(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcDeleteAbnormalMemberMessages", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), DailySummaryReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The iotcloud/api calls below map only "result", never the whole reply.
     */
    public static BOJournalData hcMGetSaO2HealthDetail(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMGetSaO2HealthDetail", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BOJournalData.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps only "result" into DeleteJournalReturn. hcModuleDeleteHealthLogs maps the whole
     * reply into the same type.
     */
    public static DeleteJournalReturn hcDeleteSaO2Diary(DiaryPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcDeleteSaO2Diary", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), DeleteJournalReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static LocationAndNameReturn hcGetServiceProvidersLocationAndName(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetServiceProvidersLocationAndName", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), LocationAndNameReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps "result" into MreportremittedReturn. hcMmodularReportremitted maps the whole reply
     * into the same type.
     */
    public static MreportremittedReturn hcMSaO2ReportExport(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMSaO2ReportExport", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), MreportremittedReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static GetBOJournalListReturn hcMGetSaO2HealthLogList(GetJournalListPost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcMGetSaO2HealthLogList", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), GetBOJournalListReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HcgetClubNotificationSettingsReturn hcgetClubNotificationSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcgetClubNotificationSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), HcgetClubNotificationSettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This maps "result" into BaseReturn. hcsethousemeasurementinformation maps the whole reply
     * into BaseReturn.
     */
    public static BaseReturn hcClubNotificationSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcClubNotificationSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static HouseMeasurementInfoReturn hcGethousemeasurementinformation(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcGethousemeasurementinformation", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.toString(), HouseMeasurementInfoReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    public static BaseReturn hcsethousemeasurementinformation(BasePost basePost) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "model/api/hcsethousemeasurementinformation", null, basePost.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                return JsonUtil.parseJson(jsonObject.toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 重点关注会员：静音设置查询
     */
    public static CommunitySettingsReturn hcGetCommunitySettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "api/hcGetCommunitySettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), CommunitySettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Besides parsing, this stores the reply in EcgMainCacheUtil under the current user's uid.
     * hcSetAlarm, hcGetSaO2NormalRange and hcUploadSaO2NormalRange write the same cache. For a
     * given uid it therefore holds the body from whichever of the four calls succeeded last.
     */
    public static AlarmSettingsReturn hcGetAlarmSettings(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcGetAlarmSettings", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                // The body is kept in a local because it can be read only once and is needed
                // twice: for the JSONObject and for the cache.
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                // The full body is cached, wrapper included, before "result" is taken out. A reply
                // that is a JSON object but lacks "result" is still cached even though null is
                // returned. A body that is not an object throws above and is never cached. If the
                // cache write throws, the method returns null.
                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), AlarmSettingsReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes the same cache as hcGetAlarmSettings, using the reply to this set call rather
     * than a read.
     */
    public static BaseReturn hcSetAlarm(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcSetAlarm", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                // This runs before "result" is taken out, so the cache is updated even when the
                // method then returns null.
                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This shares the cache with the alarm calls, under the same uid key, and replaces whatever
     * body they left there.
     */
    public static SaO2NormalRangeReturn hcGetSaO2NormalRange(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcGetSaO2NormalRange", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), SaO2NormalRangeReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * This writes the cache with the reply to the upload, not with the range read back by
     * hcGetSaO2NormalRange.
     */
    public static BaseReturn hcUploadSaO2NormalRange(BasePost basePost) {
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL + "iotcloud/api/hcUploadSaO2NormalRange", null, basePost.getParams());

        if (response != null && response.isSuccessful()) {
            try {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);

                EcgMainCacheUtil.setEcgMainCache(body, User.getInstance().getUid());

                return JsonUtil.parseJson(jsonObject.getJSONObject("result").toString(), BaseReturn.class);
            } catch (Exception e) {
                Log.e("exception", Log.getThrowableDetail(e));
                return null;
            }
        } else {
            return null;
        }
    }

}
