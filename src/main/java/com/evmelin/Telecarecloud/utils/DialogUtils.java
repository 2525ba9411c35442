/*
 * Builds and shows the app's custom dialogs from static factory methods. Each factory inflates a
 * layout and fills its title, message and button labels, using string-resource defaults when an
 * argument is null or empty. It then wires click listeners that dismiss the dialog and call the
 * caller's callback, and usually shows a non-cancelable Dialog styled R.style.loading_dialog.
 * Static fields are shared across calls: context, mTitleView, mTitle2 and mTitle3 with handler and
 * its runnables drive delayed title changes in progress dialogs, while status, curType and adapter
 * hold the scene chosen in the sync-scene dialogs. Most factories catch any Exception and only log
 * it. Several return an unshown Dialog that the caller must show.
 */
package com.evmelin.Telecarecloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.adapter.SyncSceneDialogAdapter;
import com.evmelin.Telecarecloud.ble.MioUtils.MioBaseUtil;
import com.evmelin.Telecarecloud.okhttp.model.AbnormalDataRemindPostData;
import com.evmelin.Telecarecloud.okhttp.model.GetMainAbnormalDataRemindReturn;
import com.evmelin.Telecarecloud.ui.activity.ble.help.BPHelpActivity;
import com.evmelin.Telecarecloud.ui.activity.ble.help.CholesterolHelpActivity;
import com.evmelin.Telecarecloud.ui.activity.ble.help.DeviceHelpDetailActivity;
import com.evmelin.Telecarecloud.ui.activity.ble.help.UricAcidHelpActivity;
import com.evmelin.Telecarecloud.ui.activity.ble.help.WeightHelpActivity;
import com.evmelin.Telecarecloud.ui.activity.diary.AddDiaryActivity;
import com.evmelin.Telecarecloud.ui.activity.diary.DiaryUtils;
import com.evmelin.Telecarecloud.ui.activity.dietplan.MyHealthPlanActivity;
import com.evmelin.Telecarecloud.ui.activity.modular.DialogBean;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.CreateDialogAdapter;
import com.evmelin.Telecarecloud.ui.activity.modular.adapter.ListDialogAdapter;
import com.evmelin.Telecarecloud.ui.activity.naire.FRSIntroductionActivity;
import com.evmelin.Telecarecloud.ui.activity.setting.scan.CodeView;
import com.evmelin.Telecarecloud.ui.activity.setting.scan.ScanIDCardActivity;
import com.evmelin.Telecarecloud.ui.activity.user.MedicalSwitchUserActivity;
import com.evmelin.Telecarecloud.ui.activity.user.WebviewActivity;
import com.evmelin.Telecarecloud.ui.view.CircleImageView;
import com.evmelin.Telecarecloud.ui.view.NewGridView;
import com.evmelin.Telecarecloud.ui.view.ScrollBottomScrollView;
import com.evmelin.Telecarecloud.ui.view.ScrollBottomWebView;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterfaceNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;

/**
 * Holds only static members and is never instantiated in the code shown. Each call overwrites the
 * shared static fields, so only the most recent dialog's views and context are reachable through
 * them.
 */
public class DialogUtils {

	/**
	 * Scene codes handed to the caller of showSyncSceneDialogNew. dearOnClick maps grid positions
	 * 0 to 6 onto BEFORE_ZAOCAN, AFTER_ZAOCAN, BEFORE_ZHONGCAN, AFTER_ZHONGCAN, BEFORE_WANCAN,
	 * AFTER_WANCAN and BEFORE_SLEEP, and position 7 onto Other. QiChuang is set only by the
	 * separate button outside the grid.
	 */
	public static final String AFTER_WANCAN = "5";
	public static final String AFTER_ZAOCAN = "1";
	public static final String AFTER_ZHONGCAN = "3";
	public static final String BEFORE_MEAL = "14";
	public static final String BEFORE_SLEEP = "9";
	public static final String BEFORE_WANCAN = "4";
	public static final String BEFORE_ZAOCAN = "0";
	public static final String BEFORE_ZHONGCAN = "2";
	/**
	 * Integer codes 0 to 4, kept apart from the String scene codes above; nothing in this class
	 * compares against them.
	 */
	public static final int BloodPressure = 0;
	public static final int BloodSugar = 1;
	public static final int Cholesterol = 2;
	public static final String EIGHT_EMPTY_STOMACH = "12";
	public static final String Other = "11";
	public static final String QiChuang = "8";
	public static final String STOMACH_AFTER_TWO = "13";
	public static final int UricAcid = 3;
	public static final int Weight = 4;
	/**
	 * Replaced on every showSyncSceneDialogNew call, so it always refers to the adapter of the
	 * newest scene dialog. The listeners in that dialog read this field when clicked, not a copy
	 * taken at creation.
	 */
	public static SyncSceneDialogAdapter adapter;
	
	/**
	 * Created when the class is first loaded, with the no-argument constructor, so it posts to the
	 * Looper of that loading thread. The class must therefore first be touched on a thread that
	 * has a Looper, normally the main thread, and the title runnables then run on that thread.
	 */
	static final Handler handler = new Handler();
	
	/**
	 * Title view of the latest progress dialog, set by showBloodPressureDialog, the search and
	 * sync dialogs and showBS02. Delayed runnables write to whichever view is stored here when
	 * they fire, not to the view of the dialog that posted them.
	 */
	private static TextView mTitleView;
	/**
	 * Second and third title texts for the search dialogs, stored for runnable1 and runnable2.
	 * They are set before the runnables are posted, so a later search dialog replaces the text of
	 * any runnable still pending.
	 */
	private static String mTitle2;
	private static String mTitle3;
	/**
	 * Last context passed to a factory that assigns it. Help-screen listeners, the scene dialogs
	 * and dearOnClick read it at click time. If another factory reassigns it before the click, the
	 * newer context is used.
	 */
	private static Context context;
	
