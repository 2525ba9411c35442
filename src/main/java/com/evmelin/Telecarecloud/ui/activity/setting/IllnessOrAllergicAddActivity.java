/*
 * onCreate reads the extras and fills the form, and clicks trigger either save or delete. Each
 * runs its request on a Task and passes the reply to reply, which posts one message to mHandler.
 * On the main thread the handler hides the loading view and then either finishes with the result
 * or shows the error. Delete is visible only in edit mode.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.DeleteHealthRecorddataPost;
import com.evmelin.Telecarecloud.okhttp.model.ModifyHealthdataPost;
import com.evmelin.Telecarecloud.okhttp.model.UploadHealthdataPost;
import com.evmelin.Telecarecloud.thread.Task;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;

/**
 * Adds ("from" = "add") or edits and deletes ("from" = "edit", with "data", "recordTime" and
 * "id") one past illness ("type" 0, record type 19) or allergic drug ("type" 1, record type 20).
 * After the server accepts, it returns RESULT_OK with "addreturn" true so the list reloads from
 * page 1.
 */
public class IllnessOrAllergicAddActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Message codes sent from reply to mHandler; SAVE_SUCCESS is used for both a successful save
	 * and a successful delete.
	 */
	private static final int SAVE_SUCCESS = 1;
	private static final int SHOW_TOAST_MESSAGE = 2;

	private EditText etContent;
	private TextView tvRecordTime, tvSave, tvDelete;
	private int type;
	/**
	 * True only when "from" is exactly "edit"; any other value, or none, is add mode.
	 */
	private boolean isEdit;
	private String recordId;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			disLoading();
			switch (msg.what) {
			case SAVE_SUCCESS:
				Intent intent = new Intent();
				intent.putExtra("addreturn", true);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case SHOW_TOAST_MESSAGE:
				Utils.showToast(IllnessOrAllergicAddActivity.this, String.valueOf(msg.obj));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illness_or_allergic_add);
		Intent intent = getIntent();
		// With no "type" extra the default 0 is used, which treats the record as an illness.
		type = intent.getIntExtra("type", 0);
		isEdit = "edit".equals(intent.getStringExtra("from"));
		recordId = intent.getStringExtra("id");
		setTitle(getString(type == 0 ? R.string.old_illness_case : R.string.allergic_drug));

		etContent = (EditText) findViewById(R.id.etContent);
		tvRecordTime = (TextView) findViewById(R.id.tvRecordTime);
		tvSave = (TextView) findViewById(R.id.tvSave);
		tvDelete = (TextView) findViewById(R.id.tvDelete);
		tvSave.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		if (isEdit) {
			etContent.setText(intent.getStringExtra("data"));
			tvRecordTime.setText(intent.getStringExtra("recordTime"));
			tvDelete.setVisibility(View.VISIBLE);
		} else {
			tvRecordTime.setVisibility(View.GONE);
			tvDelete.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.tvSave:
			// Trimmed before the empty check, so whitespace alone is rejected, and the trimmed
			// text is what gets sent.
			String content = etContent.getText().toString().trim();
			if (StringUtil.isEmpty(content)) {
				Utils.showToast(this, getString(R.string.illness_content_empty));
				return;
			}
			save(content);
			break;
		case R.id.tvDelete:
			delete();
			break;
		}
	}

	private void save(final String content) {
		showLoading();
		new Task() {
			@Override
			public void onRun() {
				try {
					BaseReturn ret;
					// An edit sends only uid, recordId and the new text, so the record keeps its
					// type and original record time.
					if (isEdit) {
						ModifyHealthdataPost post = new ModifyHealthdataPost();
						post.putParam("uid", User.getInstance().getUid());
						post.putParam("recordId", recordId);
						post.putParam("data", content);
						ret = HttpUtils.modifyHealthdata(post);
					} else {
						UploadHealthdataPost post = new UploadHealthdataPost();
						post.putParam("uid", User.getInstance().getUid());
						// The record type is type plus 19, so type 0 sends "19" and type 1 sends
						// "20".
						post.putParam("type", "" + (type + 19));
						post.putParam("data", content);
						// A new record is stamped with the current time in epoch milliseconds.
						post.putParam("recordTime", "" + System.currentTimeMillis());
						ret = HttpUtils.uploadHealthdata(post);
					}
					reply(ret);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
					// Passing null makes reply show the connection error, and it still sends the
					// one message that hides the loading view.
					reply(null);
				}
			}
		}.execute();
	}

	private void delete() {
		showLoading();
		new Task() {
			@Override
			public void onRun() {
				// Deleting needs only the uid and the recordId that came with the edit extras.
				DeleteHealthRecorddataPost post = new DeleteHealthRecorddataPost();
				post.putParam("uid", User.getInstance().getUid());
				post.putParam("recordId", recordId);
				reply(HttpUtils.deleteHealthRecorddata(post));
			}
		}.execute();
	}

	/**
	 * Called on the Task's thread, so it only builds a message and leaves all UI work to mHandler.
	 * Success is the literal status "true"; anything else, including a null reply, becomes a
	 * toast.
	 */
	private void reply(BaseReturn ret) {
		Message msg = new Message();
		if (ret != null && "true".equals(ret.getStatus())) {
			msg.what = SAVE_SUCCESS;
		} else {
			ErrorMessageUtils.handleError(ret);
			msg.what = SHOW_TOAST_MESSAGE;
			msg.obj = ret == null ? getString(R.string.connection_error)
					: ErrorMessageUtils.getErrorMessage(this, ret.getCode(), ret.getMessage());
		}
		mHandler.sendMessage(msg);
	}
}
