package com.evmelin.Telecarecloud.db.model;

import android.net.Uri;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "LocalSportSleepStateTable")
public class LocalSportSleepStateTable {

	/**
	 * Content URI under authority com.evmelin.Telecarecloud, path localsportsleepstate; the two
	 * MIME types below follow Android's dir and item forms, for many rows and for one row.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.evmelin.Telecarecloud/localsportsleepstate");

	/**
	 * Despite its name, TABLE_NAME is an instance field mapped to column "localsportsleepstate",
	 * not a constant.
	 */
	@Property(column = "localsportsleepstate")
	public String TABLE_NAME;
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.chili.localsportsleepstate";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.chili.localsportsleepstate";

	@Id
	private int id;

	@Property(column = "file_path")
	public String file_path;

	/**
	 * User ID
	 */
	@Property(column = "user_id")
	public String user_id;

	/**
	 * Date
	 */
	@Property(column = "date")
	public String date;

	@Property(column = "is_vistior")
	public String is_vistior;

	public static final String USER_ID = "user_id";

	public static final String DATE = "date";

	public static final String DATE_CREATE = "date_create";

	public static final String DATE_UPLOAD = "date_upload";

	public static final String DATE_DOWNLOAD = "date_download";

	/**
	 * The constant name is spelled "VISITOR", but its value is the column name "is_vistior", which
	 * must stay as it is.
	 */
	public static final String IS_VISITOR = "is_vistior";

	public static final String UPLOAD_STATE = "upload_state";

	public static final String DOWNLOAD_STATE = "download_state";

	public static final String File_PATH = "file_path";
	/**
	 * Upload state
	 */
	@Property(column = "upload_state")
	public String upload_state = "0";

	/**
	 * Download state
	 */
	@Property(column = "download_state")
	public String download_state = "0";
	/**
	 * Created date
	 */
	@Property(column = "date_create")
	public String date_create;

	/**
	 * Upload date
	 */
	@Property(column = "date_upload")
	public String date_upload;

	/**
	 * Download date
	 */
	@Property(column = "date_download")
	public String date_download;

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
}
