package com.evmelin.Telecarecloud.utils;
import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.okhttp.OkHttpHelper;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeterminemessagestatusReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetAllmessagelistReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetBloodPresurelatestdataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetMainDataPost;
import com.evmelin.Telecarecloud.okhttp.model.GetMainDataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightChangeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetWeightDistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetblooddataPost;
import com.evmelin.Telecarecloud.okhttp.model.GetblooddistributeddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetbloodtrenddataReturn;
import com.evmelin.Telecarecloud.okhttp.model.GetmessagenotificationListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcDeleteMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDescriptionPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanDescriptionReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthPlanListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetSettingListReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcGetUnreadPushMessagePost;
import com.evmelin.Telecarecloud.okhttp.model.HcGetUnreadPushMessageReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcSetHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcSetHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUnitSettingPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateHealthPlanPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUpdateHealthPlanReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthGoalPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadHealthGoalReturn;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListPost;
import com.evmelin.Telecarecloud.okhttp.model.HcUploadSettingListReturn;
import com.evmelin.Telecarecloud.okhttp.model.NotificationSettingsReturn;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Static wrappers around OkHttpHelper.post for the cloud API. Each method posts param.getParams()
 * to HttpConfig.BASE_URL plus a relative path. It returns null when the response is null, when the
 * status is outside 200-299, or when reading or parsing fails. Two decodings are used. Most
 * methods take the "result" member of the body and pass it to JsonUtil.parseJson. Methods built on
 * JsonUtil.parseJsonWithoutResult pass the whole body instead. Because every failure gives null, a
 * caller cannot tell a network error from a malformed reply.
 */
public class HttpUtils {

