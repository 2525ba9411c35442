/*
 * Builds a third-party login request in two steps. The constructor presets four parameters, and
 * the setters then add the caller's values, all through putParam.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.AppencryptUtils;

/**
 * 第三方登录请求实体
 * 
 * 
 */
public class ThirdLoginPost extends BasePost {
	private String KEY_ID = "id";
	private String KEY_PASSWORD = "password";
	private String KEY_THIRDUID = "thirdUid";
	private String KEY_UNION = "union";
	private String NICKNAME = "nickname";
	private String KEY_FOR = "for";
	private String KEY_FROM = "sfrom";

	private String appencrypt = "appencrypt";
	private String appFrom = "appFrom";

	/**
	 * This runs before any setter, so every new instance already carries sfrom "1", appFrom "3",
	 * the AppencryptUtils.getAppencrypt() result under appencrypt, and AppFromUtils.hcThirdlogin
	 * under "appFrom1". The encrypt value is read once, at construction.
	 */
	public ThirdLoginPost() {
		putParam(this.KEY_FROM, "1");
		putParam(appencrypt, AppencryptUtils.getAppencrypt());
		putParam(appFrom, "3");
		putParam("appFrom1", AppFromUtils.hcThirdlogin);
	}

	public void setId(String id) {
		putParam(this.KEY_ID, id);
	}

	public void setPassword(String password) {
		putParam(this.KEY_PASSWORD, password);
	}

	public void setThirdUid(String thirdUid) {
		putParam(this.KEY_THIRDUID, thirdUid);
	}

	public void setUnion(String union) {
		putParam(this.KEY_UNION, union);
	}

	public void setNickname(String nickname) {
		putParam(this.NICKNAME, nickname);
	}

	/**
	 * The argument is named fo because for is reserved in Java; the value is stored under the key
	 * "for".
	 */
	public void setFor(String fo) {
		putParam(this.KEY_FOR, fo);
	}

}
