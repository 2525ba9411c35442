/*
 * Offers the share layout as a sheet that back presses and outside touches cannot close, so only
 * onClick closes it. The close button calls the registered PlatformSelectListener's onCancel and
 * then dismisses. Platform entries dismiss only when a listener is registered. Entries for apps
 * that need a local client first confirm the package is installed and show a toast otherwise. The
 * listener can be set before or after creat, since onClick reads it at click time.
 */
package com.evmelin.Telecarecloud.ui.activity.datadynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.List;

public class ShareOutPutDialog extends Dialog {

    public ShareOutPutDialog(Context context,
                          int theme) {
        super(context, theme);
    }

    public ShareOutPutDialog(Context context) {
        super(context);
    }

    protected ShareOutPutDialog(Context context,
                             boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Callback for the close button, fired before the sheet is dismissed.
     */
    public interface PlatformSelectListener{
        void onCancel();
    }

    public static class Builder implements View.OnClickListener {
        private Activity context;
        private ShareOutPutDialog mShareDialog;
        private ShareLoadingDialog mShareLoadingDialog;
        private Handler mHandler;

        /**
         * May stay null. When it does, platform taps leave the sheet open, and the close button
         * dismisses without a callback.
         */
        private PlatformSelectListener listener;

        private View iv_close;
        private TextView tv_facebook, tv_line, tv_wechat_friend, tv_wechat_circle, tv_twitter, tv_sms, tv_email;

        public Builder(Activity context) {
            this.context = context;
            mShareLoadingDialog = new ShareLoadingDialog(context);
            mHandler = new Handler();
        }

        /**
         * Returns void rather than the builder, so it has to be called as its own statement.
         */
        public void setOnPlatformSelectListener(PlatformSelectListener listener){
            this.listener = listener;
        }

        /**
         * Inflates the layout and wires the close button and all seven platform entries to this
         * builder. It then hides Twitter and its divider.
         */
        public ShareOutPutDialog creat() {
            // instantiate the dialog with the custom Theme
            mShareDialog = new ShareOutPutDialog(context, R.style.share_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
            // Requested before setContentView, because Android rejects window feature requests
            // once content is set.
            mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mShareDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            tv_facebook = (TextView) layout.findViewById(R.id.tv_facebook);
            tv_line = (TextView) layout.findViewById(R.id.tv_line);
            tv_wechat_friend = (TextView) layout.findViewById(R.id.tv_wechat_friend);
            tv_wechat_circle = (TextView) layout.findViewById(R.id.tv_wechat_circle);
            tv_twitter = (TextView) layout.findViewById(R.id.tv_twitter);
            tv_sms = (TextView) layout.findViewById(R.id.tv_sms);
            tv_email = (TextView) layout.findViewById(R.id.tv_email);

            iv_close = layout.findViewById(R.id.iv_close);

            iv_close.setOnClickListener(this);

            tv_facebook.setOnClickListener(this);
            tv_line.setOnClickListener(this);
            tv_wechat_friend.setOnClickListener(this);
            tv_wechat_circle.setOnClickListener(this);
            tv_sms.setOnClickListener(this);
            tv_email.setOnClickListener(this);
            tv_twitter.setOnClickListener(this);

            // With both flags off, the back key and touches outside do not close the sheet; only
            // the branches in onClick do.
            mShareDialog.setCanceledOnTouchOutside(false);
            mShareDialog.setCancelable(false);

            // Twitter keeps its listener but is GONE, so users cannot reach its branch.
            tv_twitter.setVisibility(View.GONE);
            layout.findViewById(R.id.divide_twitter).setVisibility(View.GONE);

            return mShareDialog;
        }

        /**
         * Nothing is dismissed before the switch, so each branch decides whether the sheet closes.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // The listener hears about the cancel before the dialog goes away. The close
                // happens even with no listener.
                case R.id.iv_close:
                    if(listener != null)
                    listener.onCancel();
                    if(mShareDialog!=null&&mShareDialog.isShowing())
                        mShareDialog.dismiss();
                    break;
                case R.id.tv_wechat_friend:
                    if (isPackageAvilible(context, "com.tencent.mm")) {
                        // The inner if is the whole body of the outer one, so the sheet closes
                        // only when a listener exists and the dialog is showing. For example, with
                        // the app installed but no listener, the tap does nothing.
                        if(listener != null)
                            if(mShareDialog!=null&&mShareDialog.isShowing())
                                mShareDialog.dismiss();
                    } else {
                        Utils.showToast(context, "請先安裝wechat");
                    }
                    break;
                case R.id.tv_wechat_circle:
                    if (isPackageAvilible(context, "com.tencent.mm")) {
                        if(listener != null)
                            if(mShareDialog!=null&&mShareDialog.isShowing())
                                mShareDialog.dismiss();
                    } else {
                        Utils.showToast(context, "請先安裝wechat");
                    }
                    break;
                // SMS skips the install check, but it still closes only when a listener is set.
                case R.id.tv_sms:
                    if(listener != null)
                        if(mShareDialog!=null&&mShareDialog.isShowing())
                            mShareDialog.dismiss();
                    break;
                case R.id.tv_line:
                    if (isPackageAvilible(context, "jp.naver.line.android")) {
                        if(listener != null)
                            if(mShareDialog!=null&&mShareDialog.isShowing())
                                mShareDialog.dismiss();
                    } else {
                        Utils.showToast(context, "請先安裝Line");
                    }
                    break;
                // Email, like SMS, has no install check.
                case R.id.tv_email:
                    if(listener != null)
                        if(mShareDialog!=null&&mShareDialog.isShowing())
                            mShareDialog.dismiss();
                    break;
                case R.id.tv_facebook:
                    if (isPackageAvilible(context, "com.facebook.katana")) {
                        if(listener != null)
                            if(mShareDialog!=null&&mShareDialog.isShowing())
                                mShareDialog.dismiss();
                    } else {
                        Utils.showToast(context, "請先安裝Facebook");
                    }
                    break;
                case R.id.tv_twitter:
                    if(listener != null)
                        if(mShareDialog!=null&&mShareDialog.isShowing())
                            mShareDialog.dismiss();
                break;
                default:
                    break;

            }

        }
    }

    /**
     * Scans the packages visible to this app for an exact name match and returns true on the first
     * hit. A null list or no match gives false.
     */
    public static boolean isPackageAvilible(Context context,String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 獲取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 獲取所有已安裝程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packageName)) {

                    return true;
                }
            }
        }

        return false;
    }
}
