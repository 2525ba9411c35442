/*
 * A LinearLayout that inflates a row showing a measured person's avatar, name and a prompt label.
 * setHasFamily switches the row between two styles. The interactive style shows an arrow, uses
 * highlight colours and sends taps to the FamilyListener. The plain style hides the arrow and uses
 * the normal text colour on white. The listener is looked up when a tap happens, so
 * setOnFamilyListener may be called before or after setHasFamily. The two setAvatar overloads load
 * the image through the shared ImageLoader, one from a family member record and one from a URL
 * string.
 */
package com.evmelin.Telecarecloud.mio3.C21.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.HttpConfig;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;
import com.evmelin.Telecarecloud.utils.ImageLoadOptions;
import com.evmelin.Telecarecloud.utils.PhotoUtils;
import com.evmelin.Telecarecloud.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MeasurePersonLayout extends LinearLayout {

    private TextView tvBeMeasured, tvName;
    private ImageView ivArrow;
    private View rootView;
    private boolean hasFamilyGroup = false;
    private FamilyListener listener;
    private LinearLayout root;
    private ImageView ivAvatar;
    private Context mContext;

    public MeasurePersonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so init runs exactly once whichever constructor the inflater or
     * calling code uses.
     */
    public MeasurePersonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MeasurePersonLayout(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true the inflated children are added to this layout, and the returned
        // rootView is this layout itself, so the lookups below search those children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_measure_person_info, this, true);
        tvBeMeasured = rootView.findViewById(R.id.tv_be_measured);
        tvName = rootView.findViewById(R.id.tv_measure_name);
        ivArrow = rootView.findViewById(R.id.iv_arrow);
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        root = rootView.findViewById(R.id.root);
    }

    public void setHasFamily(boolean hasFamily) {
        hasFamilyGroup = hasFamily;
        if (hasFamilyGroup) {
            ivArrow.setVisibility(View.VISIBLE);
            root.setBackgroundResource(R.drawable.btn_c21_measure_start);
            tvBeMeasured.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
            tvBeMeasured.setText("切換受測者");
            tvName.setTextColor(mContext.getResources().getColor(R.color.app_subject_color));
            // The handler reads the listener field when the tap happens rather than capturing it
            // now, so a later setOnFamilyListener still takes effect. If no listener is set, a tap
            // does nothing.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick();
                }
            });
        } else {
            ivArrow.setVisibility(View.GONE);
            root.setBackgroundResource(R.color.white);
            tvBeMeasured.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tvName.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
    }

    public void setTextName(String name) {
        tvName.setText(name);
    }

    public void setAvatar(FamilyMemberData familyMemberData) {
        // A null member returns early and leaves whatever image ivAvatar already shows.
        if (familyMemberData == null) {
            return;
        }
        String imgUrl = familyMemberData.avatar;
        // The member's avatar path is always prefixed with BASE_URL. The gender value selects the
        // display options passed to the loader.
        imgUrl = HttpConfig.BASE_URL + imgUrl;
        String gender = familyMemberData.genderNew;
        ImageLoader.getInstance().displayImage(imgUrl, ivAvatar, ImageLoadOptions.getOptionsAvatar(gender));
    }

    public void setAvatar(String url) {
        // An empty string, a null or the literal text "null" all fall back to the local small user
        // photo instead of a network load.
        if (!TextUtils.isEmpty(url) && !"null".equals(url)) {
            // A relative path gets BASE_URL in front, so "avatar/7.jpg" becomes BASE_URL +
            // "avatar/7.jpg". A path that Utils.isAbsoluteUrlPath accepts is used as it is.
            if (!Utils.isAbsoluteUrlPath(url)) {
                url = HttpConfig.BASE_URL + url;
            }
            ImageLoader.getInstance().displayImage(url, ivAvatar, ImageLoadOptions.getOptionsAvatar(), ImageLoadOptions.getImageLoadigListener());
        } else {
            ivAvatar.setImageResource(PhotoUtils.getSmallUserPhoto());
        }
    }

    public void setOnFamilyListener(FamilyListener listener) {
        this.listener = listener;
    }

    public interface FamilyListener {
        void onClick();
    }
}
