/*
 * Shows a menu with three entries: back, the warning list and the chat list. The two list entries
 * ask the hosting ManagerWarnActivity to switch to a newly created list fragment, passing the
 * fragment's class name as its tag. The back button passes back to the activity.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.diagnosisgroup.ManagerWarnActivity;

/**
 * First page of ManagerWarnActivity: a menu that opens the care team's warning list or its chat list.
 */
public class ManagerMenuFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ImageView imgBack;
    private TextView tvTitle;
    private LinearLayout llWarn, llChat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_manager_menu_fragment, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        imgBack = (ImageView) rootView.findViewById(R.id.ib_back);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        llWarn = (LinearLayout) rootView.findViewById(R.id.ll_manager_warn);
        llChat = (LinearLayout) rootView.findViewById(R.id.ll_manager_chat);
        // The title is set in code, which overrides any text the layout gives it.
        tvTitle.setText(R.string.manager_menu_title);
        imgBack.setOnClickListener(this);
        llWarn.setOnClickListener(this);
        llChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Back uses the activity's own back handling, so it behaves the same as the system
                // back key.
                getActivity().onBackPressed();
                break;
            case R.id.ll_manager_warn:
                ((ManagerWarnActivity) getActivity()).setFragment(new ManagerWarnListFragment(), "ManagerWarnListFragment");
                break;
            case R.id.ll_manager_chat:
                ((ManagerWarnActivity) getActivity()).setFragment(new ManagerChatFragment(), "ManagerChatFragment");
                break;
        }
    }
}
