/*
 * Builds and drives a bottom share sheet. The Builder takes text and a screenshot file, inflates
 * the share layout, wires each platform entry to itself and returns the dialog for the caller to
 * show. Every tap closes the sheet first. For apps that need a local client, isPackageAvilible
 * then checks for the app: a toast appears when it is missing, and otherwise share runs with the
 * matching SHARE_MEDIA value. SMS and email skip the install check.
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
import com.evmelin.Telecarecloud.utils.SHARE_MEDIA;
import com.evmelin.Telecarecloud.utils.Utils;

import java.io.File;
import java.util.List;

public class ShareDialog extends Dialog {

    /**
     * Used by creat with the share_dialog style; the other constructors only forward to Dialog.
     */
    public ShareDialog(Context context,
                       int theme) {
        super(context, theme);
    }

    public ShareDialog(Context context) {
        super(context);
    }

    protected ShareDialog(Context context,
                          boolean cancelable,
                          OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Keeps the host activity for inflation, toasts and package lookups. It also keeps the dialog
     * made by creat so that onClick can dismiss it.
     */
    public static class Builder implements View.OnClickListener {
        private Activity                context;
        private ShareDialog             mShareDialog;
        private ShareLoadingDialog      mShareLoadingDialog;
        private Handler                 mHandler;
        private String                  content;
        private File                    image;

        private View                    iv_close;
        private TextView                tv_facebook, tv_line, tv_wechat_friend, tv_wechat_circle, tv_sms, tv_email;

        public Builder(Activity context) {
            this.context = context;
            mShareLoadingDialog = new ShareLoadingDialog(context);
            mHandler = new Handler();
        }

        /**
         * On null this shows a toast and returns null instead of the builder, leaving any earlier
         * content in place. A chained call must check the return value.
         */
        public Builder setContent(String content) {
            if(content == null){
                Utils.showToast(context, "編輯分享內容失敗");
                return null;
            }
            this.content = content;
            return this;
        }

        /**
         * Same contract as setContent: a null file shows a toast, returns null and keeps the
         * previous image.
         */
        public Builder setImage(File image) {
            if(image == null){
                Utils.showToast(context, "獲取截屏圖片失敗");
                return null;
            }
            this.image = image;
            return this;
        }

        public ShareDialog creat() {
            // instantiate the dialog with the custom Theme
            mShareDialog = new ShareDialog(context, R.style.share_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
            // The title feature has to be requested before setContentView, because Android rejects
            // feature requests once content is added.
            mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mShareDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            tv_facebook = (TextView) layout.findViewById(R.id.tv_facebook);
            tv_line = (TextView) layout.findViewById(R.id.tv_line);
            tv_wechat_friend = (TextView) layout.findViewById(R.id.tv_wechat_friend);
            tv_wechat_circle = (TextView) layout.findViewById(R.id.tv_wechat_circle);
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

            // The Twitter entry never gets a listener here. Hiding it and its divider keeps it off
            // the sheet.
            layout.findViewById(R.id.tv_twitter).setVisibility(View.GONE);
            layout.findViewById(R.id.divide_twitter).setVisibility(View.GONE);

            return mShareDialog;
        }

        /**
         * Dismissal happens before the switch, so the sheet closes on every tap. That includes a
         * failed install check, after which only a toast remains.
         */
        @Override
        public void onClick(View v) {
            if(mShareDialog!=null&&mShareDialog.isShowing())
                mShareDialog.dismiss();
            switch (v.getId()) {
                // Closing needs nothing more than the dismissal above.
                case R.id.iv_close:


                    break;

                case R.id.tv_wechat_friend:
                    if (isPackageAvilible(context, "com.tencent.mm")) {
                        share(SHARE_MEDIA.WEIXIN);
                    } else {
                        Utils.showToast(context, "請先安裝wechat");
                    }
                    break;
                case R.id.tv_wechat_circle:
                    if (isPackageAvilible(context, "com.tencent.mm")) {
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        Utils.showToast(context, "請先安裝wechat");
                    }
                    break;
                case R.id.tv_sms:
                    share(SHARE_MEDIA.SMS);
                    break;
                case R.id.tv_line:
                    if (isPackageAvilible(context, "jp.naver.line.android")) {
                        share(SHARE_MEDIA.LINE);
                    } else {
                        Utils.showToast(context, "請先安裝Line");
                    }
                    break;
                case R.id.tv_email:
                    share(SHARE_MEDIA.EMAIL);
                    break;
                case R.id.tv_facebook:
                    if (isPackageAvilible(context, "com.facebook.katana")) {
                        share(SHARE_MEDIA.FACEBOOK);
                    } else {
                        Utils.showToast(context, "請先安裝Facebook");
                    }
                    break;
                default:
                    break;

            }

        }

        private void share(final SHARE_MEDIA share_media) {
        }
    }

    /**
     * Lists every package visible to this app with flags 0 and compares names exactly, returning
     * on the first hit. A null list or no match gives false. For example, with installed names [a,
     * b] and packageName b, the loop returns true on its second pass.
     */
    public static boolean isPackageAvilible(Context context, String packageName) {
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
