package com.evmelin.Telecarecloud.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public BaseFragment() {
    }

    /**
     * Sets the title of the title bar in rootView (tv_title); nothing when it has none.
     */
    public void setTitle(View rootView, int titleId) {
        TextView titleTv = (TextView) rootView.findViewById(R.id.tv_title);
        if (titleTv != null) {
            titleTv.setText(titleId);
        }
    }

    /**
     * Hides the back button of the title bar in rootView (ib_back), e.g. on a main tab.
     */
    public void setLeftImageGone(View rootView) {
        View back = rootView.findViewById(R.id.ib_back);
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }
}
