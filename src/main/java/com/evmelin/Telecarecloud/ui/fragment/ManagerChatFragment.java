/*
 * Shows the paged list of private messages for the current chat society, loaded from the server
 * ten at a time into an XListView through ManagerChatAdapter, with pull-to-refresh and load-more.
 * getDataList is the one loader: init, onResume, the pull gestures and the delete and read actions
 * set page and isRefresh and then call it. The isLoading and reloadPending flags keep one list
 * request in flight and queue one reload behind it. An edit mode lets the user pick rows, or all
 * rows, and send them to the server to be deleted or marked read, after which the list reloads
 * from page one.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.BaseReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetMemberPrivateMessageListReturn;
import com.evmelin.Telecarecloud.okhttp.model.hcGetMemberPrivateMessageListReturn.DataListDTO;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.ui.adapter.ManagerChatAdapter;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView;
import com.evmelin.Telecarecloud.ui.pullrefresh.XListView.IXListViewListener;
import com.evmelin.Telecarecloud.ui.view.FitTextView;
import com.evmelin.Telecarecloud.utils.ChatHelperUtils;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.ErrorMessageUtils;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.NetworkUtil;
import com.evmelin.Telecarecloud.utils.Utils;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表
 * 
 */
public class ManagerChatFragment extends Fragment implements OnClickListener{
	private final String TAG = ManagerChatFragment.class.getSimpleName();
	private View rootView;
	private ImageView imgBack;
	private TextView tvTitle;
	private XListView listView;
	private LinearLayout emptyLayout;
	private ManagerChatAdapter adapter;
	private List<DataListDTO> list;
	private FitTextView tvEdit;
	/**
	 * 1-based page number sent to the server; raised before a load-more and lowered again when
	 * that page fails or comes back empty, so the next load-more asks for the same page.
	 */
	private int page = 1;
	private hcGetMemberPrivateMessageListReturn hcGetMemberPrivateMessageListReturn;
	/**
	 * Rows requested per page, sent as count; a shorter reply does not turn off load-more, which
	 * stays enabled.
	 */
	private final int limit = 10;
	/**
	 * Tells the shared callback whether the reply replaces the list (refresh, page 1) or is
	 * appended to it (load-more).
	 */
	private boolean isRefresh = false;
	/**
	 * Set while a list request is in flight; getDataList returns early while it is true, so this
	 * loader never starts a second list request on top of a running one.
	 */
	private boolean isLoading = false;
	/**
	 * Set when a refresh is asked for during an in-flight request; the finishing callback then
	 * discards that reply and starts the page-1 load instead.
	 */
	private boolean reloadPending = false;
	private RelativeLayout contentLayout;
	private Dialog mProgressDialog;
	private static final int SHOW_PROGRESS_DIALOG = 101;
	private static final int DISMISS_PROGRESS_DIALOG = 102;
	private Dialog mProgressDialogLoading;
	private boolean isEdit = false;
	private FitTextView tvChooseAll;
	private LinearLayout llButton;
	private TextView tvDelete;
	private BaseReturn mBaseReturn;
	/**
	 * Sent as ifallchoose; when true, memberIds carries adapter.getUnselected() rather than
	 * getSelected().
	 */
	private boolean mIfAllChoosel = false;
	private TextView tvRead;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A rootView kept from an earlier creation is detached from its old parent before a new
		// layout is inflated and every view field is rebound in init.
		if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
            	parent.removeView(rootView);
            }
        }

		rootView = inflater.inflate(R.layout.layout_manager_list_fragment, container, false);

		init(rootView);
		return rootView;
	}

	private void init(View rootView) {
		imgBack = (ImageView) rootView.findViewById(R.id.ib_back);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		listView = (XListView) rootView.findViewById(R.id.warn_list);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
		tvChooseAll = (FitTextView) rootView.findViewById(R.id.tvChooseAll);
		tvEdit = (FitTextView) rootView.findViewById(R.id.tvEdit);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);
		llButton = (LinearLayout) rootView.findViewById(R.id.llButton);
		tvDelete = (TextView) rootView.findViewById(R.id.tvDelete);
		tvRead = (TextView) rootView.findViewById(R.id.tvRead);

		tvTitle.setText(getString(R.string.manager_chat));
		tvEdit.setText(getString(R.string.edit));
		// The adapter shares this list, so later clear and addAll calls followed by
		// notifyDataSetChanged change what the list view shows.
		list = new ArrayList<DataListDTO>();
		adapter = new ManagerChatAdapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new IXListViewListener() {
			@Override
			public void onRefresh() {
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					emptyLayout.setVisibility(View.VISIBLE);
					contentLayout.setVisibility(View.GONE);
					Utils.showToast(getActivity(), getString(R.string.no_net_warn));
				} else {
					// A refresh during an in-flight request cannot start at once: the spinner is
					// stopped, reloadPending is set, and the getDataList call below returns at its
					// isLoading guard. The running request's callback then starts the page-1 load.
					if (isLoading) {
						listView.stopRefresh();
						reloadPending = true;
					}

					isRefresh = true;
					page = 1;
					getDataList();
				}
			}

			@Override
			public void onLoadMore() {
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					Utils.showToast(getActivity(), getString(R.string.no_net_warn));
				} else {

					// Load-more during an in-flight request is dropped rather than queued, so page
					// is left unchanged.
					if (isLoading) {
						listView.stopLoadMore();
						return;
					}
					isRefresh = false;
					page++;
					getDataList();
				}
			}
		});
		
		mProgressDialog = Utils.getProgressDialog(getActivity(), getString(R.string.module_refreshing));
		
		imgBack.setOnClickListener(this);
		tvEdit.setOnClickListener(this);
		tvChooseAll.setOnClickListener(this);
		tvDelete.setOnClickListener(this);
		tvRead.setOnClickListener(this);

		// First load on creation; onResume also asks for page 1, and if this request has not
		// finished by then, that call stops at the isLoading guard.
		getDataList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 each time the fragment comes back into view, replacing any pages
		// that were appended.
		isRefresh = true;
		page = 1;
		getDataList();
	}
	
	private void getDataList() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			Utils.showToast(getActivity(), getString(R.string.no_net_warn));
			return;
		}

		if (isLoading) {
			return;
		}
		isLoading = true;
		// Cleared so the callback can tell a thrown request (still null) from a server reply.
		hcGetMemberPrivateMessageListReturn = null;
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
			// Starts the spinner animation inside the progress dialog's layout; a missing resource
			// only prints the stack trace.
			try {
				ImageView iv = (ImageView) mProgressDialog.findViewById(R.id.load_image);
				Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_animation);
				iv.startAnimation(animation);
			} catch (NotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// onRun builds and sends the request; onUiRun reads the reply from the shared field and
		// updates the list, page and the empty and content layouts.
		new UiTask() {
			@Override
			public void onRun() {
				try {
					BasePost basePost1 = new BasePost();
					basePost1.putParam("uid", User.getInstance().getUid());
					basePost1.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
					basePost1.putParam("page", String.valueOf(page));
					basePost1.putParam("count", String.valueOf(limit));
					basePost1.putParam("language", Utils.getLanguage());
					basePost1.putParam("language_new", Utils.getNewLanguage());
					hcGetMemberPrivateMessageListReturn = HttpUtils.hcGetMemberPrivateMessageList(basePost1);
				} catch (Exception e) {
					// Any exception leaves the reply null, which onUiRun handles like a failed
					// page.
					Log.e("exception", Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				isLoading = false;
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				// A reload was queued during this request: its reply is ignored, and getDataList
				// now runs with the page 1 and isRefresh values set by whoever queued it.
				if (reloadPending) {
					reloadPending = false;
					listView.stopLoadMore();
					getDataList();
					return;
				}

				// No reply: a failed refresh shows the empty layout, and a failed load-more rolls
				// page back. For example, page 4 fails and page returns to 3, so the next
				// load-more retries 4.
				if (hcGetMemberPrivateMessageListReturn == null) {
					if (isRefresh) {
						listView.stopRefresh();
						if (emptyLayout.getVisibility() == View.GONE
								&& contentLayout.getVisibility() == View.VISIBLE) {
							emptyLayout.setVisibility(View.VISIBLE);
							contentLayout.setVisibility(View.GONE);
						}
					} else {
						listView.stopLoadMore();
						page--;
					}
					return;
				}

				if (hcGetMemberPrivateMessageListReturn.isSuccessful()) {
					if (hcGetMemberPrivateMessageListReturn.getDataList().size() == 0) {
						// An empty first page while content is showing switches to the empty
						// layout and returns. If the empty layout is already visible, control
						// falls through to the common path below, which clears the list the same
						// way.
						if (isRefresh) {
							if (emptyLayout.getVisibility() == View.GONE
									&& contentLayout.getVisibility() == View.VISIBLE) {
								emptyLayout.setVisibility(View.VISIBLE);
								contentLayout.setVisibility(View.GONE);
								// Stops the refresh and clears the old rows before returning.
								listView.stopRefresh();
								list.clear();
								adapter.clearChoose();
								adapter.notifyDataSetChanged();
								return;
							}
						}
					}

					// A short page keeps its rows; only a zero-row load-more moves page back, so
					// loading past the end keeps asking for the same page number.
					if (hcGetMemberPrivateMessageListReturn.getDataList().size() < limit) {
						if (hcGetMemberPrivateMessageListReturn.getDataList().size() == 0
								&& !isRefresh) {
							page--;
						}
					}
					// A refresh replaces the rows and the adapter's choice state. A load-more
					// appends, and addChoose grows the choice state by the number of new rows so
					// it stays aligned with list.
					if (isRefresh) {
						listView.stopRefresh();
						list.clear();
						adapter.clearChoose();
					} else {
						listView.stopLoadMore();
					}
					
					list.addAll(hcGetMemberPrivateMessageListReturn.getDataList());
					adapter.addChoose(hcGetMemberPrivateMessageListReturn.getDataList().size());
					adapter.notifyDataSetChanged();
					// Swaps between the empty and content layouts only when the other one is
					// showing, so repeated calls leave the state unchanged.
					if (list.size() == 0) {
						if (emptyLayout.getVisibility() == View.GONE 
								&& contentLayout.getVisibility() == View.VISIBLE) {
							emptyLayout.setVisibility(View.VISIBLE);
							contentLayout.setVisibility(View.GONE);
						}
					} else {
						if (emptyLayout.getVisibility() == View.VISIBLE 
								&& contentLayout.getVisibility() == View.GONE) {
							emptyLayout.setVisibility(View.GONE);
							contentLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// A failure reported by the server is handled like a missing reply: a refresh
					// shows the empty layout, and a load-more rolls page back.
					if (isRefresh) {
						listView.stopRefresh();
						if (emptyLayout.getVisibility() == View.GONE
								&& contentLayout.getVisibility() == View.VISIBLE) {
							emptyLayout.setVisibility(View.VISIBLE);
							contentLayout.setVisibility(View.GONE);
						}
					} else {
						listView.stopLoadMore();
						page--;
					}
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		// Taps that come too soon after the previous one are ignored for every button.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		
		switch(v.getId()) {
		case R.id.ib_back: {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
		}
			break;
		case R.id.tvChooseAll: {
			// Toggles select-all using both the adapter's flag and whether every row is actually
			// chosen. For example, flag off and not all chosen turns the flag on and pull refresh
			// off; flag on and all chosen turns the flag off and pull refresh back on.
			if (adapter.getIfAllChoose()) {
				if (adapter.isActualAllChoose()) {
					mIfAllChoosel = false;
					adapter.setIfAllChoose(false);
					listView.setPullRefreshEnable(true);
				} else {
					mIfAllChoosel = true;
					adapter.setIfAllChoose(true);
				}
			} else {
				if (adapter.isActualAllChoose()) {
					mIfAllChoosel = false;
					adapter.setIfAllChoose(false);
				} else {
					mIfAllChoosel = true;
					adapter.setIfAllChoose(true);
					listView.setPullRefreshEnable(false);
				}
			}
		}
			break;
		case R.id.tvEdit: {
			// Edit mode can only be entered when the list has rows; leaving it goes through
			// resetEdit, and either way the select-all flag is cleared.
			if (adapter != null && adapter.getCount() > 0) {
				if (isEdit) {
					resetEdit();
				} else {
					isEdit = true;
					tvEdit.setText(getString(R.string.dialog_cancle));
					llButton.setVisibility(View.VISIBLE);
					imgBack.setVisibility(View.GONE);
					tvChooseAll.setVisibility(View.VISIBLE);
				}
				mIfAllChoosel = false;
				adapter.setEditStauts(isEdit);
			}
		}
			break;
		case R.id.tvDelete: {
			if (!Utils.getNetWorkStatus(getActivity())) {
				Utils.showToast(getActivity(), getString(R.string.connection_error));
				return;
			}
			
			if (adapter.getSelectedCount() == 0) {
				Utils.showToast(getActivity(), getString(R.string.messsge_please_choice));
				return;
			}
			

			// Deletion runs only after the user confirms in the dialog.
			DialogUtils.showComplexChoiceDialog(getActivity(), null,
					getString(R.string.delete_chat_data_warn),
					getString(R.string.dialog_ok), getString(R.string.dialog_cancle),
					new MyDialogClickInterface() {
						@Override
						public void onClick() {
							delete();
						}
					});
			
		}
			break;
		case R.id.tvRead: {
			if (!Utils.getNetWorkStatus(getActivity())) {
				Utils.showToast(getActivity(), getString(R.string.connection_error));
				return;
			}
			
			if (adapter.getSelectedCount() == 0) {
				Utils.showToast(getActivity(), getString(R.string.messsge_please_choice));
				return;
			}
			read();
		}
			break;
		}
	}
	
	/**
	 * Returns the screen to browsing: shows the back button, hides the edit buttons and
	 * select-all, turns pull refresh back on and clears the select-all flag.
	 */
	private void resetEdit() {
		isEdit = false;
		tvEdit.setText(getString(R.string.edit));
		llButton.setVisibility(View.GONE);
		imgBack.setVisibility(View.VISIBLE);
		tvChooseAll.setVisibility(View.GONE);
		listView.setPullRefreshEnable(true);
		mIfAllChoosel = false;
		adapter.setEditStauts(false);
	}
	
	/**
	 * 删除聊天室留言
	 */
	private void delete() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), getString(R.string.no_net_warn));
			return;
		}

		// Cleared so that a thrown request leaves it null; onUiRun then returns without reloading
		// or leaving edit mode.
		mBaseReturn = null;

		new UiTask() {
			@Override
			public void onRun() {
				try {
					BasePost basePost1 = new BasePost();
					basePost1.putParam("uid", User.getInstance().getUid());
					basePost1.putParam("ifallchoose", mIfAllChoosel ? "1" : "0");
					basePost1.putParam("memberIds", mIfAllChoosel ? adapter.getUnselected() : adapter.getSelected());
					basePost1.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
					// delete sends type "0" and read sends "1"; the other parameters are the same
					// in both.
					basePost1.putParam("type", "0");
					mBaseReturn = HttpUtils.hcMemberPrivateMessageEditor(basePost1);
					ErrorMessageUtils.handleError(mBaseReturn);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				if (mBaseReturn == null) {
					return;
				}
				if (mBaseReturn.isSuccessful()) {
					// After a successful change the list reloads from page 1; if a list request is
					// in flight, the reload is queued through reloadPending the same way a pull
					// refresh is.
					if (isLoading) {
						listView.stopRefresh();
						reloadPending = true;
					}
					isRefresh = true;
					page = 1;
					getDataList();
				}

				// Edit mode ends whenever a reply arrived, whether or not the server reported
				// success.
				resetEdit();
			}
		}.execute();
	
	}
	
	/**
	 * 已阅读
	 */
	private void read() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			Utils.showToast(getActivity(), getString(R.string.no_net_warn));
			return;
		}

		// Same flow as delete except for the type parameter: a thrown request leaves edit mode on,
		// and a server-reported failure ends edit mode without reloading.
		mBaseReturn = null;

		new UiTask() {
			@Override
			public void onRun() {
				try {
					BasePost basePost1 = new BasePost();
					basePost1.putParam("uid", User.getInstance().getUid());
					basePost1.putParam("ifallchoose", mIfAllChoosel ? "1" : "0");
					basePost1.putParam("memberIds", mIfAllChoosel ? adapter.getUnselected() : adapter.getSelected());
					basePost1.putParam("societyId", ChatHelperUtils.getChatObject().getMainsocietyId());
					basePost1.putParam("type", "1");
					mBaseReturn = HttpUtils.hcMemberPrivateMessageEditor(basePost1);
					ErrorMessageUtils.handleError(mBaseReturn);
				} catch (Exception e) {
					Log.e("exception", Log.getStackTraceString(e));
				}
			}

			@Override
			public void onUiRun() {
				if (mBaseReturn == null) {
					return;
				}
				if (mBaseReturn.isSuccessful()) {
					if (isLoading) {
						listView.stopRefresh();
						reloadPending = true;
					}
					isRefresh = true;
					page = 1;
					getDataList();
				}

				resetEdit();
			}
		}.execute();
	
	}
}
