/*
 * Bare fragment on BaseFragment whose click handler does nothing.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.view.View;

public class MeFragment extends BaseFragment implements View.OnClickListener{



    @Override
    public void onClick(View v) {
    }
}
