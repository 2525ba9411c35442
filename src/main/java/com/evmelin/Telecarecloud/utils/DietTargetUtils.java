package com.evmelin.Telecarecloud.utils;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.HcGetHealthGoalReturn;
import com.google.gson.Gson;

/**
 * Keeps the signed-in user's health goals (the reply of hcGetHealthGoal) on the device, so that
 * they are known without the server.
 */
public class DietTargetUtils {

	private static final String KEY_DIET_TARGET = "DietTargetData";

	/**
	 * Saves the goals of the signed-in user; a null reply changes nothing.
	 */
	public static void SaveData(HcGetHealthGoalReturn healthGoalReturn) {
		if (healthGoalReturn == null) {
			return;
		}
		SharedPreferencesUtil.saveString(KEY_DIET_TARGET + User.getInstance().getUid(),
				new Gson().toJson(healthGoalReturn));
	}

	/**
	 * The goals saved for the signed-in user; null when none were saved.
	 */
	public static HcGetHealthGoalReturn getData() {
		String json = SharedPreferencesUtil.getString(KEY_DIET_TARGET + User.getInstance().getUid(), "");
		if (StringUtil.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, HcGetHealthGoalReturn.class);
		} catch (Exception e) {
			return null;
		}
	}
}
