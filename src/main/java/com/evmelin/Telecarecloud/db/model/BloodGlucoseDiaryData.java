package com.evmelin.Telecarecloud.db.model;

import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * @ClassName: BloodGlucoseDiaryData
 * @Description:血糖日志
 */
@Table(name = "BloodGlucoseDiaryData")
public class BloodGlucoseDiaryData extends BaseDiaryData {

	/**
	 * @Fields bloodGlucose : 血糖值（mg/dL）
	 */
	@Property(column = "bloodGlucose")
	public String bloodGlucose;// 血糖值（mg/dL）

	/**
	 * @Fields hemoglobin : 血红蛋白
	 */
	@Property(column = "hemoglobin")
	public String hemoglobin;// 血红蛋白

	/**
	 * @Fields mmolbloodGlucose : 血糖（mmol/L）
	 */
	@Property(column = "mmolbloodGlucose")
	public String mmolbloodGlucose;// 血糖（mmol/L）
}
