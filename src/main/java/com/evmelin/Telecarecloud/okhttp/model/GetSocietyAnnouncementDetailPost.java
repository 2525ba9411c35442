package com.evmelin.Telecarecloud.okhttp.model;

/**
 * Request of api/hcGetSocietyAnnouncementDetail. No caller sets a parameter of its own; any are
 * added with putParam.
 */
public class GetSocietyAnnouncementDetailPost extends BasePost {
}
