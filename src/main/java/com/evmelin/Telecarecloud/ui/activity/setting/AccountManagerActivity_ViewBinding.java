/*
 * Connects AccountManagerActivity to its layout by looking up the title view and four clickable
 * views. Each clickable view gets a debouncing listener that forwards to the activity's onClick,
 * and each one is kept in a field. unbind reverses this once, clearing the listeners and every
 * held reference.
 */
package com.evmelin.Telecarecloud.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
    private AccountManagerActivity target;

    /**
     * Each of these fields holds one clickable view so that unbind can later detach its listener.
     */
    private View view2131297229;
    private View view2131299325;
    private View view2131300453;
    private View view2131296302;

    public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
        // Uses the window's decor view as the root in which all views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is absent or of another type; the string names
        // the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        view2131297229 = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so doClick
        // runs once per quick burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChangePassword, "method 'onClick'");
        view2131299325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_log_off_account, "method 'onClick'");
        view2131300453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_bind, "method 'onClick'");
        view2131296302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AccountManagerActivity target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;

        // Listeners are removed and references dropped so the views no longer point back to the
        // activity.
        view2131297229.setOnClickListener(null);
        view2131297229 = null;
        view2131299325.setOnClickListener(null);
        view2131299325 = null;
        view2131300453.setOnClickListener(null);
        view2131300453 = null;
        view2131296302.setOnClickListener(null);
        view2131296302 = null;
    }
}
