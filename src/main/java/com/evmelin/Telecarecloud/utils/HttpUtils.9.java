package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.model.healthPlanRemindList;
import com.evmelin.Telecarecloud.model.totalNumberitems;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.CommentOrReplyInfoAppraisePost;
import com.evmelin.Telecarecloud.okhttp.model.DailyWaterReturn;
import com.evmelin.Telecarecloud.okhttp.model.DailyreminderReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterDistributedDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetDrinkWaterTrendDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetInfoAppraiseDetailPost;
import com.evmelin.Telecarecloud.okhttp.model.GetInfoDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseDetailReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSocietyAppraiseListReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetSportWeekDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetcityWeatherReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetservicetypesReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteReminder;
import com.evmelin.Telecarecloud.okhttp.model.HcGetPlanListNewPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetReminderPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateReminder;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadUricAcidDataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadUricAcidDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadfatdataPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadfatdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcopenOrcloseReminder;
import com.evmelin.Telecarecloud.okhttp.model.HealthInformationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HeathContentReturn;
import com.evmelin.Telecarecloud.okhttp.model.InviteFamilyDetailInfoReturn;
import com.evmelin.Telecarecloud.okhttp.model.PlantoRemindReturn;
import com.evmelin.Telecarecloud.okhttp.model.SevenDayWaterReturn;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidDistributedReturn;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidReturn;
import com.evmelin.Telecarecloud.okhttp.model.UricAcidTrendReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetInterestingRankingdataPost;
import com.evmelin.Telecarecloud.okhttp.model.hcGetInterestingRankingdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetbasedataofinterestReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcThumbshealthInformationPost;
import com.evmelin.Telecarecloud.okhttp.model.hcThumbshealthInformationappraisePost;
import com.evmelin.Telecarecloud.okhttp.model.hcgethealthInformationevaluationListPost;
import com.evmelin.Telecarecloud.ui.activity.remind.RemindListReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Response;

/**
 * Static wrappers for the app's POST endpoints. Each method sends post.getParams() to a path under
 * HttpConfig.BASE_URL, except getTwCityWeather, which takes a full URL. It reads the body into a
 * string and parses it into the method's return type. Each method returns only after the whole
 * body has been read. It returns null when there is no response, when the status is outside 2xx,
 * or when reading or parsing throws, so every caller must handle null.
 */
public class HttpUtils {

