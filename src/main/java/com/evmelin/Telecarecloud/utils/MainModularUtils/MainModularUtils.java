package com.evmelin.Telecarecloud.utils.MainModularUtils;

import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.utils.SharedPreferencesUtil;
import com.evmelin.Telecarecloud.utils.StringUtil;

/**
 * Loads the home-screen module order into MainModular.
 */
public class MainModularUtils {

	/** SharedPreferences key of the order saved on this device, stored as "uid-order". */
	public static final String KEY_MAIN_MODULAR_DATA = "MainModularData";

	/**
	 * Sets the signed-in user's module order (from the server's login reply or an edit).
	 */
	public static void reflashMainModularData(String modularOrder) {
		MainModular modular = MainModular.getInstance();
		modular.setUid(User.getInstance().getUid());
		modular.setAllModularOrder(modularOrder == null ? "" : modularOrder);
	}

	/**
	 * Loads the order without the server: the one saved on this device for the signed-in user,
	 * else the one stored with the user.
	 */
	public static void reflashMainModularData() {
		String uid = User.getInstance().getUid();
		String order = null;
		String saved = SharedPreferencesUtil.getString(KEY_MAIN_MODULAR_DATA, "");
		if (!StringUtil.isEmpty(uid) && saved.startsWith(uid + "-")) {
			order = saved.substring(uid.length() + 1);
		}
		if (order == null) {
			order = User.getInstance().getModuleOrderclass();
		}
		reflashMainModularData(order);
	}
}
