/*
 * Builds a journal-entry request as key/value parameters kept by BasePost. Each private String
 * field holds not data but a parameter name; its setter stores the caller's value under that name
 * through putParam, and its getter reads it back with getParam. Blood pressure, glucose,
 * cholesterol, uric acid, body measures, record details, user profile, organisation ids and device
 * details all share one parameter store, so any mix of them can be filled on one instance. No
 * value is parsed, converted or checked here, and every value goes in and comes out as a String.
 */
package com.evmelin.Telecarecloud.okhttp.model;

public class OfflineJournalPost extends BasePost {
	//血压收缩压
	private String highPresure = "highPresure";
	//血压收缩压(kPa)
	private String kpahighPresure = "kpahighPresure";
	//血压舒张压
	private String lowPresure = "lowPresure";
	//血压舒张压(kPa)
	private String kpalowPresure = "kpalowPresure";
	//心率
	private String heartRate = "heartRate";
	//血压单位
	private String pressureUnit = "pressureUnit";
	//血压录入状态
	private String pressurestate = "pressurestate";
	//异常状态
	private String jabnormal = "jabnormal";
	//设备来源
	private String devicefrom = "devicefrom";
	//是否有降压药
	private String ifPresureMedicine = "ifPresureMedicine";
	//服降压药时间
	private String presureMedicineTime = "presureMedicineTime";
	//是否有当时状况
	private String presurespecialcase = "presurespecialcase";
	//在不在用药时间段
	private String medicinetag = "medicinetag";
	//当前血糖
    private String bloodGlucose = "bloodGlucose";
	//mmol/L
    private String mmolbloodGlucose = "mmolbloodGlucose";
	//血糖录入状态
    private String sortType = "sortType";
	//血糖单位
    private String glucoseUnit = "glucoseUnit";
	//胆固醇
    private String cholesterol = "cholesterol";
	//尿酸
    private String uricacid = "uricacid";
	//mmol/L
    private String moluricacid = "moluricacid";
    /**
     * Parameter name for the uric acid unit, used by getUricacidUnit and setUricacidUnit in the
     * same way as the other unit keys.
     */
    private String uricacidUnit ="uricacidUnit";

	//体重
	private String weight = "weight";
	//体脂肪
	private String bodyFat = "bodyFat";
	//腰围
	private String waistline = "waistline";
	//身高
	private String height = "height";
	//BMI
	private String BMI = "BMI";
	//录入时间
	private String recordTime = "recordTime";
	//mac地址
	private String macAddress = "macAddress";
	//区分设备类型
	private String distinguish = "distinguish";
	//用户名(昵称)
	private String nickname = "nickname";
	// 用户身份
	private String identity = "identity";
	//真实姓名
	private String realname = "realname";
	//性别
	private String gender = "gender";
	//生日
	private String birthday = "birthday";
	//录入平台
	private String sfrom = "sfrom";
	//录入方式
	private String way = "way";
	//机构id
	private String unitid = "unitid";
	//社区id
	private String stationid = "stationid";
	//医院id
	private String societyId = "societyId";

	/**
	 * Parameter name for the app origin. Unlike RegisterPost, this class has no constructor that
	 * puts a value under it.
	 */
	private String appFrom = "appFrom";

	/**
	 * This getter sits above the worknumber field, but instance field initializers all run when
	 * the object is built, before any method can be called, so worknumber already holds its key
	 * name here.
	 */
	public String getWorknumber() {
		return getParam(worknumber);
	}

	/**
	 * The argument shadows the field, so this.worknumber is the key and the bare name is the
	 * value; swapping them would store the value under the wrong key. Every setter in the class
	 * uses this split.
	 */
	public void setWorknumber(String worknumber) {
		putParam(this.worknumber,worknumber);
	}

	//护士工号
	private String worknumber = "worknumber";
	//设备序列号
	private String serialNumber = "serialNumber";
	//设备开通日期
	private String opendate = "opendate";
	//是否开通Remind服务
	private String discount = "discount";
	//当前是否是默认串号
	private String defaultpaper = "defaultpaper";

	public String getSerialNumber() {
		return getParam(serialNumber);
	}

	public void setSerialNumber(String serialNumber) {
		putParam(this.serialNumber,serialNumber);
	}

	public String getOpendate() {
		return getParam(opendate);
	}

	public void setOpendate(String opendate) {
		putParam(this.opendate,opendate);
	}

