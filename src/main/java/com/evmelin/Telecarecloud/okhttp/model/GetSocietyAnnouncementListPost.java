package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetSocietyAnnouncementList, api/hcGetSocietyAppraiseList. No caller sets a
 * parameter of its own; any are added with putParam.
 */
public class GetSocietyAnnouncementListPost extends BasePost {
}
