package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Parameters of api/UpdateQuestionnaire.
 */
public class UpdateQuestionnairePost extends BasePost {
}