	public String getDiscount() {
		return getParam(discount);
	}

	public void setDiscount(String discount) {
		putParam(this.discount,discount);
	}

	public String getDefaultpaper() {
		return getParam(defaultpaper);
	}

	public void setDefaultpaper(String defaultpaper) {
		putParam(this.defaultpaper,defaultpaper);
	}

	/**
	 * The medicine flag, medicine time, special case and medicinetag are stored independently, so
	 * setting ifPresureMedicine neither clears nor requires presureMedicineTime.
	 */
	public String getIfPresureMedicine() {
		return getParam(ifPresureMedicine);
	}

	public void setIfPresureMedicine(String ifPresureMedicine) {
		putParam(this.ifPresureMedicine, ifPresureMedicine);
	}

	public String getPresureMedicineTime() {
		return getParam(presureMedicineTime);
	}

	public void setPresureMedicineTime(String presureMedicineTime) {
		putParam(this.presureMedicineTime, presureMedicineTime);
	}

	public String getPresurespecialcase() {
		return getParam(presurespecialcase);
	}

	public void setPresurespecialcase(String presurespecialcase) {
		putParam(this.presurespecialcase, presurespecialcase);
	}

	public String getMedicinetag() {
		return getParam(medicinetag);
	}

	public void setMedicinetag(String medicinetag) {
		putParam(this.medicinetag,medicinetag);
	}

	public String getAppFrom() {
		return getParam(appFrom);
	}

	public void setAppFrom(String appFrom) {
		putParam(this.appFrom, appFrom);
	}

	/**
	 * Returns whatever getParam holds under "pressurestate"; this class gives the value no fixed
	 * set of allowed strings.
	 */
	public String getPressurestate() {
		return getParam(pressurestate);
	}

	//血压
	public void setPressurestate(String pressurestate) {
		putParam(this.pressurestate,pressurestate);
	}

	public String getJabnormal() {
		return getParam(jabnormal);
	}

	public void setJabnormal(String jabnormal) {
		putParam(this.jabnormal,jabnormal);
	}

	public String getDevicefrom() {
		return getParam(devicefrom);
	}
	public void setDevicefrom(String devicefrom) {
		putParam(this.devicefrom,devicefrom);
	}

	/**
	 * Systolic value in the caller's unit. The kPa copy has its own key, kpahighPresure, and
	 * setting one leaves the other as it was, since no conversion happens here.
	 */
	public String getHighPresure() {
		return getParam(highPresure);
	}

	public void setHighPresure(String highPresure) {
		putParam(this.highPresure,highPresure);
	}

	public String getKpahighPresure() {
		return getParam(kpahighPresure);
	}

	public void setKpahighPresure(String kpahighPresure) {
		putParam(this.kpahighPresure,kpahighPresure);
	}

	/**
	 * Diastolic counterpart of highPresure, paired with kpalowPresure in the same way.
	 */
	public String getLowPresure() {
		return getParam(lowPresure);
	}

	public void setLowPresure(String lowPresure) {
		putParam(this.lowPresure,lowPresure);
	}

	public String getKpalowPresure() {
		return getParam(kpalowPresure);
	}

	public void setKpalowPresure(String kpalowPresure) {
		putParam(this.kpalowPresure,kpalowPresure);
	}

	public String getHeartRate() {
		return getParam(heartRate);
	}

	public void setHeartRate(String heartRate) {
		putParam(this.heartRate,heartRate);
	}

	/**
	 * Names the unit of the pressure values, but nothing here ties it to highPresure or
	 * lowPresure, so keeping them consistent rests with whoever fills the request.
	 */
	public String getPressureUnit() {
		return getParam(pressureUnit);
	}

	public void setPressureUnit(String pressureUnit) {
		putParam(this.pressureUnit,pressureUnit);
	}



	//血糖
    public String getBloodGlucose() {
        // Glucose reading as entered. mmolbloodGlucose holds a separate mmol/L copy and
        // glucoseUnit names the unit, each under its own key, with no conversion between them.
        return getParam(bloodGlucose);
    }

    public void setBloodGlucose(String bloodGlucose) {
        putParam(this.bloodGlucose,bloodGlucose);
    }

    public String getMmolbloodGlucose() {
        return getParam(mmolbloodGlucose);
    }

    public void setMmolbloodGlucose(String mmolbloodGlucose) {
        putParam(this.mmolbloodGlucose,mmolbloodGlucose);
    }

