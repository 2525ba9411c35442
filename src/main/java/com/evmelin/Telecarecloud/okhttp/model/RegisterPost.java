/*
 * Builds the registration request as BasePost parameters. Each KEY_ field holds a parameter name,
 * and its setKEY_ method stores the caller's value under that name. The constructor fills the app
 * origin, appencrypt and language, so every instance carries these before any setter runs. There
 * are no getters.
 */
package com.evmelin.Telecarecloud.okhttp.model;

import com.evmelin.Telecarecloud.AppFromUtils;
import com.evmelin.Telecarecloud.AppencryptUtils;
import com.evmelin.Telecarecloud.utils.Utils;

public class RegisterPost extends BasePost{
	//用户身份
	private String KEY_IDENTITY = "identity";
	//手机号
	private String KEY_PHONE = "phone";
	//真实姓名
	private String KEY_REALNAME = "realname";
	//昵称
	private String KEY_NICKNAME = "nickname";
	//密码
	private String KEY_PASSWORD = "password";
	//性别
	private String KEY_GENDAR = "gender";
	//生日
	private String KEY_BIRTHDAY = "birthday";
	//身高
	private String KEY_HEIGHT = "height";
	//体重
	private String KEY_WEIGHT = "weight";
	//注册来源
	private String KEY_SFROM = "sfrom";
	//血型
	private String KEY_BLOODTYPE = "bloodType";
	//替身id
	private String KEY_SUBSTITUTEID = "substituteId";
	//宝宝串号ID，多个使用逗号分割
	private String KEY_FAMILYID = "familyId";
	//宝宝昵称列表
	private String KEY_FAMILYNAME = "familyName";

	private String KEY_BLOODTYPEOTHER = "bloodTypeOther";

	private String KEY_SOURCE = "source";

	private String KEY_IFOPENRISK = "ifOpenrisk";

	private String KEY_APPFROM = "appFrom";

	/**
	 * The argument shadows the key field, so this.KEY_BLOODTYPE is the name and KEY_BLOODTYPE is
	 * the value; every setter here uses this split.
	 */
	public void setKEY_BLOODTYPE(String KEY_BLOODTYPE) {
		putParam(this.KEY_BLOODTYPE,KEY_BLOODTYPE);
	}

	public void setKEY_SUBSTITUTEID(String KEY_SUBSTITUTEID) {
		putParam(this.KEY_SUBSTITUTEID,KEY_SUBSTITUTEID);
	}

	/**
	 * appFromnew, appencrypt and language are declared lower in the class, but instance field
	 * initializers run before the constructor body, so they already hold their key names here.
	 */
	public RegisterPost() {
		putParam(KEY_APPFROM, "3");
		putParam(appFromnew, "7");
		putParam(appencrypt, AppencryptUtils.getAppencrypt());
		// Uses the literal "appFromnew", the same string the appFromnew field holds, so changing
		// the field's value would no longer keep the two calls on the same key.
		putParam("appFromnew", AppFromUtils.hcRegister);
		// Example: a non-Chinese locale gives "0", Chinese with isSimplifiedChinese true gives
		// "1", and any other Chinese gives "2"; isSimplifiedChinese is checked only for Chinese.
		if(!Utils.isChineseLanguage()){
			putParam(language,"0");
		}else if(Utils.isSimplifiedChinese()){
			putParam(language,"1");
		}else{
			putParam(language,"2");
		}
	}

	public void setKEY_SFROM(String KEY_SFROM) {
		putParam(this.KEY_SFROM,KEY_SFROM);
	}

	public void setKEY_IDENTITY(String KEY_IDENTITY) {
		putParam(this.KEY_IDENTITY,KEY_IDENTITY);
	}

	public void setKEY_PHONE(String KEY_PHONE) {
		putParam(this.KEY_PHONE,KEY_PHONE);
	}

	public void setKEY_REALNAME(String KEY_REALNAME) {
		putParam(this.KEY_REALNAME,KEY_REALNAME);
	}

	public void setKEY_NICKNAME(String KEY_NICKNAME) {
		putParam(this.KEY_NICKNAME,KEY_NICKNAME);
	}

	public void setKEY_PASSWORD(String KEY_PASSWORD) {
		putParam(this.KEY_PASSWORD,KEY_PASSWORD);
	}

	public void setKEY_GENDAR(String KEY_GENDAR) {
		putParam(this.KEY_GENDAR,KEY_GENDAR);
	}
	public void setKEY_BIRTHDAY(String KEY_BIRTHDAY) {
		putParam(this.KEY_BIRTHDAY,KEY_BIRTHDAY);
	}

	public void setKEY_HEIGHT(String KEY_HEIGHT) {
		putParam(this.KEY_HEIGHT,KEY_HEIGHT);
	}

	public void setKEY_WEIGHT(String KEY_WEIGHT) {
		putParam(this.KEY_WEIGHT,KEY_WEIGHT);
	}

	public void setKEY_FAMILYNAME(String KEY_FAMILYNAME) {
		putParam(this.KEY_FAMILYNAME,KEY_FAMILYNAME);
	}

	public void setKEY_BLOODTYPEOTHER(String KEY_BLOODTYPEOTHER) {
		putParam(this.KEY_BLOODTYPEOTHER,KEY_BLOODTYPEOTHER);
	}

    public void setKEY_SOURCE(String KEY_SOURCE) {
        putParam(this.KEY_SOURCE,KEY_SOURCE);
    }

	public void setKEY_IFOPENRISK(String KEY_IFOPENRISK) {
		putParam(this.KEY_IFOPENRISK,KEY_IFOPENRISK);
	}

	/**
	 * Several family ids travel in one string, and this setter neither joins nor splits them.
	 */
	public void setKEY_FAMILYID(String KEY_FAMILYID) {
		putParam(this.KEY_FAMILYID,KEY_FAMILYID);
	}
	private String countrycode = "countrycode";

	private String appencrypt = "appencrypt";
	private String language = "language";


	private String appFromnew = "appFromnew";

	public void setCountrycode(String countrycode) {
		putParam(this.countrycode,countrycode);
	}
}