    /**
     * 上传服务类型
     * @param post
     */
    public static BaseReturn Uploadservicetypes(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/Uploadservicetypes", null, post.getParams());
        // OkHttp's isSuccessful is true only for codes 200 to 299. Error bodies are never parsed,
        // so a server error looks to the caller the same as a network failure: a null result.
        if (response != null && response.isSuccessful()) {
            try {
                // A response body can be consumed only once, so the string is passed straight to
                // the parser and not read again.
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                // The exception is logged and dropped. Control falls through to the null return
                // below.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸最新记录
     * @param post
     */
    public static UricAcidReturn getUricAcidData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicaciddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidReturn uricAcidReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidReturn.class);
                return uricAcidReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸表格式
     * @param post
     */
    public static UricAcidTrendReturn getUricAcidTrendData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicacidTrenddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidTrendReturn uricAcidTrendReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidTrendReturn.class);
                return uricAcidTrendReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取尿酸分布式数据
     * @param post
     */
    public static UricAcidDistributedReturn getUricAcidDistributedData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGeturicacidDistributeddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                UricAcidDistributedReturn uricAcidDistributedReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), UricAcidDistributedReturn.class);
                return uricAcidDistributedReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 上传身体脂肪数据
     * @param post
     */
    public static HcUploadfatdataReturn hcUploadfatdata(HcUploadfatdataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUploadfatdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HcUploadfatdataReturn hcUploadfatdataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HcUploadfatdataReturn.class);
                return hcUploadfatdataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 上传尿酸数据
     * @param post
     */
    public static HcUploadUricAcidDataReturn hcUploadUricAcidData(HcUploadUricAcidDataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUploaduricaciddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // This local has the same name as its type. HcUploadUricAcidDataReturn.class still
                // names the type, because a class literal only accepts a type. Any other use of
                // that simple name inside this block refers to the variable.
                HcUploadUricAcidDataReturn HcUploadUricAcidDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HcUploadUricAcidDataReturn.class);
                return HcUploadUricAcidDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取当天喝水统计
     * @param post
     */
    public static DailyWaterReturn getDailyWaterData(BasePost post) {

       Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetdailywaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                DailyWaterReturn dailyWaterReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), DailyWaterReturn.class);
                return dailyWaterReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取七天喝水统计
     * @param post
     */
    public static SevenDayWaterReturn getSevenDayWaterData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetsevendaywaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                SevenDayWaterReturn sevenDayWaterReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), SevenDayWaterReturn.class);
                return sevenDayWaterReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取城市天气
     * @param post
     */
    public static GetcityWeatherReturn getcityWeather(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetcityWeather", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetcityWeatherReturn getcityWeatherReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetcityWeatherReturn.class);
                return getcityWeatherReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取台灣得城市天气
     * @param post
     */
    public static BaseReturn getTwCityWeather(BasePost post,String url) {
        // Unlike the other methods, the caller passes the complete URL, and HttpConfig.BASE_URL is
        // not prepended.
        Response response = OkHttpHelper.post(url, null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取当天喝水数据
     * @param post
     */
    public static GetDrinkWaterDataReturn getDrinkWaterLatestData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterDataReturn getDrinkWaterDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterDataReturn.class);
                return getDrinkWaterDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }



    /**
     * 获取喝水数据表格式
     * @param post
     */
    public static GetDrinkWaterTrendDataReturn getDrinkWaterTrendData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterTrenddatatwo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterTrendDataReturn getGetWaterTrendDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterTrendDataReturn.class);
                return getGetWaterTrendDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }



    /**
     * 获取喝水数据分布式表格式
     * @param post
     */
    public static GetDrinkWaterDistributedDataReturn getDrinkWaterDistributedData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetwaterDistributeddata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetDrinkWaterDistributedDataReturn getDrinkWaterDistributedData = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetDrinkWaterDistributedDataReturn.class);
                return getDrinkWaterDistributedData;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 创建提醒
     * @param post
     */
    public static BaseReturn hcSetReminder(HcSetReminderPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcSetReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取提醒列表
     * @param post
     */
   public static RemindListReturn hcGetRemindlist(HcGetPlanListNewPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetRemindlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                RemindListReturn remindListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), RemindListReturn.class);
                return remindListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 修改提醒
     * @param post
     */
    public static BaseReturn hcUpdateReminder(HcUpdateReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcUpdateReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 删除提醒
     * @param post
     */
    public static BaseReturn hcDeleteReminder(HcDeleteReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcDeleteReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 幵關提醒
     * @param post
     */
    public static BaseReturn hcopenOrcloseReminder(HcopenOrcloseReminder post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcopenOrcloseReminder", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 获取服务类型
     * @param post
     */
    public static GetservicetypesReturn Getservicetypes(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/Getservicetypes", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetservicetypesReturn getservicetypesReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetservicetypesReturn.class);
                return getservicetypesReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取用户周运动数据
     * @param post
     */
    public static GetSportWeekDataReturn getSportWeekData(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetsportdataofweek", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSportWeekDataReturn getSportWeekDataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSportWeekDataReturn.class);
                return getSportWeekDataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取小卡兴趣爱好列表
     * @param post
     */
    public static hcGetbasedataofinterestReturn getbasedataofinterest(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetbasedataofinterest", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // As in hcUploadUricAcidData, the local shares its type's name. The class literal
                // still resolves to the type.
                hcGetbasedataofinterestReturn hcGetbasedataofinterestReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), hcGetbasedataofinterestReturn.class);
                return hcGetbasedataofinterestReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取小卡兴趣爱好专题子集列表
     * @param post
     */
    public static hcGetInterestingRankingdataReturn getInterestingRankingdata(hcGetInterestingRankingdataPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetInterestingRankingdata", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                hcGetInterestingRankingdataReturn hcGetInterestingRankingdataReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), hcGetInterestingRankingdataReturn.class);
                return hcGetInterestingRankingdataReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取健康资讯大分类列表
     * @param post
     */
    public static HealthInformationListReturn getHealthInformationclass(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationclass", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HealthInformationListReturn healthInformationListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HealthInformationListReturn.class);
                return healthInformationListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取健康资讯列表
     * @param post
     */
    public static HeathContentReturn getHealthInformationlist(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationlist", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                HeathContentReturn heathContentReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), HeathContentReturn.class);
                return heathContentReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /***
     * 健康資訊文章讚
     * @param post
     */
   public static BaseReturn hcThumbshealthInformation(hcThumbshealthInformationPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcThumbshealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 取得健康資訊評論列表
     * @param post
     */
    public static GetSocietyAppraiseListReturn hcgethealthInformationevaluationList(hcgethealthInformationevaluationListPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationevaluationList", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSocietyAppraiseListReturn getSocietyAppraiseListReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSocietyAppraiseListReturn.class);
                return getSocietyAppraiseListReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 健康資訊留言
     * @param post
     */
    public static BaseReturn hcMessagehealthInformation(hcgethealthInformationevaluationListPost post) {

        // This call takes the same post type as hcgethealthInformationevaluationList, so it sends
        // whatever params that class's getParams builds.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcMessagehealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /***
     * 健康資訊留言讚
     * @param post
     */
    public static BaseReturn hcThumbshealthInformationappraise(hcThumbshealthInformationappraisePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcThumbshealthInformationappraise", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 社區建康資訊回覆
     * @param post
     */
    public static BaseReturn hcCommentOrReplyhealthInformation(CommentOrReplyInfoAppraisePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcCommentOrReplyhealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 取得健康資訊評論詳細內容
     * @param post
     */
    public static GetSocietyAppraiseDetailReturn hcgethealthInformationevaluationDetail(GetInfoAppraiseDetailPost post) {

        // The detail, article detail and share calls all take GetInfoAppraiseDetailPost. A change
        // to that class's params affects all three endpoints.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                 + "api/hcgethealthInformationevaluationDetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetSocietyAppraiseDetailReturn getSocietyAppraiseDetailReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetSocietyAppraiseDetailReturn.class);
                return getSocietyAppraiseDetailReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 健康資訊導讀
     * @param post
     */
    public static GetInfoDetailReturn hcgethealthInformationdetail(GetInfoAppraiseDetailPost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcgethealthInformationdetail", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                GetInfoDetailReturn getInfoDetailReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), GetInfoDetailReturn.class);
                return getInfoDetailReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }


    /**
     * 健康資訊分享追蹤
     * @param post
     */
    public static BaseReturn hcsharehealthInformation(GetInfoAppraiseDetailPost post) {

        // The reply is parsed only as BaseReturn. The caller receives no share-specific fields
        // from it.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcsharehealthInformation", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                BaseReturn baseReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), BaseReturn.class);
                return baseReturn;
            } catch (Exception e) {
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    //get planto list
    public static PlantoRemindReturn hcGetPlantoRemind(BasePost post) {
        // Returns the plan list as parsed when it holds plan entries. Otherwise it sends the same
        // request a second time and repackages that reply as a single daily reminder group. The
        // result is null when the first reply is missing or not 2xx, or when anything in either
        // request throws.
        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetPlantoRemind", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                // Built up front, but filled in and returned only on the fallback path below.
                PlantoRemindReturn plantoRemindList_return = new PlantoRemindReturn();
                // Every space in the body is removed before parsing, including spaces inside
                // string values. The second reply gets the same treatment.
                String json = response.body()
                        .string().replaceAll(" ","");
                PlantoRemindReturn plantoRemindReturn = JsonUtil.parseJsonWithoutResult(json.toString(), PlantoRemindReturn.class);
                // Only the exact string "true" counts as success. A null status throws here and
                // lands in the catch, so the method returns null.
                if (plantoRemindReturn.getStatus().equals("true")) {
                    // Plan entries are found by turning the parsed object back into JSON and
                    // searching that text for planId. Any key or value containing that text counts
                    // as a match.
                    String jsonString = JsonUtil.object2Json(plantoRemindReturn).toString();
                    if (jsonString.indexOf("planId") != -1) {

                        return plantoRemindReturn;
                    }
                    else {
                        // No plan entries: request again and read the reply as a daily reminder list
                        Response response_ = OkHttpHelper.post(HttpConfig.BASE_URL
                                + "api/hcGetPlantoRemind", null, post.getParams());
                        // The second reply's response and body are used without a null or status
                        // check. A null response or a body that fails to parse throws into the
                        // catch below, and the method returns null.
                        json = response_.body().string().replaceAll(" ","");
                        DailyreminderReturn dailyreminderReturn = JsonUtil.parseJsonWithoutResult(json, DailyreminderReturn.class);
                        // All clock items go into one wrapper entry. The fallback result's health
                        // plan list therefore always has exactly one element, even when the item
                        // list is empty or null.
                        List<totalNumberitems> clockList = dailyreminderReturn.getTotalNumberitems();
                        List<healthPlanRemindList> healthPlanRemindListlist = new ArrayList<healthPlanRemindList>();
                        healthPlanRemindList healthPlanRemindList = new healthPlanRemindList();
                        healthPlanRemindList.setTotalNumberitems(clockList);
                        healthPlanRemindListlist.add(healthPlanRemindList);
                        plantoRemindList_return.setHealthPlanList(healthPlanRemindListlist);
                        // Status, code and message are taken from the second reply, not from the
                        // first.
                        plantoRemindList_return.setStatus(dailyreminderReturn.getStatus());
                        plantoRemindList_return.setCode(dailyreminderReturn.getCode());
                        plantoRemindList_return.setMessage(dailyreminderReturn.getMessage());

                        return plantoRemindList_return;
                    }
                } else
                {
                    // A status other than "true" is returned as parsed, without the second
                    // request.
                    return plantoRemindReturn;
                }
            } catch (Exception e) {
                // Any exception from either request or either parse is logged and swallowed. The
                // method then returns null.
                Log.e("exception", Log.getStackTraceString(e));
            }
        }
        return null;
    }
    /**
     * 获取邀请家人的详细信息
     * @param post
     */
    public static InviteFamilyDetailInfoReturn hcGetInviteFamilyDetailInfo(BasePost post) {

        Response response = OkHttpHelper.post(HttpConfig.BASE_URL
                + "api/hcGetInviteFamilyDetailInfo", null, post.getParams());
        if (response != null && response.isSuccessful()) {
            try {
                InviteFamilyDetailInfoReturn inviteFamilyDetailInfoReturn = JsonUtil.parseJsonWithoutResult(response.body()
                        .string(), InviteFamilyDetailInfoReturn.class);
                return inviteFamilyDetailInfoReturn;
            } catch (Exception e) {
                // This method logs through getThrowableDetail, while every other method in this
                // class uses getStackTraceString.
                Log.e("exception", Log.getThrowableDetail(e));
            }
        }
        return null;
    }
}