    /**
     * Stored under the key "sortType", which belongs to the glucose group next to glucoseUnit.
     */
    public String getSortType() {
        return getParam(sortType);
    }

    public void setSortType(String sortType) {
        putParam(this.sortType,sortType);
    }

    public String getGlucoseUnit() {
        return getParam(glucoseUnit);
    }

    public void setGlucoseUnit(String glucoseUnit) {
        putParam(this.glucoseUnit,glucoseUnit);
    }

    public String getCholesterol() {
        return getParam(cholesterol);
    }

    public void setCholesterol(String cholesterol) {
        putParam(this.cholesterol,cholesterol);
    }

    public String getUricacid() {
        return getParam(uricacid);
    }

    public void setUricacid(String uricacid) {
        putParam(this.uricacid,uricacid);
    }

    /**
     * Uric acid in mmol/L, kept apart from uricacid in the same way as the glucose and pressure
     * pairs.
     */
    public String getMoluricacid() {
        return getParam(moluricacid);
    }

    public void setMoluricacid(String moluricacid) {
        putParam(this.moluricacid,moluricacid);
    }

    public String getUricacidUnit() {
        return getParam(uricacidUnit);
    }

    public void setUricacidUnit(String uricacidUnit) {
        putParam(this.uricacidUnit,uricacidUnit);
    }



	//体重
    public String getWeight() {
        // weight, bodyFat, waistline, height and BMI are each stored as given; BMI is not computed
        // from weight and height in this class.
        return getParam(weight);
    }

    public void setWeight(String weight) {
        putParam(this.weight,weight);
    }

    public String getBodyFat() {
        return getParam(bodyFat);
    }

    public void setBodyFat(String bodyFat) {
        putParam(this.bodyFat,bodyFat);
    }

    public String getWaistline() {
        return getParam(waistline);
    }

    public void setWaistline(String waistline) {
        putParam(this.waistline,waistline);
    }

    public String getHeight() {
        return getParam(height);
    }

    public void setHeight(String height) {
        putParam(this.height,height);
    }

    public String getBMI() {
        return getParam(BMI);
    }

    public void setBMI(String BMI) {
        putParam(this.BMI,BMI);
    }



	//录入信息
    public String getRecordTime() {
        // recordTime is an opaque String, so its format is whatever the caller supplies.
        return getParam(recordTime);
    }

    public void setRecordTime(String recordTime) {
        putParam(this.recordTime,recordTime);
    }

    public String getMacAddress() {
        return getParam(macAddress);
    }

    public void setMacAddress(String macAddress) {
        putParam(this.macAddress,macAddress);
    }

    /**
     * distinguish and devicefrom both carry device information, but under separate keys that are
     * set independently.
     */
    public String getDistinguish() {
        return getParam(distinguish);
    }

    public void setDistinguish(String distinguish) {
        putParam(this.distinguish,distinguish);
    }

    public String getNickname() {
        return getParam(nickname);
    }

    public void setNickname(String nickname) {
        putParam(this.nickname,nickname);
    }

    public String getIdentity() {
        return getParam(identity);
    }

    public void setIdentity(String identity) {
        putParam(this.identity,identity);
    }

    public String getRealname() {
        return getParam(realname);
    }

    public void setRealname(String realname) {
        putParam(this.realname,realname);
    }

    public String getGender() {
        return getParam(gender);
    }

    public void setGender(String gender) {
        putParam(this.gender,gender);
    }

    public String getBirthday() {
        return getParam(birthday);
    }

    public void setBirthday(String birthday) {
        putParam(this.birthday,birthday);
    }

    public String getSfrom() {
        return getParam(sfrom);
    }

    public void setSfrom(String sfrom) {
        putParam(this.sfrom,sfrom);
    }

    public String getWay() {
        return getParam(way);
    }

    public void setWay(String way) {
        putParam(this.way,way);
    }

	/**
	 * unitid, stationid and societyId are three separate keys with the same getter and setter
	 * pattern as worknumber.
	 */
	public String getUnitid() {
		return getParam(unitid);
	}

	public void setUnitid(String unitid) {
		putParam(this.unitid,unitid);
	}

	public String getStationid() {
		return getParam(stationid);
	}

	public void setStationid(String stationid) {
		putParam(this.stationid,stationid);
	}

	public String getSocietyId() {
		return getParam(societyId);
	}

	public void setSocietyId(String societyId) {
		putParam(this.societyId,societyId);
	}
}
