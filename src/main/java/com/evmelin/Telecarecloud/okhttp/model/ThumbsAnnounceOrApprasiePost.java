/*
 * Builds a like request with five keyed parameters, each setter passing its value to putParam
 * under the key its field holds. There are no getters and no presets, so no value is put for a key
 * whose setter is never called.
 */
package com.evmelin.Telecarecloud.okhttp.model;

/**
 * 点赞上传
 *
 */
public class ThumbsAnnounceOrApprasiePost extends BasePost {
	private String uid = "uid";
	private String societyId="societyId";
	private String type="type";
	private String thumbsType="thumbsType";
	private String id="id";
	public void setUid(String uid) {
		putParam(this.uid, uid);
	}
	public void setSocietyId(String societyId) {
		putParam(this.societyId, societyId);
	}
	public void setType(String type) {
		putParam(this.type, type);
	}
	public void setThumbsType(String thumbsType) {
		putParam(this.thumbsType, thumbsType);
	}
	public void setId(String id) {
		putParam(this.id, id);
	}


}
