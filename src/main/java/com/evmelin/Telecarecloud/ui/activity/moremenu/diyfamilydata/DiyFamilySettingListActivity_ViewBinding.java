/*
 * Binds the four views of DiyFamilySettingListActivity by id and clears them again on unbind; the
 * one-argument constructor looks the views up in the activity window's decor view.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.diyfamilydata;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.view.PinnedHeaderExpandableListView;

public class DiyFamilySettingListActivity_ViewBinding implements Unbinder {
    private DiyFamilySettingListActivity target;

    public DiyFamilySettingListActivity_ViewBinding(DiyFamilySettingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DiyFamilySettingListActivity_ViewBinding(DiyFamilySettingListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the view is missing or has a
        // different type.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.plFamilyListView = Utils.findRequiredViewAsType(source, R.id.plFamilyList, "field 'plFamilyListView'", PinnedHeaderExpandableListView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DiyFamilySettingListActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTips = null;
        target.llEmpty = null;
        target.plFamilyListView = null;
        target.llData = null;
    }
}
