/*
 * Holds one entry of a message list as plain String properties, with no logic beyond getters and
 * setters. A shared core of id, title, content, read, privacy and collect flags, time and type
 * comes first. After it come groups of properties that only some kinds of message fill: family,
 * society, exception, plan, sleep report, questionnaire and join data. Every field starts as null
 * and stays null unless a setter or a field-by-field mapper writes it, so readers must check for
 * null.
 */
package com.evmelin.Telecarecloud.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field changes it, and instances serialized earlier can then no longer be read back.
 */
@SuppressWarnings("serial")
public class NewMessageList implements Serializable {
	private String messageId;
	private String title;
	private String content;
	/**
	 * isRead, isPrivacy and iscollect are flags held as text rather than booleans, so any check
	 * must compare strings, and null means the flag was never set.
	 */
	private String isRead;
	private String isPrivacy;
	private String iscollect;
	/**
	 * Kept as unparsed text with no date format imposed here, so sorting or comparing times must
	 * be done by the caller after parsing.
	 */
	private String time;
	/**
	 * type is free text, and nothing in this class ties its value to which optional groups below
	 * are set, so any optional field may be null for any type.
	 */
	private String type;

	// family@查询消息列表加的字段
	private String familyId;
	private String uidFamily;
	private String familyHandle;

	// society
	private String societyId;
	private String societyName;
	private String userId;
	private String societyHandle;
	private String nickName;// 用户昵称

	// society@我的消息
	private String applyUserId;// 申请加家庭userID

	private String newlyCreatedName;// 自建计划名称

	// 异常关注
	private String exceptionId;
	private String exceptionNickname;
	private String exceptionName;
	/**
	 * The field, its getter and its setter all use the spelling exxception, unlike the other
	 * exception fields, so code that binds by name must use this spelling.
	 */
	private String exxceptionAvatar;
	private String exceptionTime;

	// 加入主路径计划
	private String mainPlanId;
	private String ifjoinThisPlanId;

	/**
	 * Named with a capital P, unlike every other field here; getPhone and setPhone are its only
	 * accessors.
	 */
	private String Phone;
	
	// 睡眠报告
	private String haveAssessment;
	private String reportTime;
	private String planHandle;
	
	// 签约问卷
	private String checksReportId;
	private String haveSign;
	private String signquestionnaire;
	// 加入社群
	private String joinState;
	private String ifSleepAdviceDelete;

	/**
	 * Every accessor below simply reads or writes its field with no copying, trimming or
	 * validation, so null and empty strings pass through unchanged.
	 */
	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsPrivacy() {
		return isPrivacy;
	}

	public void setIsPrivacy(String isPrivacy) {
		this.isPrivacy = isPrivacy;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFamilyId() {
		return familyId;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public String getUidFamily() {
		return uidFamily;
	}

	public void setUidFamily(String uidFamily) {
		this.uidFamily = uidFamily;
	}

	public String getFamilyHandle() {
		return familyHandle;
	}

	public void setFamilyHandle(String familyHandle) {
		this.familyHandle = familyHandle;
	}

	public String getSocietyId() {
		return societyId;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSocietyHandle() {
		return societyHandle;
	}

	public void setSocietyHandle(String societyHandle) {
		this.societyHandle = societyHandle;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getExceptionId() {
		return exceptionId;
	}

	public void setExceptionId(String exceptionId) {
		this.exceptionId = exceptionId;
	}

	public String getExceptionNickname() {
		return exceptionNickname;
	}

	public void setExceptionNickname(String exceptionNickname) {
		this.exceptionNickname = exceptionNickname;
	}

	public String getExceptionName() {
		return exceptionName;
	}

	public void setExceptionName(String exceptionName) {
		this.exceptionName = exceptionName;
	}

	public String getExxceptionAvatar() {
		return exxceptionAvatar;
	}

	public void setExxceptionAvatar(String exxceptionAvatar) {
		this.exxceptionAvatar = exxceptionAvatar;
	}

	public String getExceptionTime() {
		return exceptionTime;
	}

	public void setExceptionTime(String exceptionTime) {
		this.exceptionTime = exceptionTime;
	}

	public String getMainPlanId() {
		return mainPlanId;
	}

	public void setMainPlanId(String mainPlanId) {
		this.mainPlanId = mainPlanId;
	}

	public String getIfjoinThisPlanId() {
		return ifjoinThisPlanId;
	}

	public void setIfjoinThisPlanId(String ifjoinThisPlanId) {
		this.ifjoinThisPlanId = ifjoinThisPlanId;
	}

	public String getNewlyCreatedName() {
		return newlyCreatedName;
	}

	public void setNewlyCreatedName(String newlyCreatedName) {
		this.newlyCreatedName = newlyCreatedName;
	}

	public String getPhone() {
		return Phone;
	}

	/**
	 * Assigns the capitalised field directly. If the parameter were renamed to Phone it would
	 * shadow the field, and the assignment would then do nothing.
	 */
	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getHaveAssessment() {
		return haveAssessment;
	}

	public void setHaveAssessment(String haveAssessment) {
		this.haveAssessment = haveAssessment;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getPlanHandle() {
		return planHandle;
	}

	public void setPlanHandle(String planHandle) {
		this.planHandle = planHandle;
	}

	public String getChecksReportId() {
		return checksReportId;
	}

	public void setChecksReportId(String checksReportId) {
		this.checksReportId = checksReportId;
	}

	public String getHaveSign() {
		return haveSign;
	}

	public void setHaveSign(String haveSign) {
		this.haveSign = haveSign;
	}

	public String getSignquestionnaire() {
		return signquestionnaire;
	}

	public void setSignquestionnaire(String signquestionnaire) {
		this.signquestionnaire = signquestionnaire;
	}

	public String getSocietyName() {
		return societyName;
	}

	public void setSocietyName(String societyName) {
		this.societyName = societyName;
	}

	public String getJoinState() {
		return joinState;
	}

	public void setJoinState(String joinState) {
		this.joinState = joinState;
	}

	public String getIfSleepAdviceDelete() {
		return ifSleepAdviceDelete;
	}

	public void setIfSleepAdviceDelete(String ifSleepAdviceDelete) {
		this.ifSleepAdviceDelete = ifSleepAdviceDelete;
	}
}