	/**
	 * get weight distributed data 获取体重分布图数据
	 */
	public static GetWeightDistributeddataReturn getWeightDistributeddata(
			GetblooddataPost param) {
		// The path is appended directly, so HttpConfig.BASE_URL has to end with a slash: a base of
		// "host/" gives "host/api/hcGetWeightDistributeddata". Both param.getParams() and the post
		// call sit outside the try block. A null param, or an exception thrown by post, therefore
		// reaches the caller instead of turning into null. The same holds for every method below.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightDistributeddata", null, param.getParams());

		// A non-2xx status returns null without the body ever being read or logged.
		if (response != null && response.isSuccessful()) {
			try {
				// OkHttp's ResponseBody.string() buffers the whole body and can be consumed only
				// once, so keep the text if it is needed again.
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				// getJSONObject throws JSONException when "result" is absent or is not an object.
				// That exception lands in the catch below and the method returns null. The member
				// is turned back into a string because JsonUtil.parseJson takes text.
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetWeightDistributeddataReturn.class);
			} catch (Exception e) {
				// Exceptions are logged under the tag "exception" and swallowed, and execution
				// falls through to return null.
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight distributed data url hcGetWeightDistributeddataNew
	 * @param param
	 * @return
	 */
	public static GetWeightDistributeddataReturn getWeightDistributeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightDistributeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Unlike getWeightDistributeddata, the whole body goes to
				// JsonUtil.parseJsonWithoutResult with no "result" lookup here. Both methods
				// return GetWeightDistributeddataReturn, but the reply is decoded differently, so
				// the two endpoints cannot be swapped without changing the decoding.
				String jsonObject = response.body().string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetWeightDistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight changed data 获取体重变化图数据
	 */
	public static GetWeightChangeddataReturn getWeightChangeddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightChangeddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetWeightChangeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * get weight changed data url hcGetWeightChangeddataNew
	 * 
	 * @param param
	 * @return
	 */
	public static GetWeightChangeddataReturn getWeightChangeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetWeightChangeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Whole-body decoding, while getWeightChangeddata unwraps "result" for the same
				// return type.
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetWeightChangeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取主页数据
	 * 
	 * @return
	 */
	public static GetMainDataReturn getMainData(GetMainDataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMaindata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, GetMainDataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Takes a GetblooddataPost and unwraps "result". The whole-body variants for the same return
	 * type are getBloodPresurelatestdataNew and getFamilyBloodPresurelatestdata.
	 */
	public static GetBloodPresurelatestdataReturn getBloodPresurelatestdata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * hcGetBloodPresurelatestdatatwo new url
	 * 
	 * @param param
	 * @return
	 */
	public static GetBloodPresurelatestdataReturn getBloodPresurelatestdataNew(
			BasePost param) {
		// This "New" method posts to the endpoint ending in "two", not to one ending in "New".
		// Check the endpoint string itself rather than the method name when matching calls to
		// server logs.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdatatwo", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * 获取家庭成员最新血压数据
	 * 
	 * @param param
	 * @return
	 */
	public static GetBloodPresurelatestdataReturn getFamilyBloodPresurelatestdata(
			BasePost param) {
		// Same return type and same whole-body decoding as getBloodPresurelatestdataNew; only the
		// endpoint, hcGetBloodPresurelatestdataNewone, differs.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetBloodPresurelatestdataNewone", null,
				param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetBloodPresurelatestdataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * get blood trend data 获取血压趋势图数据
	 */
	public static GetbloodtrenddataReturn getbloodtrenddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				// Although it takes a GetblooddataPost like the other non-"New" chart methods,
				// this one decodes the whole body without the "result" lookup. It shares that
				// decoding with getbloodtrenddataNew and getFamilybloodtrenddata.
				String jsonObject = response.body()
						.string();

				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Posts to hcGetbloodtrenddatatwo. The endpoint hcGetbloodtrenddataNew is used by
	 * getFamilybloodtrenddata instead, so method and endpoint suffixes do not line up.
	 */
	public static GetbloodtrenddataReturn getbloodtrenddataNew(BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddatatwo", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * 获取家庭成员血压趋势图数据
	 * 
	 * @param param
	 * @return
	 */
	public static GetbloodtrenddataReturn getFamilybloodtrenddata(
			BasePost param) {
		// Uses the endpoint whose name ends in "New", yet the method is the family-member variant;
		// the result type is the same as for the personal trend methods.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetbloodtrenddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetbloodtrenddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;

	}

	/**
	 * get blood distributed data 获取血压分布图数据
	 */
	public static GetblooddistributeddataReturn getblooddistributeddata(
			GetblooddataPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetblooddistributeddata", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetblooddistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * Posts to hcGetblooddistributeddataNew and decodes the whole body, while
	 * getblooddistributeddata unwraps "result" for the same return type.
	 */
	public static GetblooddistributeddataReturn getblooddistributeddataNew(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetblooddistributeddataNew", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				String jsonObject = response.body()
						.string();
				return JsonUtil
						.parseJsonWithoutResult(jsonObject,GetblooddistributeddataReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetSettinglist 获取设置中单位的接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetSettingListReturn hcGetSettinglist(
			HcGetSettingListPost param) {
		// Unwraps "result"; a reply without a "result" object yields null rather than an empty
		// settings list.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetSettinglist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcUploadSettinglist 上传设置中单位的接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUploadSettingListReturn hcUploadSettinglist(
			HcUploadSettingListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcUploadSettinglist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	public static BaseReturn hcUploadUnitSettinglist(HcUnitSettingPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "/api/hcuserGetEquipmentList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadSettingListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthGoal 获取健康目标接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetHealthGoalReturn hcGetHealthGoal(HcGetHealthGoalPost param) {
		// Same flow as the other "result"-unwrapping methods: null on a missing response, non-2xx
		// status, or any parse failure.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthGoal", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString()
						.trim();
				return JsonUtil.parseJson(result, HcGetHealthGoalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcuploadHealthGoal 上传健康目标接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUploadHealthGoalReturn hcuploadHealthGoal(
			HcUploadHealthGoalPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcuploadHealthGoal", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUploadHealthGoalReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthPlanlist 获取运动计划列表接口
	 * 
	 * @return
	 */
	public static HcGetHealthPlanListReturn hcGetHealthPlanlist(
			HcGetHealthPlanListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthPlanlist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetHealthPlanListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcSetHealthPlan 添加或编辑运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcSetHealthPlanReturn hcSetHealthPlan(
			HcSetHealthPlanPost param) {
		// A null return only means this call failed or could not be decoded. It does not tell
		// whether the server stored the plan, so a retry may repeat a write that already took
		// effect.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcSetHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcSetHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcUpdateHealthPlan 更新运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcUpdateHealthPlanReturn hcUpdateHealthPlan(
			HcUpdateHealthPlanPost param) {
		// Same as hcSetHealthPlan: null does not prove the update was not applied on the server.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcUpdateHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcUpdateHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcDeleteHealthPlan 删除运动计划接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcDeleteHealthPlanReturn hcDeleteHealthPlan(
			HcDeleteHealthPlanPost param) {
		// Same as hcSetHealthPlan: null does not prove the plan was kept; the server may already
		// have deleted it.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeleteHealthPlan", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcDeleteHealthPlanReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetHealthPlanDescription 获取运动计划描述语接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetHealthPlanDescriptionReturn hcGetHealthPlanDescription(
			HcGetHealthPlanDescriptionPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetHealthPlanDescription", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetHealthPlanDescriptionReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetMessage 获取消息提醒以及消息详情接口
	 * 
	 * @return
	 */
	public static HcGetMessageReturn hcGetMessage(HcGetMessagePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcGetMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcGetMessageList 获取消息提醒列表接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetMessageListReturn hcGetMessageList(
			HcGetMessageListPost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetMessageList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcGetMessageListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * hcDeleteMessage 删除消息接口
	 * 
	 * @param param
	 * @return
	 */
	public static HcDeleteMessageReturn hcDeleteMessage(
			HcDeleteMessagePost param) {
		// Null here does not prove the message still exists; the delete may have reached the
		// server before decoding failed.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeleteMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result, HcDeleteMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取未读推送消息
	 * 
	 * @param param
	 * @return
	 */
	public static HcGetUnreadPushMessageReturn hcGetUnreadpushmessage(
			HcGetUnreadPushMessagePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetUnreadpushmessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						HcGetUnreadPushMessageReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	/**
	 * 获取消息通知列表
	 * 
	 * @param param
	 * @return
	 */
	public static GetmessagenotificationListReturn hcGetmessagenotificationList(
			BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetmessagenotificationList", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetmessagenotificationListReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	
	/**
	 * 通知已读消息接口
	 * 
	 * @param param
	 * @return
	 */
	public static BaseReturn hcMarkReadMessage(BasePost param) {
		// Only the "result" object is decoded, and only as the base return type, so any extra
		// fields in it are not exposed to the caller.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcMarkReadMessage", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}

	
	/**
	 * 判断消息状态接口
	 * 
	 * @param param
	 * @return
	 */
	public static DeterminemessagestatusReturn hcDeterminemessagestatus(BasePost param) {
		// Unwraps "result" into DeterminemessagestatusReturn; a non-object or missing "result"
		// gives null.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcDeterminemessagestatus", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						DeterminemessagestatusReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	/**
	 * 获取通知设置接口
	 * 
	 * @param param
	 * @return
	 */
	public static NotificationSettingsReturn  hcgetNotificationSettings(BasePost param) {
		// Reads settings; hcNotificationSettings below posts to a separate endpoint and returns
		// only a BaseReturn.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcgetNotificationSettings", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						NotificationSettingsReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	
	/**
	 * Sends notification settings. The reply's "result" object is read only as a BaseReturn, so
	 * null covers both transport failure and an undecodable reply.
	 */
	public static BaseReturn  hcNotificationSettings(BasePost param) {
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcNotificationSettings", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						BaseReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	
	
	/**
	 * 获取全部消息列表接口
	 * 
	 * @param param
	 * @return
	 */
	public static GetAllmessagelistReturn hcGetAllmessagelist(BasePost param) {
		// Returns the full message list from "result"; with no "result" object the caller gets
		// null, not an empty list.
		Response response = OkHttpHelper.post(HttpConfig.BASE_URL
				+ "api/hcGetAllmessagelist", null, param.getParams());

		if (response != null && response.isSuccessful()) {
			try {
				JSONObject jsonObject = new JSONObject(response.body()
						.string());
				String result = jsonObject.getJSONObject("result").toString();
				return JsonUtil.parseJson(result,
						GetAllmessagelistReturn.class);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
		return null;
	}
	

}