	/**
	 * Replaces the title with mTitle2. If mTitleView is still null or setText fails, the exception
	 * is caught and logged instead of crashing the handler thread.
	 */
	static Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			try {
				mTitleView.setText(mTitle2);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				Log.d("exception...");
			}
		}
	};

	/**
	 * Same as runnable1 but shows mTitle3. It is scheduled after runnable1, so it shows last
	 * unless it is removed first.
	 */
	static Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			try {
				mTitleView.setText(mTitle3);
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
				Log.d("exception...");
			}
		}
	};

	static Runnable runnable3 = new Runnable() {
		@Override
		public void run() {

		}
	};

	/**
	 * 显示一个对话框
	 */
	public static void showSingleChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPositive) {
		// Void overload with no callback. It discards the returned Dialog, so the caller cannot
		// dismiss it from code.
		showSingleChoiceDialog(mContext, strTitle, strMessage, strPositive, null);
	}
	public static Dialog showSingleChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPositive,MyDialogClickInterface mdci) {
		// Passes null as the close callback, so tapping the close icon only dismisses.
		return showSingleChoiceDialog(mContext, strTitle, strMessage, strPositive, mdci,null);
	}
	
	/**
	 * 显示一个对话框
	 */
	public static void showSingleChoiceDialogByContentCanSlide(Context mContext, String strTitle,
															   String strMessage, String strPositive) {
		// Passes null for both callbacks; the buttons then only dismiss.
		showSingleChoiceDialogByContentCanSlide(mContext, strTitle, strMessage, strPositive, null,null);
	}
	public static Dialog showSingleChoiceDialogByContentCanSlide(Context mContext, String strTitle,
																 String strMessage, String strPositive, final MyDialogClickInterface mClickListener,
																 final MyDialogClickInterface mClickClose) {
		// Created before the try block, so the method returns a non-null Dialog even when
		// inflation or setup throws. In that case the dialog is never shown.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_dialog_content_can_slide, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);

			mMessageView.setText(strMessage);
			// With no title the message carries the heading role: it becomes 20dip and gets
			// padding of 30 and 40 raw pixels, since setPadding takes pixels and not dip. The
			// separator is hidden in both branches.
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
				line.setVisibility(View.GONE);
			}

			// An empty label falls back to R.string.dialog_confirm_text, so the button is never
			// blank.
			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			// The close callback runs before dismiss, so it still sees the dialog as showing.
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			// Dismiss comes before the callback here, so a callback that opens another dialog does
			// not have it stacked over this one.
			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			// Not cancelable: back and outside taps are ignored, so only the icon or the button
			// close it.
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return mDialog;
	}
	/**
	 * Sizes the window to 85% of the given width, e.g. 1080 gives (int)(1080*0.85) = 918. It has
	 * no try block, so inflation or cast errors reach the caller. Items are supplied through
	 * CreateDialogAdapter.setNewData after the adapter is attached.
	 */
	public static Dialog showListDialog(Context mContext,int width, String strTitle,
										List<DialogBean> dialogBeans){
		final Dialog mDialog=new Dialog(mContext,R.style.loading_dialog);
		LayoutInflater lf=LayoutInflater.from(mContext);
		View view=lf.inflate(R.layout.show_list_dialog,null);
		TextView title=(TextView)view.findViewById(R.id.title);
		TextView tvSure=(TextView)view.findViewById(R.id.tvSure);
		RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
		title.setText(strTitle);
		CreateDialogAdapter adapter=new CreateDialogAdapter();
		LinearLayoutManager lm=new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);
		adapter.setNewData(dialogBeans);
		tvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.show();
		// The window attributes are changed after show(), because the window has its final layout
		// params only by then. A width set before show could be replaced.
		android.view.WindowManager.LayoutParams params=mDialog.getWindow().getAttributes();
		params.width= (int) (width*0.85);
		params.gravity= Gravity.CENTER;
		mDialog.getWindow().setAttributes(params);
		return mDialog;
	}

	/**
	 * Same list dialog, but it takes the width from the display and feeds the items to
	 * ListDialogAdapter through its constructor. mContext must be an Activity; otherwise the cast
	 * throws ClassCastException, which is not caught here.
	 */
	public static Dialog showListDialog(Context mContext, String strTitle,
			List<DialogBean> dialogBeans){
		final Dialog mDialog=new Dialog(mContext,R.style.loading_dialog);
		LayoutInflater lf=LayoutInflater.from(mContext);
		View view=lf.inflate(R.layout.show_list_dialog,null);
		TextView title=(TextView)view.findViewById(R.id.title);
		TextView tvSure=(TextView)view.findViewById(R.id.tvSure);
		RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
		title.setText(strTitle);
		ListDialogAdapter adapter=new ListDialogAdapter(R.layout.list_dialog_item,dialogBeans);
		LinearLayoutManager lm=new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(lm);
		recyclerView.setAdapter(adapter);
		tvSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					mDialog.dismiss();
			}
		});
		mDialog.setContentView(view);
		mDialog.setCancelable(false);
		mDialog.show();
		android.view.WindowManager.LayoutParams params=mDialog.getWindow().getAttributes();
		// Width is 85% of the default display width; a 720-pixel-wide display gives a 612-pixel
		// window.
		params.width= (int) (((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()*0.85);
		params.gravity=Gravity.CENTER;
		mDialog.getWindow().setAttributes(params);
		return mDialog;
	}

	/**
	 * Base of the plain single-button dialog that the shorter overloads delegate to. It returns
	 * the Dialog, shown if setup succeeded.
	 */
	public static Dialog showSingleChoiceDialog(Context mContext,String strTitle,String strMessage,
										String strPositive,final MyDialogClickInterface mClickListener,final MyDialogClickInterface mClickClose){

		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);

			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
				line.setVisibility(View.GONE);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return mDialog;
	}
	/**
	 * 显示一个对话框
	 */
	public static Dialog showC21W14Dialog(Context mContext, String strTitle,
									   String strMessage, String strPositive, final MyDialogClickInterface mClickListener,
									   final MyDialogClickInterface mClickClose) {
		// Same single-button flow as the base version but with the single_w_choice_dialog layout.
		// The spacer views vTop and vBottom are removed in landscape, where vertical space is
		// short.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_w_choice_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			View vTop = view.findViewById(R.id.vTop);
			View vBottom = view.findViewById(R.id.vBottom);

			// Only landscape is tested. Portrait and undefined orientations keep whatever the
			// layout gives vTop and vBottom.
			if (mContext.getResources().getConfiguration().orientation==ORIENTATION_LANDSCAPE){
				vTop.setVisibility(View.GONE);
				vBottom.setVisibility(View.GONE);
			}

			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
				line.setVisibility(View.GONE);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

		return mDialog;
	}
	
	public static void showSingleChoiceDialog(Context mContext, String strTitle,
											  String strMessage, String strPositive,String hintText,final MyDialogClickInterface mClickListener,
											  final MyDialogClickInterface mClickClose) {

		// Void variant with an extra hint line. Here the Dialog is built only after the views are
		// filled, so a failure earlier creates no Dialog at all.
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				// With a title the separator keeps the visibility the layout gives it, unlike the
				// base version, which hides it in both branches.
				mTitle.setText(strTitle);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			
			// An empty hint hides the hint line completely rather than showing an empty row.
			if (hintText == null || "".equals(hintText)) {
				tvHint.setVisibility(View.GONE);
			} else {
				tvHint.setText(hintText);
			}
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static void showSingleChoiceDialog(Context mContext, String strTitle,
			  String strMessage, String strPositive,final MyDialogClickInterface mClickListener,
			  final MyDialogClickInterface mClickClose,int gravity) {

		// Same as the base single-button dialog except that the caller's Gravity flags are applied
		// to the message, e.g. Gravity.LEFT for left-aligned text. No Dialog is returned.
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			
			// Gravity is set before the text and the title branch; the title branch changes size
			// and padding but not gravity.
			mMessageView.setGravity(gravity);
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static void showSingleChoiceLeftDialog(Context mContext, String strTitle,
			String strMessage, String strPositive,String hintText,final MyDialogClickInterface mClickListener,
			final MyDialogClickInterface mClickClose) {
	
		// Same flow as the hint variant, with the single_choice_dialog_left layout.
		try {
	
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_dialog_left, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}
	
			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);
	
			}
			
			if (hintText == null || "".equals(hintText)) {
				tvHint.setVisibility(View.GONE);
			} else {
				tvHint.setText(hintText);
			}
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});
	
			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static void showSingleChoiceCheckDialog(Context mContext, String strTitle,
			String strMessage, String strPositive,final MyDialogClickInterfaceNew mClickListener,
			final MyDialogClickInterfaceNew mClickClose) {
	
		// Single-button dialog with a checkbox. Both callbacks receive "1" when the box is checked
		// and "0" otherwise.
		try {
	
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_choice_check_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			final CheckBox neverMind = (CheckBox) view.findViewById(R.id.neverMind);
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}
	
			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);
	
			}
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						// The checkbox is read at click time, so whatever the user ticked just
						// before tapping is what is sent.
						mClickClose.onClick(neverMind.isChecked()?"1":"0");
					}
					mDialog.dismiss();
				}
			});
	
			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick(neverMind.isChecked()?"1":"0");
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	public static void showUpLoadFilesDialog(Context mContext, String strTitle,
			   String strMessage, String strPositive,final MyDialogClickInterfaceNew mClickListener,
			   final MyDialogClickInterfaceNew mClickClose) {

		// Like the check dialog, but a ticked box also stores the current time in milliseconds
		// under "upload_file_mind" plus the current user's uid. The stored value is per user.
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.upload_files_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			final CheckBox neverMind = (CheckBox) view.findViewById(R.id.neverMind);
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The close callback runs before the timestamp is saved, so code inside it
					// that reads the key still sees the old value.
					if (mClickClose != null) {
						mClickClose.onClick(neverMind.isChecked()?"1":"0");
					}
					if (neverMind.isChecked()){
						SharedPreferencesUtil.saveLong("upload_file_mind" + User.getInstance().getUid(), System.currentTimeMillis());
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// On confirm the timestamp is written before dismiss and before the callback,
					// so the callback sees the new value. This is the reverse of the close path.
					if (neverMind.isChecked()){
						SharedPreferencesUtil.saveLong("upload_file_mind" + User.getInstance().getUid(), System.currentTimeMillis());
					}
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick(neverMind.isChecked()?"1":"0");
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static Dialog showComplexChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPostive, String strNegative,final MyDialogClickInterface mdci) {
		// Two-button shortcut; the negative and close callbacks are null.
		return showComplexChoiceDialog(mContext, strTitle, strMessage, strPostive, strNegative, mdci,null);
	}
	
	public static Dialog showComplexChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPostive, String strNegative,final MyDialogClickInterface mClickPostive,
			final MyDialogClickInterface mClickNegative) {
		// Adds a negative callback; the close callback stays null.
		return showComplexChoiceDialog(mContext, strTitle, strMessage, strPostive, strNegative, 
				mClickPostive,mClickNegative,null);
	}

	public static Dialog showComplexChoiceDialog(Context mContext, String strTitle,
										   String strMessage, String strPostive, String strNegative,
										   final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative,
										   final MyDialogClickInterface mClickClose) {
		// Wraps the plain message in a SpannableString and passes null as the image URL, so no
		// avatar is shown.
		return showComplexChoiceDialog(mContext, strTitle,new SpannableString(strMessage)  , strPostive, strNegative,  null,  mClickPostive,
				 mClickNegative,  mClickClose);
	}

	public static Dialog showComplexChoiceDialog(Context mContext, String strTitle,
			SpannableString strMessage, String strPostive, String strNegative,String imgUrl,
			final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative,final MyDialogClickInterface mClickClose) {
		// Takes the avatar gender from the current User singleton, which affects only the
		// placeholder options for absolute image URLs.
		return showComplexChoiceDialog(mContext, strTitle, strMessage, strPostive, strNegative, imgUrl, User.getInstance().getGenderNew(), mClickPostive, mClickNegative, mClickClose);
	}
		public static Dialog showComplexChoiceDialog(Context mContext, String strTitle,
				SpannableString strMessage, String strPostive, String strNegative,String imgUrl,String gender,
				final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative,final MyDialogClickInterface mClickClose) {

			// Full two-button dialog. Negative and positive both run their callback first and
			// dismiss after it.
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			try {
				
				LayoutInflater lf = LayoutInflater.from(mContext);
				View view = lf.inflate(R.layout.complex_choice_dialog, null);
				TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
				TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
				TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
				TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
				ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
				CircleImageView ivPic = (CircleImageView) view.findViewById(R.id.ivPic);
				View line = view.findViewById(R.id.line1);
				
				// The close icon is hidden, so in practice only the two buttons close this dialog.
				ivClose.setVisibility(View.GONE);
				mMessageView.setText(strMessage);
				// A null URL hides the avatar. An absolute URL loads directly with gender-specific
				// avatar options. Any other string is treated as a server path and prefixed with
				// HttpConfig.BASE_URL, e.g. "img/a.png" becomes BASE_URL + "img/a.png", and loads
				// with the default avatar options.
				if (imgUrl==null){
					ivPic.setVisibility(View.GONE);
				}else{
					ivPic.setVisibility(View.VISIBLE);
					if (Utils.isAbsoluteUrlPath(imgUrl)){
						ImageLoader.getInstance().displayImage(imgUrl,ivPic, ImageLoadOptions.getOptionsAvatar(gender),ImageLoadOptions.getImageLoadigListener());
					}else{
						ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+imgUrl,ivPic,ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
					}
				}
				if (strTitle == null || "".equals(strTitle)) {
					mTitle.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					mMessageView.setPadding(30, 40, 30, 40);
				} else {
					mTitle.setVisibility(View.VISIBLE);
					mTitle.setText(strTitle);
					line.setVisibility(View.GONE);
				}

				if (strPostive == null || "".equals(strPostive)) {
					// Defaults are R.string.dialog_ok and R.string.dialog_cancle; an empty string
					// counts as missing.
					tvPositive.setText(mContext.getString(R.string.dialog_ok));
				} else {
					tvPositive.setText(strPostive);
				}
				if (strNegative == null || "".equals(strNegative)) {
					tvNegative.setText(mContext.getString(R.string.dialog_cancle));
				} else {
					tvNegative.setText(strNegative);
				}

				mDialog.setContentView(view, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				ivClose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickClose != null) {
							mClickClose.onClick();
						}
						mDialog.dismiss();
					}
				});

				tvNegative.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickNegative != null) {
							mClickNegative.onClick();
						}
						mDialog.dismiss();
					}
				});

				tvPositive.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickPostive != null) {
							mClickPostive.onClick();
						}
						mDialog.dismiss();
					}
				});
				mDialog.setCancelable(false);
				mDialog.show();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
			
			return mDialog;
		}
		public static Dialog showComplexChoiceCheckDialog(Context mContext, String strTitle,
				String strMessage, String strPostive, String strNegative,String checkStr,
				final MyDialogClickInterfaceNew mClickPostive, final MyDialogClickInterfaceNew mClickNegative,final MyDialogClickInterface mClickClose) {

			// Two-button dialog with a checkbox. Both button callbacks get "1" when the box is
			// ticked and "0" otherwise. The close callback takes no argument.
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			try {
				
				LayoutInflater lf = LayoutInflater.from(mContext);
				View view = lf.inflate(R.layout.complex_choice_checkbox_dialog, null);
				TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
				TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
				TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
				TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
				ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
				CircleImageView ivPic = (CircleImageView) view.findViewById(R.id.ivPic);
				final CheckBox cbCheckBox = (CheckBox) view.findViewById(R.id.cbCheckBox);
				TextView tvCheckBox = (TextView) view.findViewById(R.id.tvCheckBox);
				View line = view.findViewById(R.id.line1);
				
				// The close icon is hidden here too, so mClickClose is unreachable from the UI
				// even though it is wired.
				ivClose.setVisibility(View.GONE);
				mMessageView.setText(strMessage);
				if (strTitle == null || "".equals(strTitle)) {
					mTitle.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					mMessageView.setPadding(30, 40, 30, 40);
				} else {
					mTitle.setVisibility(View.VISIBLE);
					mTitle.setText(strTitle);
					line.setVisibility(View.GONE);
				}
				
				// Only the label text is hidden when checkStr is empty; the CheckBox keeps its
				// layout visibility and is still read on click.
				if (!StringUtil.isEmpty(checkStr)) {
					tvCheckBox.setVisibility(View.VISIBLE);
					tvCheckBox.setText(checkStr);
				} else {
					tvCheckBox.setVisibility(View.GONE);
				}

				if (strPostive == null || "".equals(strPostive)) {
					tvPositive.setText(mContext.getString(R.string.dialog_ok));
				} else {
					tvPositive.setText(strPostive);
				}
				if (strNegative == null || "".equals(strNegative)) {
					tvNegative.setText(mContext.getString(R.string.dialog_cancle));
				} else {
					tvNegative.setText(strNegative);
				}

				mDialog.setContentView(view, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				
				ivClose.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickClose != null) {
							mClickClose.onClick();
						}
						mDialog.dismiss();
					}
				});

				tvNegative.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickNegative != null) {
							if (cbCheckBox.isChecked()) {
								mClickNegative.onClick("1");
							} else {
								mClickNegative.onClick("0");
							}
						}
						mDialog.dismiss();
					}
				});

				tvPositive.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickPostive != null) {
							if (cbCheckBox.isChecked()) {
								mClickPostive.onClick("1");
							} else {
								mClickPostive.onClick("0");
							}
						}
						
						mDialog.dismiss();
					}
				});
				mDialog.setCancelable(false);
				mDialog.show();
			} catch (Exception e) {
				// Logged through getThrowableDetail instead of getStackTraceString; the dialog is
				// still returned.
				Log.e("exception", Log.getThrowableDetail(e));
			}
			
			return mDialog;
		}

		public static Dialog showComplexChoiceAgreementDialog(final Context mContext, String strTitle,
															  String strMessage, String strPostive, String strNegative, final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative) {

			// Stores the context statically before anything can fail. mContext must be an Activity
			// because it is cast for the span targets; a ClassCastException is caught and leaves
			// an unshown dialog.
			context = mContext;
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			try {

				LayoutInflater lf = LayoutInflater.from(mContext);
				View view = lf.inflate(R.layout.complex_choice_dialog, null);
				TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
				TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
				TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
				TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
				LinearLayout llCheck = (LinearLayout)view.findViewById(R.id.llCheck);
				final CheckBox cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
				TextView tvCheckHint = (TextView) view.findViewById(R.id.tvCheckHint);
				View line = view.findViewById(R.id.line1);
				ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

				// Turns two ranges of R.string.agree_string into clickable spans. The indices are
				// fixed per language and must match that locale's text: Chinese uses 3 to 18 and
				// 19 to the end, and other languages use 11 to 51 and 56 to the end. A string
				// shorter than an end index makes setSpan throw, and the dialog is not shown.
				SpannableString ss = new SpannableString(mContext.getString(R.string.agree_string));
				Activity activity = (Activity) mContext;
				// The test uses only the locale's language code, so every Chinese locale takes the
				// same indices.
				if (mContext.getResources().getConfiguration().locale.getLanguage().equals("zh")){
					ss.setSpan(new AgreementClickableSpan(activity, new AgreementProtocolYun(activity)), 3, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new AgreementClickableSpan(activity, new AgreementPrivacyYun(activity)), 19, ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					ss.setSpan(new AgreementClickableSpan(activity, new AgreementProtocolYun(activity)), 11, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new AgreementClickableSpan(activity, new AgreementPrivacyYun(activity)), 56, ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				tvCheckHint.setText(ss);
				// Without LinkMovementMethod the ClickableSpans render but do not receive taps.
				tvCheckHint.setMovementMethod(LinkMovementMethod.getInstance());
				ivClose.setVisibility(View.GONE);
				mMessageView.setText(strMessage);
				if (strTitle == null || "".equals(strTitle)) {
					mTitle.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
					mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
					mMessageView.setPadding(30, 40, 30, 40);
				} else {
					mTitle.setVisibility(View.VISIBLE);
					mTitle.setText(strTitle);
				}

				// The checkbox row is forced visible because this layout is shared with the plain
				// two-button dialog.
				llCheck.setVisibility(View.VISIBLE);

				if (strPostive == null || "".equals(strPostive)) {
					tvPositive.setText(mContext.getString(R.string.dialog_ok));
				} else {
					tvPositive.setText(strPostive);
				}
				if (strNegative == null || "".equals(strNegative)) {
					tvNegative.setText(mContext.getString(R.string.dialog_cancle));
				} else {
					tvNegative.setText(strNegative);
				}

				mDialog.setContentView(view, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				tvNegative.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickNegative != null) {
							mClickNegative.onClick();
						}
						mDialog.dismiss();
					}
				});

				// Positive acts only when a callback exists. An unticked box shows a toast and
				// keeps the dialog open; a ticked box calls back, then dismisses. With a null
				// callback the button does nothing and the dialog stays.
				tvPositive.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (mClickPostive != null) {
							if (!cbCheck.isChecked()){
								Utils.showToast(mContext,mContext.getString(R.string.please_agree_protocol_and_privacy));
							}else{
								mClickPostive.onClick();
								mDialog.dismiss();
							}
						}

					}
				});
				mDialog.setCancelable(false);
				mDialog.show();
			} catch (Exception e) {
				Log.e("exception", Log.getThrowableDetail(e));
			}

			return mDialog;

		}

	public static Dialog showComplexChoiceDialogRight(Context mContext, String strTitle,
											  String strMessage, String strPostive, String strNegative,
											  final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative) {
		// Shortcut to the right-aligned variant with no image and no close callback.
		return showComplexChoiceDialogRight(mContext, strTitle,new SpannableString(strMessage)  , strPostive, strNegative,  null,  mClickPostive,
				mClickNegative,  null);
	}

	public static Dialog showComplexChoiceDialogRight(Context mContext, String strTitle,
											   SpannableString strMessage, String strPostive, String strNegative,
											   String imgUrl,
											   final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative,final MyDialogClickInterface mClickClose) {
		// Same as the two-button dialog, but with the complex_choice_dialog_right layout and the
		// default avatar options for every URL. No gender is used.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.complex_choice_dialog_right, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			View line = view.findViewById(R.id.line1);
			
			ivClose.setVisibility(View.GONE);
			mMessageView.setText(strMessage);
			if (imgUrl==null){
				ivPic.setVisibility(View.GONE);
			}else{
				ivPic.setVisibility(View.VISIBLE);
				if (Utils.isAbsoluteUrlPath(imgUrl)){
					ImageLoader.getInstance().displayImage(imgUrl,ivPic, ImageLoadOptions.getOptionsAvatar(),ImageLoadOptions.getImageLoadigListener());
				}else{
					ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+imgUrl,ivPic,ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
				}
			}
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_ok));
			} else {
				tvPositive.setText(strPostive);
			}
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);
			}

			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		return mDialog;
	}
	/**
	 * 对话框c21 outline
	 */
	public static Dialog showComplexC21OutLineDialog(final Context mContext,String strMessage, long measureTime,String measureData,String measureUser, String strPostive, String strNegative,
											  String Negative, final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative) {
		// Outline dialog for a stored reading: the title is always hidden and the message gets
		// padding of 20, 40, 20, 20 pixels. measureTime is formatted with Utils.getDateFormat28.
		// measureData and measureUser are shown as given.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.complex_choice_outline_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvMeasureTime = (TextView) view.findViewById(R.id.tvMeasureTime);
			TextView tvMeasureData = (TextView) view.findViewById(R.id.tvMeasureData);
			TextView tvMeasureUser = (TextView) view.findViewById(R.id.tvMeasureUser);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			View line = view.findViewById(R.id.line1);
			
			// The close icon is hidden and has no listener here; only the two buttons close the
			// dialog.
			ivClose.setVisibility(View.GONE);
			mMessageView.setText(strMessage);
			tvMeasureTime.setText(Utils.getDateFormat28(measureTime));
			tvMeasureData.setText(measureData);
			tvMeasureUser.setText(measureUser);
			mTitle.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			mMessageView.setPadding(20, 40, 20, 20);

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_ok));
			} else {
				tvPositive.setText(strPostive);
			}
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);
			}

			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		return mDialog;
	}
	
	
	
	public static void showDeviceComplexChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPostive, String strNegative,String imgUrl,String hintText,
			final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative,final MyDialogClickInterface mClickClose) {

		// Two-button failure dialog with an image and a hint line. It returns nothing, and it
		// builds the Dialog only after the views are filled.
		try {
			
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.device_fail_choice_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView mHintView = (TextView) view.findViewById(R.id.tv_hint);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			View line = view.findViewById(R.id.line1);
			
			mMessageView.setText(strMessage);
			// Uses setHint, so hintText shows only while the view holds no text; this method sets
			// no text on it.
			mHintView.setHint(hintText);
			if (imgUrl==null){
				ivPic.setVisibility(View.GONE);
			}else{
				ivPic.setVisibility(View.VISIBLE);
				// A string that CheckUtil.isDigit accepts is parsed as a drawable resource id and
				// used as the background. A number beyond int range makes parseInt throw, which
				// the outer catch logs, and no dialog is shown.
				if (CheckUtil.isDigit(imgUrl)){
					ivPic.setBackgroundResource(Integer.parseInt(imgUrl));
				}else if (Utils.isAbsoluteUrlPath(imgUrl)){
					ImageLoader.getInstance().displayImage(imgUrl,ivPic, ImageLoadOptions.MyDisplayImageOptions(),ImageLoadOptions.getImageLoadigListener());
				}else{
					ImageLoader.getInstance().displayImage(HttpConfig.BASE_URL+imgUrl,ivPic,ImageLoadOptions.MyDisplayImageOptions(), ImageLoadOptions.getImageLoadigListener());
				}
			}
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_ok));
			} else {
				tvPositive.setText(strPostive);
			}
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);
			}

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	
	public static void showDeviceGifDialog(Context mContext, String strTitle,
			String strMessage,String strNegative,int res,final MyDialogClickInterface mClickPostive,final MyDialogClickInterface mClickClose) {

		// Single-button dialog with an animated image. res 0 hides the image; any other value is
		// applied as the view's background resource.
		try {
			
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.device_gif_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			GifImageView ivPic = (GifImageView) view.findViewById(R.id.ivPic);
			View line = view.findViewById(R.id.line1);
			
			mMessageView.setText(strMessage);
			if (res==0){
				ivPic.setVisibility(View.GONE);
			}else{
				ivPic.setVisibility(View.VISIBLE);
				ivPic.setBackgroundResource(res);
			}
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);
			}

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickClose != null) {
						mClickClose.onClick();
					}
					mDialog.dismiss();
				}
			});

			// The only action button runs mClickPostive even though it is the view named
			// tv_negative.
			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});

			
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * 显示量血压dialog
	 */
	public static Dialog showBloodPressureDialog(Context mContext, String strTitle) {
		// Delegates with a null callback; the returned dialog still has to be shown by the caller.
		return showBloodPressureDialog(mContext, strTitle, null);
	}
	
	/**
	 * 显示量血压dialog
	 */
	public static Dialog showBloodPressureDialog(Context mContext, String strTitle, final MyDialogClickInterface mDialogClickInterface) {
		// Returns the dialog unshown, so the caller must call show(). It returns null on any
		// failure. The title view becomes the shared mTitleView, and the loading spin starts
		// before the dialog is attached. Close only dismisses.
		try {
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.bp_dialog, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.ivLoading);
			mTitleView = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
			if (strTitle == null || "".equals(strTitle)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(strTitle);
			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
	
	/**
	 * 显示搜索dialog
	 */
	public static Dialog showBloodPressureDialogForSeach(Context mContext,String info, String strTitle, String titleInfo2, String titleInfo3, final MyDialogClickInterface mClickListener) {
		// Search progress dialog. It stores the later titles, schedules the title swaps as soon as
		// it is built rather than on show, and returns the dialog unshown, or null on failure.
		// mClickListener must be non-null: the close icon calls it without a check.
		try {
			context = mContext;
			mTitle2 = titleInfo2;
			mTitle3 = titleInfo3;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.bp_dialog, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.ivLoading);
			mTitleView = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);
			// Empty info leaves the info line blank instead of keeping the layout's text.
			if (StringUtil.isEmpty(info)){
				tvInfo.setText("");
			}else{
				tvInfo.setText(info);
			}
			mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
			if (strTitle == null || "".equals(strTitle)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(strTitle);
			}
			// Delays count from this call: titleInfo2 appears after 2.0 s and titleInfo3 after 2.8
			// s. The title callbacks are removed when the dialog is dismissed.
			handler.postDelayed(runnable1, 2000L);
			// runnable3 is posted with its own 5.1-second delay, and the dismiss listener below
			// leaves it queued.
			handler.postDelayed(runnable2, 2800L);
			handler.postDelayed(runnable3, 5100L);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mClickListener.onClick();
					mDialog.dismiss();
				}
			});
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					handler.removeCallbacks(runnable1);
					handler.removeCallbacks(runnable2);
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
	/**
	 * 显示内容不确定内容的搜索dialog
	 */
	public static Dialog showSyncEndDialog(Context mContext,String info, String strTitle, String titleInfo2, String titleInfo3, final MyDialogClickInterface mClickListener) {
		// Sync-progress variant. Both title runnables are posted with the same delay,
		// MioBaseUtil.MIO_DEVICE_SCAN_TIME. Messages due at the same time run in posting order, so
		// runnable1 runs and then runnable2, and mTitle3 is the title left showing. Nothing here
		// removes them, so they run even if the dialog closes first.
		try {
			context = mContext;
			mTitle2 = titleInfo2;
			mTitle3 = titleInfo3;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.bp_dialog, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.ivLoading);
			mTitleView = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);
			// Empty info shows a fixed literal instead of blank text, unlike the search variant
			// above.
			if (StringUtil.isEmpty(info)){
				tvInfo.setText("同步中");
			}else{
				tvInfo.setText(info);
				
			}
			mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
			if (strTitle == null || "".equals(strTitle)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(strTitle);
			}
			handler.postDelayed(runnable1, MioBaseUtil.MIO_DEVICE_SCAN_TIME);
			handler.postDelayed(runnable2, MioBaseUtil.MIO_DEVICE_SCAN_TIME);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mClickListener.onClick();
					mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
	
	
	/**
	 * 显示搜索dialog
	 */
	public static Dialog showBloodPressureDialogForSeach(Context mContext, String strTitle, String titleInfo2, String titleInfo3, final MyDialogClickInterface mdci) {
		// Delegates with empty info, which blanks the info line.
		return showBloodPressureDialogForSeach(mContext,"" , strTitle, titleInfo2, titleInfo3, mdci);
	}
	
	/**
	 * 显示搜索dialog
	 */
	public static Dialog showWeightDialogForSeach(Context mContext, String info, String strTitle, String titleInfo2, String titleInfo3, final MyDialogClickInterface mClickListener) {
		// Weight search variant with swaps after 1.5 s and 2.8 s and runnable3 after 400 s. No
		// dismiss listener is set, so these callbacks stay queued after the dialog closes.
		try {
			context = mContext;
			mTitle2 = titleInfo2;
			mTitle3 = titleInfo3;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.bp_dialog, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.ivLoading);
			mTitleView = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			TextView tvInfo = (TextView)view.findViewById(R.id.tvInfo);
			// Empty info shows the same fixed literal as showSyncEndDialog.
			if (StringUtil.isEmpty(info)){
				tvInfo.setText("同步中");
			}else{
				tvInfo.setText(info);
			}
			mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
			if (strTitle == null || "".equals(strTitle)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(strTitle);
			}
			handler.postDelayed(runnable1, 1500L);
			handler.postDelayed(runnable2, 2800L);
			handler.postDelayed(runnable3, 400000L);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mClickListener.onClick();
					mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
	
	/**
	 * 显示搜索dialog
	 */
	public static Dialog showWeightDialogForSeach(Context mContext, String strTitle, String titleInfo2, String titleInfo3, final MyDialogClickInterface mdci) {
		// Delegates with empty info, so the fixed literal is shown.
		return showWeightDialogForSeach(mContext,"" , strTitle, titleInfo2, titleInfo3, mdci);
	}

	public static void showPhoneChoiceDialog(Context mContext, String strTitle,
			String strMessage, String strPostive, String strNegative,final MyDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative) {

		// Two-button dialog on the shared complex layout. It does not hide the close icon and does
		// not change the message size when the title is empty.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.complex_choice_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			View ivClose = view.findViewById(R.id.ivClose);
			
			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_ok));
			} else {
				tvPositive.setText(strPostive);
			}
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);
			}

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
			
			// The close listener is wired after show(); listeners can be set at any time, so the
			// icon works once this line runs.
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	/**
	 * 显示一个对话框
	 */
	public static void showAlarmDialog(Context mContext, String strTitle,
			String strMessage, String strPositive,final MyDialogClickInterface mClickListener) {

		// Alarm dialog with one button. mClickListener must be non-null: it is called without a
		// check after dismiss, and an exception there is not caught because it occurs later,
		// inside the click.
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.alarm_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);

			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPositive);

			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					mClickListener.onClick();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}
	
	public static void showNounDialog(final Context mContext, String type) {
		try {
			// type is parsed as an index into two parallel arrays, nouns_array for the title and
			// nouns_explain_array for the text. A non-numeric or out-of-range type throws, is
			// logged, and no dialog appears.
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.noun_long_click_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);

			final String mType;
			if (!StringUtil.isEmpty(type)) {
				mTitle.setText(mContext.getResources().getStringArray(R.array.nouns_array)[Integer.valueOf(type)]);
				mMessageView.setText(mContext.getResources().getStringArray(R.array.nouns_explain_array)[Integer.valueOf(type)]);
				mType = type;
			} else {
				// An empty type shows fixed literals and passes "-1" to DiaryUtils.sendNounsUrl.
				mTitle.setText("名詞");
				mMessageView.setText("名詞解釋");
				mType = "-1";
			}
			
			tvPositive.setText(mContext.getString(R.string.dialog_noun_text));
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					DiaryUtils.sendNounsUrl(mContext, mType);
				}
			});
			
			ivCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			// Cancelable, unlike most dialogs here, so back and outside taps also close it.
			mDialog.setCancelable(true);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static void showExceptionDialog(Context mContext, String type,GetMainAbnormalDataRemindReturn mReturn) {
		// Defaults from to -1, which selects the generic wording, and userName to empty.
		showExceptionDialog(mContext, type, mReturn,-1);
	}
	
	public static void showExceptionDialog(Context mContext, String type,GetMainAbnormalDataRemindReturn mReturn,int from) {
		showExceptionDialog(mContext, type, mReturn, from,"");
	}
	
	public static void showExceptionDialog(Context mContext, String type,GetMainAbnormalDataRemindReturn mReturn,String userName) {
		// from -1 with a user name picks the family wording and hides the reset row.
		showExceptionDialog(mContext, type, mReturn, -1,userName);
	}

	public static void showExceptionDialog(Context mContext, String type,GetMainAbnormalDataRemindReturn mReturn,int from,String userName) {
		
		// A null response shows nothing. type must be a non-null numeric string within the bounds
		// of the exception arrays, because several branches call type.equals outside the inner
		// try.
		if (mReturn != null) {
			String compare;
			// An empty compare becomes "0". It is used as index compare+1 into
			// exception_compare_array, so "-1" selects entry 0 and "0" selects entry 1.
			if (StringUtil.isEmpty(mReturn.getCompare())) {
				compare = "0";
			} else {
				compare = mReturn.getCompare();
			}
			
			DecimalFormat decimalFormat;
			// Whole numbers for most types, for pressure types 0 and 1 only when the pressure unit
			// is 0, and for type 15 in uric unit 1. Glucose types in glucose unit 1 get two
			// decimals. Every remaining case gets one decimal, e.g. 123.46 formats as "123.5" with
			// "##0.0".
			if (("0".equals(type) || "1".equals(type)) && User.getInstance().getPressureUnit() == 0) {
				decimalFormat = new DecimalFormat("##0");
			} else if ("2".equals(type) || "14".equals(type)) {
				decimalFormat = new DecimalFormat("##0");
			} else if (type.equals("4")) {
				decimalFormat = new DecimalFormat("##0");
			} else if (type.equals("9")) {
				decimalFormat = new DecimalFormat("##0");
			} else if (type.equals("10")) {
				decimalFormat = new DecimalFormat("##0");
			} else if (type.equals("11")) {
				decimalFormat = new DecimalFormat("##0");
			} else if (type.equals("15") && User.getInstance().getUricacidUnit() == 1) {
				decimalFormat = new DecimalFormat("##0");
			} else if ((type.equals("3") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && User.getInstance().getGlucoseUnit() == 1) {
				decimalFormat = new DecimalFormat("##0.00");
			} else {
				decimalFormat = new DecimalFormat("##0.0");
			}
			
			String comparingValue;
			// For the second unit it prefers the server's second value. If that is empty, it
			// converts the primary value with the matching Utils exchange method, with direction
			// argument 0, and then formats it. A non-numeric value throws NumberFormatException
			// outside the inner try.
			if (((type.equals("0") || type.equals("1")) && User.getInstance().getPressureUnit() == 1)
					|| ((type.equals("3") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && User.getInstance().getGlucoseUnit() == 1)
					|| (type.equals("15") && User.getInstance().getUricacidUnit() == 1)) {
				comparingValue = mReturn.getComparingtwoValue();
				if (StringUtil.isEmpty(comparingValue)) {
					// convert the primary value into the second unit
					if (type.equals("0") || type.equals("1")) {
						comparingValue = decimalFormat.format(Utils.preasureUnitExchange(0, Double.valueOf(mReturn.getComparingValue())));
					} else if (type.equals("3") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) {
						comparingValue = decimalFormat.format(Utils.glucoseUnitExchange(0, Double.valueOf(mReturn.getComparingValue())));
					} else if (type.equals("15")) {
						comparingValue = decimalFormat.format(Utils.uaUnitExchange(0, Double.valueOf(mReturn.getComparingValue())));
					} else {
						comparingValue = "";
					}
				} else {
					comparingValue = decimalFormat.format(Double.valueOf(comparingValue));
				}
			} else if (StringUtil.isEmpty(mReturn.getComparingValue()) && !StringUtil.isEmpty(mReturn.getComparingtwoValue())) {
				comparingValue = "";
			} else {
				if (StringUtil.isEmpty(mReturn.getComparingValue())) {
					// With both values empty the goal shows "0.0", whatever the format.
					comparingValue = "0.0";
				} else {
					comparingValue = decimalFormat.format(Double.valueOf(mReturn.getComparingValue()));
				}
			}
			
			final String measurement;
			if (StringUtil.isEmpty(mReturn.getMeasurement())) {
				measurement = "0";
			} else {
				measurement = mReturn.getMeasurement();
			}
			String notqualified;
			if (StringUtil.isEmpty(mReturn.getNotqualified())) {
				notqualified = "0";
			} else {
				notqualified = mReturn.getNotqualified();
			}
			
			String percentage;
			if (StringUtil.isEmpty(mReturn.getPercentage())) {
				percentage = "0";
			} else {
				percentage = mReturn.getPercentage();
			}
			// Ranges are expected as "low,high", e.g. "90,140" splits to ["90","140"]. Null ranges
			// throw here before the inner try. A single number gives one element, so index [1]
			// later throws and is caught, and no dialog is shown.
			final String[] param = mReturn.getNormalrange().split(",");
			final String[] param2 = mReturn.getNormaltworange().split(",");
			final String url = mReturn.getSuggestionsUrl();
			
			String normalanduser;
			if (StringUtil.isEmpty(mReturn.getNormalanduser())) {
				normalanduser = "0";
			} else {
				normalanduser = mReturn.getNormalanduser();
			}
			final String normalanduser1 = normalanduser;
			
			try {
				LayoutInflater lf = LayoutInflater.from(mContext);
				View view = lf.inflate(R.layout.exception_long_click_dialog, null);
				TextView tvGoal = (TextView) view.findViewById(R.id.tvGoal);
				TextView tvNotPar = (TextView) view.findViewById(R.id.tvNotPar);
				TextView tvSampleTip = (TextView) view.findViewById(R.id.tvSampleTip);
				TextView tvAdvice = (TextView) view.findViewById(R.id.tvAdvice);
				TextView tvReset = (TextView) view.findViewById(R.id.tvReset);
				LinearLayout llReset = (LinearLayout) view.findViewById(R.id.llReset);
				TextView tvKnow = (TextView) view.findViewById(R.id.tvKnow);
				TextView tvRange = (TextView) view.findViewById(R.id.tvRange);
				final ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
				LinearLayout llrang = (LinearLayout)view.findViewById(R.id.rangeLayout);
				
					// Types 14 and 12 get comma grouping through StringUtil.formatWithComma, e.g.
					// "12000" becomes "12,000" if that helper groups by thousands.
					if ("14".equals(type) || "12".equals(type)){
						comparingValue = StringUtil.formatWithComma(comparingValue);
					}
				// Each number is wrapped in an orange span covering its full length before being
				// appended, so only the numbers stand out.
				SpannableStringBuilder ssGoal = new SpannableStringBuilder(comparingValue);
				ssGoal.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, comparingValue.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder ssNotPar = new SpannableStringBuilder(measurement);
				ssNotPar.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, measurement.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder ssPercent = new SpannableStringBuilder(notqualified);
				ssPercent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, notqualified.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The goal sentence is noun[type] + compare phrase + goal prefix + value + unit.
				// For type "3" and compare "1" it reads exception_noun_array[3], then
				// exception_compare_array[2].
				tvGoal.setText(mContext.getResources().getStringArray(R.array.exception_noun_array)[Integer.valueOf(type)] + 
						mContext.getResources().getStringArray(R.array.exception_compare_array)[Integer.valueOf(compare) + 1] + 
						mContext.getResources().getString(R.string.exception_long_goal1) + " ");
				tvGoal.append(ssGoal);

				// exception_unit_array1 holds the second-unit labels and exception_unit_array the
				// primary ones, both indexed by type.
				if ((type.equals("0") || type.equals("1")) && User.getInstance().getPressureUnit() == 1) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if ((type.equals("3") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && User.getInstance().getGlucoseUnit() == 1) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if (type.equals("15") && User.getInstance().getUricacidUnit() == 1) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)]);
				}
				// from picks the opening phrase: 0 and 1 have their own strings, 2 and 3 share
				// one, and any other value, including the default -1, uses the family wording when
				// a user name is given.
				if (from == 0) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_4));
				} else if (from == 1) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_5));
				} else if (from == 2) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_6));
				} else if (from == 3) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_6));
				} else {
					if (!StringUtil.isEmpty(userName)) {
						tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_1_family));
					}else {
						tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_1));
					}
				}
				tvNotPar.append(ssNotPar);
				// Type 14 uses its own connector, goal2_22, between the measurement count and the
				// failing count.
				if (type.equals("14")){
					tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_22) + " ");
				}else {
					tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_2) + " ");

				}
				tvNotPar.append(ssPercent);
				tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_3));
				// Second-unit types read the second range. Primary types 7 and 13 repeat the unit
				// on both ends, as "a unit - b unit", while others show "a - b unit".
				if ((type.equals("0") || type.equals("1")) && User.getInstance().getPressureUnit() == 1) {
					tvRange.setText(param2[0] + " - " + param2[1] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if ((type.equals("3") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && User.getInstance().getGlucoseUnit() == 1) {
					tvRange.setText(param2[0] + " - " + param2[1] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if (type.equals("15") && User.getInstance().getUricacidUnit() == 1) {
					tvRange.setText(param2[0] + " - " + param2[1] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else {
					if ("14".equals(type)  || "12".equals(type) ){
						tvRange.setText(StringUtil.formatWithComma(param[0]) + " - " + StringUtil.formatWithComma(param[1]) + " " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)]);
				
					}else if ("7".equals(type) || "13".equals(type)){
						tvRange.setText(param[0] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)] + 
							" - " + param[1] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)]);
					}else{
						tvRange.setText(param[0] + " - " + param[1] + " " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)]);
					}
					
				}
				
				// percentage must parse as an int or the inner catch drops the dialog. Only 0 and
				// 3 append the getAddtion suffix for the type.
				String method_addition = "";
				if (Integer.valueOf(percentage) == 0 || Integer.valueOf(percentage) == 3) {
					method_addition = getAddtion(type);
				}
				// Type 6 indexes exception_tip_array2 directly. Type 14 collapses percentage to 0
				// or 1 by integer division by 3, e.g. 2 gives 0, and 3 or 5 give 1. Other types
				// index exception_tip_array and add the suffix.
				if (type.equals("6")) {
					if (!StringUtil.isEmpty(percentage)) {
					tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array2)[Integer.valueOf(percentage)]);
					}
				} else if (type.equals("14")) {
					if (!StringUtil.isEmpty(percentage)) {
					int mInt = Integer.valueOf(percentage) / 3 > 0 ? 1 : 0;
					tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array3)[mInt]);
					}
				} else {
					if (!StringUtil.isEmpty(percentage)) {
						tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array)[Integer.valueOf(percentage)] + method_addition);
					}
				}
				
				// The reset row shows only when normalanduser is not "0" and no user name was
				// given, so another user's report never offers a plan reset.
				if (normalanduser1.equals("0")) {
					llReset.setVisibility(View.GONE);
				} else {
					llReset.setVisibility(View.VISIBLE);
					if (!StringUtil.isEmpty(userName)) {
						llReset.setVisibility(View.GONE);
					}else {
						llReset.setVisibility(View.VISIBLE);
					}
				}
				
				final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
				mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				// The dialog closes on every advice tap, but the web page opens only when the
				// response has a suggestions URL. The page title is the noun for this type.
				tvAdvice.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mDialog.dismiss();
						if (!StringUtil.isEmpty(url)) {
							Intent mIntent = new Intent(mContext, WebviewActivity.class);
							mIntent.putExtra("web_title",
									mContext.getResources().getStringArray(R.array.exception_noun_array)[Integer.valueOf(type)]);
							mIntent.putExtra("web_url", url);
							mContext.startActivity(mIntent);
						}
					}
				});
				
				// The health-plan screen is started before dismiss; both run in the same click.
				tvReset.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(mContext, MyHealthPlanActivity.class);
						mContext.startActivity(intent);
						mDialog.dismiss();
					}
				});
				tvKnow.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
				ivCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});

				// Cancelable, so back and outside taps close this report as well.
				mDialog.setCancelable(true);
				mDialog.show();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
	}

	private static String getAddtion(String type) {
		String method_addition;
		// Maps groups of type codes to fixed suffix literals. Any other code gives "", so the tip
		// shows without a suffix.
		if (type.equals("0") || type.equals("1")) {
			method_addition = "血壓變化"; // "BP"
		} else if (type.equals("3") || type.equals("13") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) {
			method_addition = "血糖變化"; // "BS"
		} else if (type.equals("4") || type.equals("9") || type.equals("10") || type.equals("11")) {
			method_addition = "血脂變化"; // "CH"
		} else if (type.equals("5") || type.equals("7")) {
			method_addition = "體況變化"; // "BC"
		} else if (type.equals("15")) {
			method_addition = "尿酸變化"; // "UA"
		} else {
			method_addition = "";
		}
		return method_addition;
	}
	
	public static void showExceptionRemindDialog(Context mContext,GetMainAbnormalDataRemindReturn mReturn,AbnormalDataRemindPostData postData) {
		// A null response shows nothing, but postData must be non-null: its fields are read before
		// the inner try. from is timeType as an int, or 0 when timeType is not an integer.
		if (mReturn != null) {
			final String type = postData.abnormaltype;
			final int from=CheckUtil.isInteger(postData.timeType)?Integer.parseInt(postData.timeType):0;
			String compare;
			if (StringUtil.isEmpty(mReturn.getCompare())) {
				compare = "0";
			} else {
				compare = mReturn.getCompare();
			}
			
			DecimalFormat decimalFormat;
			// Formats follow the user's active unit. Types 0, 1 and 8 show one decimal in kPa and
			// whole numbers otherwise. Glucose types show two decimals in mmol/L. Type 15 shows
			// whole numbers in μmol/L and two decimals otherwise. Types 5, 6, 7 and 13 always show
			// one decimal.
			if ("0".equals(type) || "1".equals(type) || "8".equals(type)) {
				decimalFormat = new DecimalFormat(Utils.isKpa() ? "##0.0" : "##0");
			} else if ("3".equals(type) || "16".equals(type) || "17".equals(type) || "18".equals(type) || "19".equals(type) || "20".equals(type)) {
				decimalFormat = new DecimalFormat(Utils.isMmolL() ? "##0.00" : "##0");
			} else if ("15".equals(type)) {
				decimalFormat = new DecimalFormat(Utils.isμmolL() ? "##0" : "##0.00");
			} else if ("5".equals(type) || "6".equals(type) || "7".equals(type) || "13".equals(type)) {
				decimalFormat = new DecimalFormat("##0.0");
			} else {
				decimalFormat = new DecimalFormat("##0");
			}


			String comparingValue = "";
			// The second-unit value is read straight from the response field whenever that unit is
			// active. Unlike showExceptionDialog, nothing is converted here.
			if (("0".equals(type) || "1".equals(type)||"8".equals(type)) && Utils.isKpa()) {
				comparingValue = mReturn.comparingtwoValue;
			} else if (("3".equals(type) || "16".equals(type) || "17".equals(type) || "18".equals(type) || "19".equals(type) || "20".equals(type)) && Utils.isMmolL()) {
				comparingValue = mReturn.comparingtwoValue;
			} else if ("15".equals(type) && Utils.isμmolL()) {
				comparingValue = mReturn.comparingtwoValue;
			} else {
				comparingValue = mReturn.getComparingValue();
			}

			// Empty becomes "0.0", and anything else is parsed and reformatted, e.g. "7.456" with
			// "##0.00" gives "7.46". A non-numeric value throws before the inner try.
			if (StringUtil.isEmpty(comparingValue)) {
				comparingValue = "0.0";
			} else {
				comparingValue = decimalFormat.format(Double.valueOf(comparingValue));
			}

			final String measurement;
			if (StringUtil.isEmpty(mReturn.getMeasurement())) {
				measurement = "0";
			} else {
				measurement = mReturn.getMeasurement();
			}
			String notqualified;
			if (StringUtil.isEmpty(mReturn.getNotqualified())) {
				notqualified = "0";
			} else {
				notqualified = mReturn.getNotqualified();
			}
			
			String percentage;
			if (StringUtil.isEmpty(mReturn.getPercentage())) {
				percentage = "0";
			} else {
				percentage = mReturn.getPercentage();
			}
			final String[] param;
			// The range follows the same unit choice as the value. The chosen range string must be
			// non-null, because split runs outside the inner try.
			if (("0".equals(type) || "1".equals(type) || "8".equals(type)) && Utils.isKpa()){
				param = mReturn.normaltworange.split(",");
			}else if(("3".equals(type) || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && Utils.isMmolL()) {
				param = mReturn.normaltworange.split(",");
			}else if(type.equals("15") && Utils.isμmolL()){
				param = mReturn.normaltworange.split(",");
			} else {
				param = mReturn.getNormalrange().split(",");
			}

			final String url = mReturn.getSuggestionsUrl();
			
			try {
				LayoutInflater lf = LayoutInflater.from(mContext);
				View view = lf.inflate(R.layout.exception_remind_data_dynamic_dialog, null);
				// For a reading that is not an exception, part2, the divider and the advice link
				// are removed, leaving only the data grid.
				if (!postData.isException){
					view.findViewById(R.id.part2).setVisibility(View.GONE);
					view.findViewById(R.id.devidor1).setVisibility(View.GONE);
					view.findViewById(R.id.tvAdvice).setVisibility(View.GONE);
				}
				TextView name1 = (TextView)view.findViewById(R.id.name1);
				TextView value1 = (TextView)view.findViewById(R.id.value1);
				TextView unit1 = (TextView)view.findViewById(R.id.unit1);
				TextView name2 = (TextView)view.findViewById(R.id.name2);
				TextView value2 = (TextView)view.findViewById(R.id.value2);
				TextView unit2 = (TextView)view.findViewById(R.id.unit2);
				TextView name3 = (TextView)view.findViewById(R.id.name3);
				TextView value3 = (TextView)view.findViewById(R.id.value3);
				TextView unit3 = (TextView)view.findViewById(R.id.unit3);
				TextView name4 = (TextView)view.findViewById(R.id.name4);
				TextView value4 = (TextView)view.findViewById(R.id.value4);
				TextView unit4 = (TextView)view.findViewById(R.id.unit4);
				TextView name5 = (TextView)view.findViewById(R.id.name5);
				TextView value5 = (TextView)view.findViewById(R.id.value5);
				TextView unit5 = (TextView)view.findViewById(R.id.unit5);
				LinearLayout llrang = (LinearLayout)view.findViewById(R.id.rangeLayout);

				// Lays out up to four items. A list of three or fewer removes the second row. One
				// item goes in slot 2, with slots 1 and 5 made INVISIBLE so they keep their space.
				// Two items fill slots 1 and 2, three fill slots 1, 2 and 5, and four fill slots 1
				// to 4. Longer lists fill nothing.
				if (!CheckUtil.isEmpty(postData.dataList)){
					if (postData.dataList.size()<=3){
						view.findViewById(R.id.layout_line2).setVisibility(View.GONE);
					}
					if (postData.dataList.size()==1){
						view.findViewById(R.id.layout_item1).setVisibility(View.INVISIBLE);
						view.findViewById(R.id.vertical_line1).setVisibility(View.GONE);
						view.findViewById(R.id.layout_item5).setVisibility(View.INVISIBLE);
						view.findViewById(R.id.vertical_line3).setVisibility(View.GONE);
						setData(name2,value2,unit2,postData.dataList.get(0));
					}else if (postData.dataList.size()==2){
						view.findViewById(R.id.layout_item5).setVisibility(View.GONE);
						view.findViewById(R.id.vertical_line3).setVisibility(View.GONE);
						setData(name1,value1,unit1,postData.dataList.get(0));
						setData(name2,value2,unit2,postData.dataList.get(1));
					}else if (postData.dataList.size()==3) {
						setData(name1, value1, unit1, postData.dataList.get(0));
						setData(name2, value2, unit2, postData.dataList.get(1));
						setData(name5, value5, unit5, postData.dataList.get(2));
					}else if (postData.dataList.size()==4){
						view.findViewById(R.id.layout_item5).setVisibility(View.GONE);
						view.findViewById(R.id.vertical_line3).setVisibility(View.GONE);
						setData(name1,value1,unit1,postData.dataList.get(0));
						setData(name2,value2,unit2,postData.dataList.get(1));
						setData(name3,value3,unit3,postData.dataList.get(2));
						setData(name4,value4,unit4,postData.dataList.get(3));
					}
				}
				
				TextView time = (TextView)view.findViewById(R.id.top_time);
				TextView tvGoal = (TextView)view.findViewById(R.id.tvGoal);
				TextView tvNotPar = (TextView)view.findViewById(R.id.tvNotPar);
				TextView tvSampleTip = (TextView)view.findViewById(R.id.tvSampleTip);
				TextView tvAdvice = (TextView)view.findViewById(R.id.tvAdvice);
				TextView tvDetail = (TextView)view.findViewById(R.id.detail);
				TextView tvRange = (TextView)view.findViewById(R.id.tvRange);
				ImageView ivCancel = (ImageView)view.findViewById(R.id.ivCancel);
				// timeType "0" shows part1 and the diary-detail link and hides the close text. Any
				// other value does the reverse.
				if ("0".equals(postData.timeType)){
					view.findViewById(R.id.part1).setVisibility(View.VISIBLE);
					tvDetail.setVisibility(View.VISIBLE);
					view.findViewById(R.id.tv_close).setVisibility(View.GONE);
				}else {
					view.findViewById(R.id.part1).setVisibility(View.GONE);
					tvDetail.setVisibility(View.GONE);
					view.findViewById(R.id.tv_close).setVisibility(View.VISIBLE);
				}
				if (!postData.isException){
					tvDetail.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
				}
				// recordTime must be epoch milliseconds as a decimal string. Non-numeric text
				// throws NumberFormatException, and the catch drops the dialog.
				if (!TextUtils.isEmpty(postData.recordTime)){
					time.setText(DateFormatUtil.customDateTime("yyyy/MM/dd HH:mm",Long.parseLong(postData.recordTime)));
				}

				SpannableStringBuilder ssGoal = new SpannableStringBuilder(comparingValue);
				ssGoal.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, comparingValue.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder ssNotPar = new SpannableStringBuilder(measurement);
				ssNotPar.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, measurement.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				SpannableStringBuilder ssPercent = new SpannableStringBuilder(notqualified);
				ssPercent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange)), 0, notqualified.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tvGoal.setText(mContext.getResources().getStringArray(R.array.exception_noun_array)[Integer.valueOf(type)] +
						mContext.getResources().getStringArray(R.array.exception_compare_array)[Integer.valueOf(compare) + 1] +
						mContext.getResources().getString(R.string.exception_long_goal1) + " ");
				tvGoal.append(ssGoal);

				if (("0".equals(type) || "1".equals(type) || "8".equals(type)) && Utils.isKpa()) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if (("3".equals(type) || "16".equals(type) || "17".equals(type) || "18".equals(type) || "19".equals(type) || "20".equals(type)) && Utils.isMmolL()) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else if ("15".equals(type) && Utils.isμmolL()) {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)]);
				} else {
					tvGoal.append(" " + mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)]);
				}
				// For from 0, types 14, 16, 17 and 19 share goal2_7 and the rest use goal2_4.
				// There is no family wording in this dialog.
				if (from == 0) {
					if ("14".equals(postData.abnormaltype)){
						tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_7));
					}else if ("16".equals(postData.abnormaltype)||"17".equals(postData.abnormaltype)||"19".equals(postData.abnormaltype)){
						tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_7));
                    }else {
						tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_4));
					}
				} else if (from == 1) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_5));
				} else if (from == 2) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_6));
				} else if (from == 3) {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_6));
				} else {
					tvNotPar.setText(mContext.getResources().getString(R.string.exception_long_goal2_1));
				}
				tvNotPar.append(ssNotPar);
				if (type.equals("14")){
					tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_22) + " ");
				}else {
					tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_2) + " ");

				}
				tvNotPar.append(ssPercent);
				tvNotPar.append(" " + mContext.getResources().getString(R.string.exception_long_goal2_3));
				// The unit label is worked out once and reused in every range form below.
				String unit = "";
				if (("0".equals(type) || "1".equals(type) || "8".equals(type)) && Utils.isKpa()){
					unit = mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)];
				}else if(("3".equals(type) || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19") || type.equals("20")) && Utils.isMmolL()){
					unit = mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)];
				}else if(type.equals("15") && Utils.isμmolL()){
					unit = mContext.getResources().getStringArray(R.array.exception_unit_array1)[Integer.valueOf(type)];
				} else {
					unit = mContext.getResources().getStringArray(R.array.exception_unit_array)[Integer.valueOf(type)];
				}
				// Handles split results of two parts or one, e.g. "3.9,6.1" gives "3.9 - 6.1 unit"
				// and "100" gives "100 unit". Java's split drops trailing empty parts, so "100,"
				// also gives one part. Any other count leaves the range view unchanged.
				if (param.length==2) {
					if ("7".equals(type) || "13".equals(type)){
						tvRange.setText(param[0] + " " + unit + " - " + param[1] + " " + unit);
					}else{
						tvRange.setText(param[0] + " - " + param[1] + " " + unit);
					}
				}else if (param.length==1){
					tvRange.setText(param[0] + " " + unit);
				}
				
				String method_addition = "";
				if (Integer.valueOf(percentage) == 0 || Integer.valueOf(percentage) == 3) {
					method_addition = getAddtion(type);
				}
				if (type.equals("6")) {
					if (!StringUtil.isEmpty(percentage)) {
					tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array2)[Integer.valueOf(percentage)]);
					}
				} else if (type.equals("14")) {
					if (!StringUtil.isEmpty(percentage)) {
					int mInt = Integer.valueOf(percentage) / 3 > 0 ? 1 : 0;
					tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array3)[mInt]);
					}
				} else {
					if (!StringUtil.isEmpty(percentage)) {
						tvSampleTip.setText(mContext.getResources().getStringArray(R.array.exception_tip_array)[Integer.valueOf(percentage)] + method_addition);
					}
				}
				
				final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
				mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

				tvAdvice.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						mDialog.dismiss();
						if (!StringUtil.isEmpty(url)) {
							Intent mIntent = new Intent(mContext, WebviewActivity.class);
							mIntent.putExtra("web_title",
									mContext.getResources().getStringArray(R.array.exception_noun_array)[Integer.valueOf(type)]);
							mIntent.putExtra("web_url", url);
							mContext.startActivity(mIntent);
						}
					}
				});

				// Opens the diary entry that produced this reading, passing diaryId and tabType as
				// the "diaryid" and "diarytype" extras, then dismisses.
				tvDetail.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AddDiaryActivity.class);
						intent.putExtra("diaryid", postData.diaryId);
						intent.putExtra("diarytype", postData.tabType);
						mContext.startActivity(intent);
						mDialog.dismiss();
					}
				});
				ivCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});

				view.findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						mDialog.dismiss();
					}
				});

				mDialog.setCancelable(true);
				mDialog.show();
			} catch (Exception e) {
				Log.e("exception", Log.getStackTraceString(e));
			}
		}
	}

	private static void setData(TextView textView1,TextView textView2,TextView textView3, AbnormalDataRemindPostData.Item item) {
		// The name and unit are always copied. A value that StringUtil.isNoData flags shows "- -"
		// in the default color. A real value turns diary_bp_high whenever item.valid is non-empty.
		textView1.setText(item.name);
		if (StringUtil.isNoData(item.value)){
			textView2.setText("- -");
		}else{
			textView2.setText(item.value);
			if (!StringUtil.isEmpty(item.valid)){
				textView2.setTextColor(textView2.getResources().getColor(R.color.diary_bp_high));
			}
		}
		textView3.setText(item.unit);
	}

	public static void showConfirmDialogWithCloseIcon(Context mContext, String strTitle, String strMessage, String strPositive, String strNegative,
							 final MyDialogClickInterface positiveClickListener, final MyDialogClickInterface negativeClickListener) {

		// Two-button confirm with an extra close icon that dismisses without calling either
		// callback.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.confirm_dialog_with_close_icon, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);

			mMessageView.setText(strMessage);
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPositive == null || "".equals(strPositive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_ok));
			} else {
				tvPositive.setText(strPositive);

			}
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_cancle));
			} else {
				tvNegative.setText(strNegative);

			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (negativeClickListener != null) {
						negativeClickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			
			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (positiveClickListener != null) {
						positiveClickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			view.findViewById(R.id.close_icon).setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();

		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}
	
	public static Dialog showSyncFailDialog(Context mContext) {
		
		try {
			// Sync-failure help for blood pressure. It returns the dialog unshown, or null on
			// failure. More opens BPHelpActivity with tag 0, and a long press on question 1, 2 or
			// 3 opens it with tag 1, 2 or 3.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_fail_dialog, null);

			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			TextView tvQuestion1 = (TextView) view.findViewById(R.id.tvQuestion1);
			TextView tvQuestion2 = (TextView) view.findViewById(R.id.tvQuestion2);
			TextView tvQuestion3 = (TextView) view.findViewById(R.id.tvQuestion3);

			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			// setFlags replaces every paint flag, so underline and anti-aliasing are the only ones
			// left on each link.
			tvQuestion1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //下劃線
			tvQuestion2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			tvQuestion3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 startActivity(context,0);
					 mDialog.dismiss();
				}
			});

			tvQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves the long press unconsumed; these views have no click
					// listener, so nothing else reacts to the press.
					startActivity(context,1);
					mDialog.dismiss();
					return false;
				}
			});

			tvQuestion2.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(context,2);
					mDialog.dismiss();
					return false;
				}
			});

			tvQuestion3.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					startActivity(context,3);
					mDialog.dismiss();
					return false;
				}
			});

			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}



	public static Dialog showSyncFailDialog(final Context mContext,final String deviceName) {

		try {
			// Variant for a named device. More and all three questions open
			// DeviceHelpDetailActivity with the device name; the tag 0 passed along is never put
			// in the intent.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_fail_dialog, null);

			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			TextView tvQuestion1 = (TextView) view.findViewById(R.id.tvQuestion1);
			TextView tvQuestion2 = (TextView) view.findViewById(R.id.tvQuestion2);
			TextView tvQuestion3 = (TextView) view.findViewById(R.id.tvQuestion3);

			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			tvQuestion1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //下劃線
			tvQuestion2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			tvQuestion3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
                    startActivity(context,0,deviceName);
					mDialog.dismiss();
				}
			});

			tvQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
                    startActivity(context,0,deviceName);
					mDialog.dismiss();
					return false;
				}
			});

			tvQuestion2.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
                    startActivity(context,0,deviceName);
					mDialog.dismiss();
					return false;
				}
			});

			tvQuestion3.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
                    startActivity(context,0,deviceName);
					mDialog.dismiss();
					return false;
				}
			});

			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}

	}
	
	public static Dialog showSyncWeightFailDialog(Context mContext) {
		
		try {
			// Weight-scale help. More and every question call start(context, 4), which opens
			// WeightHelpActivity.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_weight_fail_dialog, null);

			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			TextView tvQuestion1 = (TextView) view.findViewById(R.id.tvQuestion1);
			TextView tvQuestion2 = (TextView) view.findViewById(R.id.tvQuestion2);
			TextView tvQuestion3 = (TextView) view.findViewById(R.id.tvQuestion3);
			
			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			tvQuestion1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //下劃線
			tvQuestion2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tvQuestion3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					start(context, 4);
					 mDialog.dismiss();
				}
			});
			tvQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					start(context, 4);
					mDialog.dismiss();
					return false;
				}
			});
			tvQuestion2.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					start(context, 4);
					mDialog.dismiss();
					return false;
				}
			});
			tvQuestion3.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					start(context, 4);
					mDialog.dismiss();
					return false;
				}
			});

			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}
	
	public static Dialog showSugarSyncDeviceFailDialog(Context mContext,final int type,final String deviceName) {
		
		try {
			// Two-question help dialog. More and question 1 go to start with the type and device
			// name: type 0 opens nothing, and 1 to 4 open DeviceHelpDetailActivity with that name.
			// Returns unshown, or null.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_blood_sugar1_fail_dialog, null);
			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			
			TextView tvQuestion1 = (TextView) view.findViewById(R.id.tvQuestion1);
			TextView tvQuestion2 = (TextView) view.findViewById(R.id.tvQuestion2);
			tvQuestion1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //下劃線
			tvQuestion2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 // Dismiss runs before the help screen starts; start reads the static context,
					 // so that field must still hold a usable context.
					 mDialog.dismiss();
					start(context, type,deviceName);
				}
			});
			tvQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					start(context, type,deviceName);
					mDialog.dismiss();
					return false;
				}
			});
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}
	

	public static Dialog showSugarSyncDeviceFailDialog(Context mContext,final int type) {
		
		try {
			// Same layout without a device name. start(context, type) then opens device help for
			// 1, the cholesterol help for 2, the uric-acid help for 3 and the weight help for 4,
			// and nothing for 0.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_blood_sugar1_fail_dialog, null);
			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			
			TextView tvQuestion1 = (TextView) view.findViewById(R.id.tvQuestion1);
			TextView tvQuestion2 = (TextView) view.findViewById(R.id.tvQuestion2);
			tvQuestion1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //下劃線
			tvQuestion2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					start(context, type);
				}
			});
			tvQuestion1.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					start(context, type);
					mDialog.dismiss();
					return false;
				}
			});
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}
	
	
	public static Dialog showSyncDeviceFailDialog(Context mContext,final int type,final String deviceName) {
		
		try {
			// Help dialog with no question links. Only More navigates, and it uses the
			// named-device start.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_blood_sugar_fail_dialog, null);
			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			
			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
					start(context, type,deviceName);
				}
			});
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}
	
	public static Dialog showSyncDeviceFailDialog(Context mContext,final int type) {
		
		try {
			// Same as above but routed through start(context, type), so the help screen follows
			// the type number.
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_sync_blood_sugar_fail_dialog, null);
			RelativeLayout relativeCancel = (RelativeLayout) view.findViewById(R.id.rlCancel);
			RelativeLayout relativeMore = (RelativeLayout) view.findViewById(R.id.rlMore);
			
			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			relativeCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			relativeMore.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
					start(context, type);
				}
			});
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
		
	}
	private static void startActivity(Context mContext,int tag,String deviceName) {
		// The tag parameter is ignored; only the device name is passed, under "name".
		Intent mIntent = new Intent(mContext, DeviceHelpDetailActivity.class);
		mIntent.putExtra("name", deviceName);
		mContext.startActivity(mIntent);
	}

	private static void startActivity(Context mContext,int tag) {
		// The tag is forwarded as the "tag" extra, so BPHelpActivity opens on the section the
		// caller picked.
		Intent mIntent = new Intent(mContext, BPHelpActivity.class);
		mIntent.putExtra("tag", tag);
		mContext.startActivity(mIntent);
	}
	
	private static void start(Context mContext,int tag,String deviceName) {
		// Tags 1 to 4 all open the same device help with the given name; 0 and any other value
		// open nothing.
		switch (tag) {
		case 0:

			break;
		case 1:
			Intent mIntent = new Intent(mContext,DeviceHelpDetailActivity.class);
			mIntent.putExtra("name", deviceName);
			mContext.startActivity(mIntent);
			break;
		case 2:
			mIntent = new Intent(mContext,DeviceHelpDetailActivity.class);
			mIntent.putExtra("name", deviceName);
			mContext.startActivity(mIntent);
			break;
		case 3:
			mIntent = new Intent(mContext,DeviceHelpDetailActivity.class);

			mIntent.putExtra("name", deviceName);
			mContext.startActivity(mIntent);
			break;
		case 4:
			Intent intent = new Intent(mContext, DeviceHelpDetailActivity.class);
			intent.putExtra("name", deviceName);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}

	}

	private static void start(Context mContext,int tag) {
		// Tag 1 names the device from a string resource instead of a parameter; tags 2 to 4 open
		// subject-specific help screens with no extras.
		switch (tag) {
			case 0:

				break;
			case 1:
				Intent mIntent = new Intent(mContext,DeviceHelpDetailActivity.class);
				mIntent.putExtra("name", mContext.getResources().getString(R.string.device_help_qiangqiangbao));
				mContext.startActivity(mIntent);
				break;
			case 2:
				mIntent = new Intent(mContext,CholesterolHelpActivity.class);
				mContext.startActivity(mIntent);
				break;
			case 3:
				mIntent = new Intent(mContext,UricAcidHelpActivity.class);
				mContext.startActivity(mIntent);
				break;
			case 4:
				Intent intent = new Intent(mContext, WeightHelpActivity.class);
				mContext.startActivity(intent);
				break;
			default:
				break;
		}

	}
	
	public static void showETBDeviceSelectDialog(final Context mContext,final MyDialogClickInterface mSugarClickListener,
			final MyDialogClickInterface mCholesterolClickListener,final MyDialogClickInterface mUricAcidClickListener) {
		// Shown immediately and not cancelable. All three callbacks are called without null
		// checks, so each must be supplied or the matching tap throws.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.show_etb_device_select_dialog, null);
			TextView tvSugar = (TextView) view.findViewById(R.id.tvSugar);
			TextView tvCholesterol = (TextView) view.findViewById(R.id.tvCholesterol);
			TextView tvUricAcid = (TextView) view.findViewById(R.id.tvUricAcid);
			
			ImageView ivClose = (ImageView)view.findViewById(R.id.ivClose);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mDialog.dismiss();
				}
			});
			tvSugar.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mSugarClickListener.onClick();
					 mDialog.dismiss();
				}
			});
			tvCholesterol.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mCholesterolClickListener.onClick();
					 mDialog.dismiss();
				}
			});
			tvUricAcid.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mUricAcidClickListener.onClick();
					 mDialog.dismiss();
				}
			});
			
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	/**
	 * 提示开启gps位置定位权限
	 */
	public static void showOpenGPSDialog(final Context mContext,final MyDialogClickInterface mClickListener){
		// Fills the shared two-button layout with fixed literals instead of string resources, so
		// the text does not follow the app language. Cancel and the close icon only dismiss; the
		// positive callback is optional.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.complex_choice_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

			String strTitle="提示";
			String strPostive="去開啟";
			String strNegative="取消";
			String strMessage="使用藍牙功能需要開啟GPS定位權限，請您檢查此權限是否開啟";
			mMessageView.setText(strMessage);
			mTitle.setVisibility(View.VISIBLE);
			mTitle.setText(strTitle);
			tvPositive.setText(strPostive);
			tvNegative.setText(strNegative);
			
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			
			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.onClick();
					}
					mDialog.dismiss();
				}
			});
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	
	public static void showNaireGuideDialog(final Context mContext) {
		try {
			// Cancelable guide dialog; Go opens FRSIntroductionActivity and then dismisses.
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.naire_guide_dialog, null);
			ImageView ivCancel = (ImageView) view.findViewById(R.id.ivCancel);
			TextView tvGo = (TextView) view.findViewById(R.id.tvGo);
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			
			tvGo.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mContext, FRSIntroductionActivity.class);
					mContext.startActivity(intent);
					mDialog.dismiss();
				}
			});

			mDialog.setCancelable(true);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}
	/**
	 * Scene code chosen in showSyncSceneDialog. It is reset to "12" each time that dialog is built
	 * and passed to the caller on confirm.
	 */
	public static String status;
	public static Dialog showSyncSceneDialog(Context mContext,String btnStr,final MyDialogClickInterfaceNew mClickListener){
		try {
			// "12" is the preselected scene, matching btn1, so confirming without a tap reports
			// it.
			status="12";
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.sync_scene_dialog, null);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			final Button btn1 = (Button) view.findViewById(R.id.btn1);
			final Button btn2 = (Button) view.findViewById(R.id.btn2);
			final Button btn3 = (Button) view.findViewById(R.id.btn3);
			final Button btn4 = (Button) view.findViewById(R.id.btn4);
			final Button btn5 = (Button) view.findViewById(R.id.btn5);
			// btnStr must be non-null. "1" shows btn3 and removes btn5. "0" removes btn3 and
			// leaves btn5 INVISIBLE so it keeps its space. Other values keep the layout's
			// visibility.
			if(btnStr.equals("1")){
				btn3.setVisibility(View.VISIBLE);
				btn5.setVisibility(View.GONE);
			}else if(btnStr.equals("0")) {
                btn3.setVisibility(View.GONE);
				btn5.setVisibility(View.INVISIBLE);
            }

            final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// The dialog is returned unshown, or null on failure; the caller must call show().
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();	
				}
			});
			// Each of btn1 to btn4 sets status to its code (12, 13, 14 or 11), turns itself green
			// and grays the other three. Colors come from the static context.
			btn1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					status="12";
					btn1.setTextColor(context.getResources().getColor(R.color.white));
					btn1.setBackgroundResource(R.drawable.btn_add_diary_green);
					btn2.setTextColor(context.getResources().getColor(R.color.text_color));
					btn2.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn3.setTextColor(context.getResources().getColor(R.color.text_color));
					btn3.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn4.setTextColor(context.getResources().getColor(R.color.text_color));
					btn4.setBackgroundResource(R.drawable.btn_add_diary_gray);
				}
			});
			
			btn2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					status="13";
					btn2.setTextColor(context.getResources().getColor(R.color.white));
					btn2.setBackgroundResource(R.drawable.btn_add_diary_green);
					btn1.setTextColor(context.getResources().getColor(R.color.text_color));
					btn1.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn3.setTextColor(context.getResources().getColor(R.color.text_color));
					btn3.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn4.setTextColor(context.getResources().getColor(R.color.text_color));
					btn4.setBackgroundResource(R.drawable.btn_add_diary_gray);
				}
			});
			btn3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					status="14";
					btn3.setTextColor(context.getResources().getColor(R.color.white));
					btn3.setBackgroundResource(R.drawable.btn_add_diary_green);
					btn2.setTextColor(context.getResources().getColor(R.color.text_color));
					btn2.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn1.setTextColor(context.getResources().getColor(R.color.text_color));
					btn1.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn4.setTextColor(context.getResources().getColor(R.color.text_color));
					btn4.setBackgroundResource(R.drawable.btn_add_diary_gray);
				}
			});
			btn4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					status="11";
					btn4.setTextColor(context.getResources().getColor(R.color.white));
					btn4.setBackgroundResource(R.drawable.btn_add_diary_green);
					btn2.setTextColor(context.getResources().getColor(R.color.text_color));
					btn2.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn3.setTextColor(context.getResources().getColor(R.color.text_color));
					btn3.setBackgroundResource(R.drawable.btn_add_diary_gray);
					btn1.setTextColor(context.getResources().getColor(R.color.text_color));
					btn1.setBackgroundResource(R.drawable.btn_add_diary_gray);
				}
			});
			// The last status is read at tap time and sent before dismiss; mClickListener must be
			// non-null.
			tvConfirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					 mClickListener.onClick(status);
					 mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}
    /**
     * Starts as QiChuang, but showSyncSceneDialogNew clears it to "", so each new dialog opens
     * with nothing selected.
     */
    public static String curType = QiChuang;

    public static Dialog showSyncSceneDialogNew(Context mContext, String btnStr, final MyDialogClickInterfaceNew mClickListener) {
        try {
			// Clearing the choice makes confirm refuse to close until a scene is picked.
			curType = "";
            context = mContext;
            LayoutInflater lf = LayoutInflater.from(mContext);
            View view = lf.inflate(R.layout.sync_scene_dialog_new, null);
            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
            final NewGridView gridView = (NewGridView) view.findViewById(R.id.gridView);
            final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
            final TextView tvQiChuang = (TextView) view.findViewById(R.id.tvQiChuang);

            // btnStr is both the confirm label and the selector for the warning toast below, so it
            // must be non-null.
            tvConfirm.setText(btnStr);

            mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mDialog.setCancelable(false);
            final String[] data_desc = context.getResources().getStringArray(R.array.sync_scene);

            // The adapter receives the empty selection, so no grid item is highlighted at first.
            adapter = new SyncSceneDialogAdapter(context, data_desc,curType);
            gridView.setAdapter(adapter);

            //起床按钮不属于grid 所以单独设置点击切换状态
            tvQiChuang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking the wake-up button clears any grid highlight through reflash and
                    // paints only this button green.
                    curType = QiChuang;
                    adapter.reflash(curType);
                    tvQiChuang.setBackgroundResource(R.drawable.btn_add_diary_greennew);
                    tvQiChuang.setTextColor(context.getResources().getColor(R.color.white));
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // Grid taps go to dearOnClick, which sets curType from the position and updates
                   // both highlights.
                   dearOnClick(position, adapter, tvQiChuang);
                }
            });

            ivClose.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Only a non-empty choice is sent; the dialog then closes. Otherwise one of
                    // two fixed prompt toasts appears, depending on whether btnStr equals the
                    // literal checked below, and the dialog stays open.
                    if (!StringUtil.isEmpty(curType)) {
                        mClickListener.onClick(curType);
                        mDialog.dismiss();
                    } else {
                        if (btnStr.equals("確定")) {
                            Utils.showToast(context, "請先選擇您當前的測量情境再進行保存");
                        } else {
                            Utils.showToast(context, "請先選擇您當前的測量情境再進行同步");
                        }
                    }
                }
            });
            // Returned unshown, or null on failure.
            return mDialog;
        } catch (Exception e) {
            Log.e("exception", Log.getStackTraceString(e));
            return null;
        }
    }

	//grid 条目的点击处理
	private static void dearOnClick(int position, final SyncSceneDialogAdapter adapter, final TextView tvQiChuang) {
		// Positions 0 to 6 set curType directly, e.g. position 2 gives BEFORE_ZHONGCAN ("2").
		// Position 7 only opens a confirm dialog, and curType becomes Other once the user accepts.
		// Until then the lines after the switch run with the previous curType. Positions above 7
		// change nothing.
		switch (position){
            case 0:
                curType = BEFORE_ZAOCAN;
                break;
            case 1:
                curType = AFTER_ZAOCAN;
                break;
            case 2:
                curType = BEFORE_ZHONGCAN;
                break;
            case 3:
                curType = AFTER_ZHONGCAN;
                break;
            case 4:
                curType = BEFORE_WANCAN;
                break;
            case 5:
                curType = AFTER_WANCAN;
                break;
            case 6:
                curType = BEFORE_SLEEP;
				break;
            case 7:
                final String string = context.getString(R.string.diary_other_tip);
                // The confirm callback repeats the graying and the refresh because it runs later,
                // after this method has already returned.
                showSingleChoiceDialog(context, null, string, null, new MyDialogClickInterface() {
                    @Override
                    public void onClick() {
                        curType = Other;
                        tvQiChuang.setBackgroundResource(R.drawable.btn_add_diary_graynew);
                        tvQiChuang.setTextColor(context.getResources().getColor(R.color.text_color));
                        adapter.reflash(curType);
                    }
                });
				break;
			default:
				break;
		}
		// A grid choice always un-highlights the wake-up button, which lives outside the grid.
		tvQiChuang.setBackgroundResource(R.drawable.btn_add_diary_graynew);
		tvQiChuang.setTextColor(context.getResources().getColor(R.color.text_color));
		// reflash receives the new code so the adapter can repaint the selected cell.
		adapter.reflash(curType);
	}



	public static void showDynamicNotifyDialog(Context mContext, String msg,final MyDialogClickInterfaceNew mClickListener) {
		// msg sets the button label, not a message; an empty msg gives the default confirm text.
		// The callback gets "1" when the checkbox is ticked and "0" otherwise.
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.dynamic_notify_dialog, null);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			View line = view.findViewById(R.id.line1);
			final CheckBox cbCheckBox = (CheckBox) view.findViewById(R.id.cbCheckBox);

			if (msg != null && !"".equals(msg)) {
				tvPositive.setText(msg);
			} else {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						if (cbCheckBox.isChecked()) {
							mClickListener.onClick("1");
						} else {
							mClickListener.onClick("0");
						}
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();

		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}
	
	/**
	 * 输入框dialog
	 */
	public static void showEditTextDialog(Context mContext, String strTitle,String strMessage,String strPostive,final MyDialogClickInterfaceNew mClickPostive){

		// strMessage must be non-null, since its length places the cursor at the end of the
		// prefilled text. The callback receives the edited text with surrounding whitespace
		// trimmed.
		try {
			
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.single_edittext_dialog, null);
			final EditText mMessageView = (EditText) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

			View line = view.findViewById(R.id.line1);

			mMessageView.setText(strMessage);
			mMessageView.setSelection(strMessage.length());
			if (strTitle == null || "".equals(strTitle)) {
				mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				mMessageView.setPadding(30, 40, 30, 40);
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setVisibility(View.VISIBLE);
				mTitle.setText(strTitle);
			}

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPostive);
			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickPostive != null) {
						mClickPostive.onClick(mMessageView.getText().toString().trim());

					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}

	public static Dialog showSyncRetryDialog(Context mContext,
											final MyDialogClickInterface mSugarClickListener,
											final MyDialogClickInterface mCholesterolClickListener,
											final MyDialogClickInterface mUricAcidClickListener,
											final MyDialogClickInterface mReturnMainClicListener) {
		// Retry menu shown at once. Its content height is WRAP_CONTENT. Each of the four callbacks
		// is called without a null check before dismiss.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.c21_sycn_retry_dialog, null);
			TextView tvRetrySugar = (TextView) view.findViewById(R.id.tv_retry_blood_sugar);
			TextView tvRetryCholesterol = (TextView) view.findViewById(R.id.tv_retry_cholesterol);
			TextView tvRetryUricAcid = (TextView) view.findViewById(R.id.tv_retry_uric_acid);
			TextView tvReturnMain = (TextView) view.findViewById(R.id.tv_return_main);
			
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mDialog.setCancelable(false);
			tvRetrySugar.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mSugarClickListener.onClick();
					mDialog.dismiss();
				}
			});
			tvRetryCholesterol.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mCholesterolClickListener.onClick();
					mDialog.dismiss();
				}
			});
			tvRetryUricAcid.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mUricAcidClickListener.onClick();
					mDialog.dismiss();
				}
			});
			tvReturnMain.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mReturnMainClicListener.onClick();
					mDialog.dismiss();
				}
			});
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return mDialog;
	}

	public static Dialog showoffLineDialog(Context mContext,final MyDialogClickInterfaceNew mClickListener) {
		// Two-choice dialog: positive sends "1" and negative sends "0", each after dismiss. A null
		// callback is skipped.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.offline_dialog, null);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_nagetive_message);

			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick("1");
					}
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick("0");
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();

		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return mDialog;
	}

	public static Dialog showInputDialog(Context mContext,final MyDialogClickInterfaceNew mClickListener) {
		// Same "1"/"0" contract as the offline dialog, using the input_200_dialog layout.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.input_200_dialog, null);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_nagetive_message);

			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick("1");
					}
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick("0");
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();

		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		return mDialog;
	}
	public static Dialog showBS02(Context mContext, String strTitle, final MyDialogClickInterface mDialogClickInterface) {
		// Progress dialog returned unshown, or null. It also becomes the shared mTitleView, so
		// title runnables posted by other dialogs write to it. The close icon calls the callback
		// without a null check.
		try {
			context = mContext;
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.bs02_dialog, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.ivLoading);
			mTitleView = (TextView) view.findViewById(R.id.tv_title);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			mImageView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));
			if (strTitle == null || "".equals(strTitle)) {
				mTitleView.setVisibility(View.GONE);
			} else {
				mTitleView.setVisibility(View.VISIBLE);
				mTitleView.setText(strTitle);
			}
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			mDialog.setCancelable(false);
			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialogClickInterface.onClick();
					mDialog.dismiss();
				}
			});
			return mDialog;
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
			return null;
		}
	}

	public static void showCodeDialog(final Context mContext, final ScanIDCardActivity.CodeDialogClickInterface mClickPostive, final MyDialogClickInterface mClickClose) {
		try {

			// The keyboard is requested before the dialog is shown. Confirm accepts a code of at
			// least 4 characters; a shorter one shows a toast and keeps the dialog open.
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.input_code_dialog, null);
			TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
			TextView mMessageView = (TextView) view.findViewById(R.id.tv_message);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
			ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
			View line = view.findViewById(R.id.line1);
			final CodeView cvNumber = (CodeView)view.findViewById(R.id.cvNumber);
			cvNumber.showSoftInput();

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					// Dismiss runs before mClickClose, which must be non-null.
					mClickClose.onClick();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (cvNumber.getPhoneCode().length() >= 4) {
						mDialog.dismiss();
						if (mClickPostive != null) {
							mClickPostive.onClick(cvNumber.getPhoneCode());
						}
					}else{
						Utils.showToast(mContext,mContext.getResources().getString(R.string.error_please_input_public_account));
					}


				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	public static void showComplexCodeDialog(final Context mContext, final MedicalSwitchUserActivity.CodeDialogClickInterface mClickPostive, final MyDialogClickInterface mClickNegative) {

		// Same 4-character rule as showCodeDialog, with a Cancel button instead of the close icon.
		// Both callbacks are null-checked.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.dialog_complex_code, null);
			TextView mTitle = view.findViewById(R.id.tv_title);
			TextView mMessageView = view.findViewById(R.id.tv_message);
			TextView tvPositive = view.findViewById(R.id.tv_postive);
			TextView tvNegative = view.findViewById(R.id.tv_negative);
			CodeView cvNumber = view.findViewById(R.id.cvNumber);

			cvNumber.showSoftInput();

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The code is read twice, once for the length check and once for the callback,
					// both at tap time.
					if (cvNumber.getPhoneCode().length() >= 4) {
						mDialog.dismiss();
						if (mClickPostive != null) {
							mClickPostive.onClick(cvNumber.getPhoneCode());
						}
					}else{
						Utils.showToast(mContext,mContext.getResources().getString(R.string.error_please_input_public_account));
					}
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
				}
			});

			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
	}

	public static void showQ21DataWarnDialog(Context context,String name,final MyDialogClickInterface mClickListener){
		// name is inserted into R.string.warn_introduct_goto_choose as its format argument. The
		// only button dismisses before calling back.
		final Dialog mDialog = new Dialog(context, R.style.loading_dialog);
		try {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_q21data_warn,null);
			TextView txvNetName  = view.findViewById(R.id.txvNetName);
			Button btnComfirm = view.findViewById(R.id.btnComfirm);
			txvNetName.setText(context.getString(R.string.warn_introduct_goto_choose,name));
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			btnComfirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
					if (mClickListener != null) {
						mClickListener.onClick();
					}
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}

	}

	/**
	 * 显示一个对话框
	 */
	public static Dialog showShareWarnDialog(final Context mContext, String strTitle, String strMessage,
											 String strPostive, String strNegative,
											 final MyDialogClickInterface mClickPostive,
											 final MyDialogClickInterface mClickNegative) {
		// Two-button warning. Both button labels default to the confirm text when empty. An empty
		// title also hides the separator.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {

			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.layout_share_warn_dialog, null);
			TextView mMessageView = view.findViewById(R.id.tv_message);
			TextView tvPositive = view.findViewById(R.id.tv_postive);
			TextView mTitle = view.findViewById(R.id.tv_title);
			ImageView ivClose = view.findViewById(R.id.ivClose);
			TextView tvNegative = view.findViewById(R.id.tv_negative);
			View line = view.findViewById(R.id.line1);

			if (strPostive == null || "".equals(strPostive)) {
				tvPositive.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvPositive.setText(strPostive);
			}
			mMessageView.setText(strMessage);
			if (strNegative == null || "".equals(strNegative)) {
				tvNegative.setText(mContext.getString(R.string.dialog_confirm_text));
			} else {
				tvNegative.setText(strNegative);
			}
			if (strTitle == null || "".equals(strTitle)) {
				mTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				mTitle.setText(strTitle);
			}
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			ivClose.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();

			// For Chinese only, the window wraps its width and gets a fixed height after show: 75%
			// of screen width in landscape, or 60% of screen height in portrait, e.g. 1920 pixels
			// high gives (int)(1920*0.6) = 1152.
			if (Utils.isChineseLanguage()) {
				android.view.WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
				params.gravity = Gravity.CENTER;
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
				if (mContext.getResources().getConfiguration().orientation == ORIENTATION_LANDSCAPE) {
					params.height = (int) (DensityUtil.getInstance(mContext).getScreenWidth() * 0.75);
				} else {
					params.height = (int) (DensityUtil.getInstance(mContext).getScreenHeight() * 0.6);
				}

				mDialog.getWindow().setAttributes(params);
			}
		} catch (Exception e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}

		return mDialog;
	}

	public static void showQuanJiaBaoWarnDialog(final Context mContext, final MyDialogClickInterface confirmListener, final MyDialogClickInterface dismissListener) {
		// Agreement dialog whose confirm button turns on once the text is scrolled to the bottom,
		// or at once if it already fits. mContext must be an Activity for the height step.
		// Failures are logged.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.layout_user_protocol_quanjiabao_dialog, null);
			TextView cancel = view.findViewById(R.id.cancel);
			TextView confirm = view.findViewById(R.id.confirm);
			ScrollBottomScrollView scrollView = view.findViewById(R.id.scrollView);

			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (dismissListener != null) {
						dismissListener.onClick();
					}
					mDialog.dismiss();
				}
			});

			confirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Disabled views normally get no clicks; this guard also stops a click made
					// before the scroll condition is met.
					if (!confirm.isEnabled())
						return;
					if (confirmListener != null) {
						confirmListener.onClick();
					}
					mDialog.dismiss();
				}
			});

			scrollView.registerOnScrollViewScrollToBottom(new ScrollBottomScrollView.OnScrollBottomListener() {
				@Override
				public void srollToBottom() {
					// Enables the button once, then unregisters so later scrolls do nothing.
					if (!confirm.isEnabled()) {
						confirm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_measure));
						confirm.setTextColor(mContext.getResources().getColor(R.color.btn_color));
						confirm.setEnabled(true);
						scrollView.unRegisterOnScrollViewScrollToBottom();
					}
				}
			});

			scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				@Override
				public void onGlobalLayout() {
					// After the first layout pass, a child no taller than the scroll view means
					// there is nothing to scroll, so confirm is enabled at once. The listener
					// removes itself so the check runs only once.
					if (scrollView.getHeight()>=scrollView.getChildAt(0).getHeight()){
						confirm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_measure));
						confirm.setTextColor(mContext.getResources().getColor(R.color.btn_color));
						confirm.setEnabled(true);
					}
					scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});

			mDialog.setCancelable(false);
			mDialog.show();

			// Height is set to 80% of the display height after show, e.g. 1600 pixels gives 1280.
			Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
				android.view.WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
				params.height = (int) (display.getHeight() * 0.8);
			mDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}
	}
	public static void showQuanJiaBaoProtocolDialog(final Context mContext, final String url, final String url2, final MyDialogClickInterface confirmListener, final MyDialogClickInterface dismissListener) {
		// Two-page agreement flow in one WebView. url loads first. The confirm button, while its
		// label equals R.string.next_step, loads url2, disables itself and changes its label to
		// protocal_agree. After url2 finishes loading, scrolling to the bottom enables it. The
		// next tap calls confirmListener and dismisses.
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.layout_user_protocol_webview_dialog, null);
			TextView cancel = view.findViewById(R.id.cancel);
			final LinearLayout loadingLayout = (LinearLayout)view.findViewById(R.id.loading_layout);
			ImageView loading = (ImageView)view.findViewById(R.id.loading);
			final TextView confirm = (TextView)view.findViewById(R.id.confirm);
			final ScrollBottomWebView webView = (ScrollBottomWebView) view.findViewById(R.id.webview);
			final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (dismissListener != null) {
						dismissListener.onClick();
					}
					mDialog.dismiss();
				}
			});

			confirm.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The step is read from the button's current label, so a layout label other
					// than next_step skips straight to the agree branch.
					if (mContext.getString(R.string.next_step).equals(confirm.getText().toString())){
						webView.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.VISIBLE);
						webView.loadUrl(url2);
						confirm.setTextColor(mContext.getResources().getColor(R.color.gray));
						confirm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gray_journal));
						confirm.setEnabled(false);
						confirm.setText(mContext.getString(R.string.protocal_agree));
					}else{
						if (!confirm.isEnabled())
							return;
						if (confirmListener != null) {
							confirmListener.onClick();
						}
						mDialog.dismiss();
					}
				}
			});

			webView.setVerticalScrollBarEnabled(true); //Set vertical scroll bar
			webView.setHorizontalScrollBarEnabled(false); //Set horizontal scroll bar
			webView.getSettings().setSupportZoom(true); //Support zoom
			webView.getSettings().setBuiltInZoomControls(true); //Set internal zoom controls
			webView.getSettings().setJavaScriptEnabled(true); //Enable js functionality
			webView.getSettings().setDomStorageEnabled(true);
			webView.requestFocus();
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //Default cache behaviour
			webView.setWebViewClient(new WebViewClient());
			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Progress 100 swaps the spinner for the page. The bottom-scroll listener is
					// registered only when the loaded URL equals url2, so reading the first page
					// never enables agreement.
					if (newProgress == 100) {//page loaded
						loadingLayout.setVisibility(View.GONE);
						webView.setVisibility(View.VISIBLE);

						if (url2.equals(webView.getUrl())){
							webView.registerOnCustomScrollChangeListener(new ScrollBottomWebView.ScrollInterface() {
								@Override
								public void onScrollBottom() {
									if (!confirm.isEnabled()) {
										confirm.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_measure));
										confirm.setTextColor(mContext.getResources().getColor(R.color.btn_color));
										confirm.setEnabled(true);
										webView.unregisterOnCustomScrollChangeListener();
									}
								}
							});
						}

					}
				}
			});

			// The URL is loaded after the clients are set, so the first page's progress already
			// reaches the WebChromeClient above.
			webView.loadUrl(url);
			loading.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.loading_animation));

			mDialog.setCancelable(false);
			mDialog.show();

			// mContext must be an Activity; the window height becomes 80% of the display height
			// after show.
			Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
			params.height = (int) (display.getHeight() * 0.8);
			mDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}
	}

	public static Dialog showUpdateNotifyDialog(Context mContext,
			final MyDialogClickInterface mClickPostive,
			final MyDialogClickInterface mClickNegative) {
		// Two-button update prompt; each button runs its callback, if any, and then dismisses.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.layout_update_notify, null);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive);
			TextView tvNegative = (TextView) view.findViewById(R.id.tv_negative);

			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			tvNegative.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickNegative != null) {
						mClickNegative.onClick();
					}
					mDialog.dismiss();
				}
			});

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (mClickPostive != null) {
						mClickPostive.onClick();
					}
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}

		return mDialog;
	}

	public static Dialog showODIExplainDialog(Context mContext) {
		// The content view wraps both dimensions, unlike most dialogs here, and the only button
		// just dismisses.
		final Dialog mDialog = new Dialog(mContext, R.style.loading_dialog);
		try {
			LayoutInflater lf = LayoutInflater.from(mContext);
			View view = lf.inflate(R.layout.dialog_odi_explain, null);
			TextView tvPositive = (TextView) view.findViewById(R.id.tv_postive_message);

			mDialog.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			tvPositive.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (Exception e) {
			Log.e("exception", Log.getThrowableDetail(e));
		}

		return mDialog;
	}
}
