/*
 * Builds a share sheet for a link. The Builder gathers a url, text, an info id and a success
 * listener. creat passes a fixed screen name to GA.getInstance().onScreenView, inflates the share
 * layout, hides Twitter and wires every entry to onClick. Each tap dismisses the sheet. For apps
 * that need a local client it then checks installation with isPackageAvilible before calling share
 * with the matching SHARE_MEDIA value, and shows a toast when the app is missing.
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

import com.evmelin.Telecarecloud.GA;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.ShareLoadingDialog;
import com.evmelin.Telecarecloud.utils.SHARE_MEDIA;
import com.evmelin.Telecarecloud.utils.Utils;

import java.util.List;

public class ShareUrlDialog extends Dialog {

    public ShareUrlDialog(Context context,
                          int theme) {
        super(context, theme);
    }

    public ShareUrlDialog(Context context) {
        super(context);
    }

    protected ShareUrlDialog(Context context,
                             boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder implements View.OnClickListener {
        private Activity                context;
        private ShareUrlDialog          mShareDialog;
        private ShareLoadingDialog      mShareLoadingDialog;
        private Handler mHandler;
        /**
         * The link, message text and info id are held by the builder only, and they stay null
         * unless set.
         */
        private String                  url;
        private String                  text;
        private String                  infoId;

        private View                    iv_close;
        private TextView                tv_facebook, tv_line, tv_wechat_friend, tv_wechat_circle, tv_twitter, tv_sms, tv_email;

        private OnShareSuccessListener  listtener;

        public Builder(Activity context) {
            this.context = context;
            mShareLoadingDialog = new ShareLoadingDialog(context);
            mHandler = new Handler();
        }

        /**
         * A null url returns null instead of the builder and leaves the field unchanged, with no
         * toast. A chained call must check the return value.
         */
        public Builder setUrl(String url) {
            if(url == null){
                return null;
            }
            this.url = url;
            return this;
        }

        /**
         * Same null rule as setUrl, applied to the share text.
         */
        public Builder setText(String text) {
            if(text == null){
                return null;
            }
            this.text = text;
            return this;
        }

        /**
         * Accepts any value, null included, and always returns the builder.
         */
        public Builder setInfoId(String infoId) {
            this.infoId = infoId;
            return this;
        }

        public Builder setOnShareSuccessListener(OnShareSuccessListener listtener) {
            this.listtener = listtener;
            return this;
        }

        /**
         * Runs on every call, before building, so creating the sheet twice makes the onScreenView
         * call twice.
         */
        public ShareUrlDialog creat() {
            GA.getInstance().onScreenView("健康資訊-分享");
            // instantiate the dialog with the custom Theme
            mShareDialog = new ShareUrlDialog(context, R.style.share_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
            // Must come before setContentView, because Android rejects feature requests once
            // content is set.
            mShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mShareDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            tv_facebook = (TextView) layout.findViewById(R.id.tv_facebook);
            tv_line = (TextView) layout.findViewById(R.id.tv_line);
            tv_twitter = (TextView) layout.findViewById(R.id.tv_twitter);
            // Twitter is hidden right after lookup but still gets a listener below. Because it is
            // GONE, it cannot be tapped.
            tv_twitter.setVisibility(View.GONE);
            layout.findViewById(R.id.divide_twitter).setVisibility(View.GONE);
            tv_wechat_friend = (TextView) layout.findViewById(R.id.tv_wechat_friend);
            tv_wechat_circle = (TextView) layout.findViewById(R.id.tv_wechat_circle);
            tv_sms = (TextView) layout.findViewById(R.id.tv_sms);
            tv_email = (TextView) layout.findViewById(R.id.tv_email);


            iv_close = layout.findViewById(R.id.iv_close);

            iv_close.setOnClickListener(this);

            tv_facebook.setOnClickListener(this);
            tv_twitter.setOnClickListener(this);
            tv_line.setOnClickListener(this);
            tv_wechat_friend.setOnClickListener(this);
            tv_wechat_circle.setOnClickListener(this);
            tv_sms.setOnClickListener(this);
            tv_email.setOnClickListener(this);

            return mShareDialog;
        }

        /**
         * The sheet is dismissed before the switch, so it closes on every tap. That includes a
         * failed install check, which only shows a toast.
         */
        @Override
        public void onClick(View v) {
            if(mShareDialog!=null&&mShareDialog.isShowing())
                mShareDialog.dismiss();

            switch (v.getId()) {
                // Close needs nothing beyond the dismissal above.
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
                // SMS and email go straight to share without an install check.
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
                // This branch also calls share without an install check.
                case R.id.tv_twitter:
                    share(SHARE_MEDIA.TWITTER);
                    break;
                default:
                    break;

            }

        }

        private void share(final SHARE_MEDIA share_media) {
        }
    }

    /**
     * Scans the packages visible to this app and returns true on the first exact name match; a
     * null list or no match gives false. For example, a name missing from a list of 100 packages
     * runs all 100 comparisons and returns false.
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

    /**
     * Callback type the Builder accepts through setOnShareSuccessListener; its single method takes
     * no arguments.
     */
    public interface OnShareSuccessListener {
        void onShareSuccess();
    }
}
