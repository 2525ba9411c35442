/*
 * Wraps a bottom popup with a title, a list, a cancel entry and a search entry. The caller fills
 * the list through getListView and sets the title. setIfbtAdmini shows the search entry only for
 * "1". show anchors the popup at the bottom of the given parent. Search clicks go to a registered
 * SearchCallBackInterface, and cancel only dismisses.
 */
package com.evmelin.Telecarecloud.mio3.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * 家属选择弹窗: a list of the family members at the bottom of the screen. The caller sets the
 * list's adapter and item click listener. For an administrator ("1") a search entry is shown too.
 */
public class PopFamilySelect extends PopupWindow {

    private Activity mActivity;
    /**
     * The view the popup is shown against in show. It must be attached to the activity's window.
     */
    private View mParent;
    private TextView tvTitle, tvSearch, tvCancel;
    private ListView listView;
    private SearchCallBackInterface searchCallBackInterface;

    public PopFamilySelect(Activity activity, View parent) {
        super(activity);
        this.mActivity = activity;
        this.mParent = parent;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_family_select, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_pop_title);
        tvSearch = (TextView) contentView.findViewById(R.id.tv_pop_search);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
        listView = (ListView) contentView.findViewById(R.id.lv_family);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup, or the back key, dismiss it.
        setOutsideTouchable(true);
        // The fully transparent background lets the layout's own background show through.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchCallBackInterface != null) {
                    searchCallBackInterface.searchJump();
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * "1" (administrator) shows the search entry.
     */
    public void setIfbtAdmini(String ifbtAdmini) {
        // Any other value, null included, hides the entry.
        tvSearch.setVisibility("1".equals(ifbtAdmini) ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Skips showing when the activity is closing or the parent is null, because the popup
        // needs a live window to attach to.
        if (mActivity.isFinishing() || mParent == null) {
            return;
        }
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    public interface SearchCallBackInterface {
        void searchJump();
    }

    /**
     * Only one callback is kept; a later call replaces it.
     */
    public void RigisterSearchCallBack(SearchCallBackInterface searchCallBackInterface) {
        this.searchCallBackInterface = searchCallBackInterface;
    }
}
