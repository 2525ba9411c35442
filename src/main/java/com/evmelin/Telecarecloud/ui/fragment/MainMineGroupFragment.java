/*
 * Inflates the group layout and sets its RecyclerView to a four-column grid.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmelin.Telecarecloud.R;

public class MainMineGroupFragment extends BaseFragment {
    private RecyclerView rvGroup;

    public MainMineGroupFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, layout parameters from the layout's root element are not applied
        // against a parent.
        View groupView = inflater.inflate(R.layout.fragment_main_mine_group, null);
        initView(groupView);

        return groupView;
    }

    private void initView(View groupView) {
        rvGroup = (RecyclerView) groupView.findViewById(R.id.rv_group);
        // A grid of 4 columns; no adapter is set here.
        rvGroup.setLayoutManager(new GridLayoutManager(getContext(), 4));

    }
}
