/*
 * Constant holder for a content-provider style schema. The shared AUTHORITY is joined into each
 * nested table's CONTENT_URI, and each table class pairs a table name and column-name strings with
 * directory and single-item MIME types built from ContentResolver's cursor base types. Each nested
 * class also inherits the _ID and _COUNT column names from BaseColumns. The tables share no state
 * beyond AUTHORITY, so changing it moves every URI at once.
 */
package com.evmelin.Telecarecloud.database;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class DataStore {
	public static final String AUTHORITY = "com.evmelin.Telecarecloud";

	public static class UserTable implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/user");

		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/vnd.hc.user";

		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/vnd.hc.user";

		public static final String TABLE_NAME = "user";

		public static final String USER_ID = "uid";

		public static final String USER_ACCOUNT = "account";

		public static final String USER_PASSWORD = "password";

		/**
		 * The strings "type" and "state" are also used as column names in ActivityTable and
		 * UserInfoTable, so only the table name keeps them apart in a query.
		 */
		public static final String USER_TYPE = "type";

		public static final String USER_STATE = "state";
	}

	public static class ActivityTable implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/activity");

		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/vnd.hc.activity";

		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/vnd.hc.activity";

		public static final String TABLE_NAME = "activity";

		public static final String ACT_ID = "aid";

		public static final String ACT_STATE = "state";

		public static final String ACT_TYPE = "type";

		public static final String ACT_DESCRIBE = "describe";

		public static final String ACT_PLACE = "place";

		public static final String ACT_TEXT = "text";

		public static final String ACT_PHOTO = "photo";

		public static final String ACT_PRAISE = "praise";

		public static final String ACT_COMMENT = "comment";
	}

	public static class UserInfoTable implements BaseColumns {

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/info");

		/**
		 * Unlike the other two tables, these MIME types use the vnd.chili prefix rather than
		 * vnd.hc.
		 */
		public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE
				+ "/vnd.chili.info";

		public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE
				+ "/vnd.chili.info";

		public static final String TABLE_NAME = "info";

		public static final String USER_ID = "uid";

		public static final String USER_NAME = "name";

		public static final String USER_TYPE = "type";

		public static final String USER_PHONE = "phone";

		public static final String USER_EMAIL = "email";

		public static final String USER_GENDER = "gender";

		public static final String USER_BIRTHDAY = "birthday";

		public static final String USER_STATE = "state";

		public static final String USER_AVATAR = "avatar";

		public static final String USER_REALNAME = "realname";

		public static final String LAST_TIME = "last";

		/**
		 * Holds the same string as LAST_TIME, so both constants address the one column "last".
		 */
		public static final String DATE_TIME = "last";

		/**
		 * Holds the same string as USER_NAME, so reads and writes through either constant hit the
		 * one column "name".
		 */
		public static final String NICK_NAME = "name";

		public static final String CONTECT_PHONE = "contentphone";

		public static final String CONTECT_NAME = "contentname";

		public static final String USER_TIMEZONE = "timezone";

		public static final String USER_WEIGHT = "weight";

		public static final String USER_HEIGHT = "height";

		public static final String USER_SLEEP = "sleep";

		public static final String USER_SPORT = "sport";

		public static final String MAIN_USER_INDEX = "main_user_index";

		public static final String USER_ISSTEP = "issetup";

		public static final String TARGET_WEIGHT = "target_weight";

		public static final String USER_SPORTLEVEL = "sportlevel";

		public static final String USER_AGE = "age";

		public static final String USER_PHONE_STATE = "phone_state";

		public static final String USER_EMAIL_STATE = "email_state";
	}

}
