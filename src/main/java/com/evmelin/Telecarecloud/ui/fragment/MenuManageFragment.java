/*
 * Shows the main menu modules in a one-column RecyclerView whose rows can be dragged to reorder
 * them. The view is built in code, then onViewCreated creates the adapter, giving it this fragment
 * as drag listener, and attaches an ItemTouchHelper whose callback logs the new module order.
 * onStartDrag hands a row to that helper, and each resume refreshes the adapter, which relies on
 * onViewCreated having created it first.
 */
package com.evmelin.Telecarecloud.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmelin.Telecarecloud.ui.activity.modular.UpDataMoudlarInterface;
import com.evmelin.Telecarecloud.ui.activity.modular.helper.OnStartDragListener;
import com.evmelin.Telecarecloud.ui.activity.modular.helper.SimpleItemTouchHelperCallback;
import com.evmelin.Telecarecloud.ui.adapter.MainMenuManageAdapter;
import com.evmelin.Telecarecloud.utils.MainModularUtils.MainModular;
import com.evmelin.Telecarecloud.utils.XLog.Log;

public class MenuManageFragment extends Fragment implements OnStartDragListener {

    public MainMenuManageAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onResume() {
        super.onResume();
        reflash();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The RecyclerView is the whole layout; onViewCreated casts the view back to configure it.
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MainMenuManageAdapter(getActivity(), this);
        ((RecyclerView) view).setLayoutManager(new GridLayoutManager(getActivity(), 1));
        ((GridLayoutManager) ((RecyclerView) view).getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter, new UpDataMoudlarInterface() {

            @Override
            public void upDataMoudlarInterface() {
                // After a move, only the resulting module order is logged here.
                Log.d("after : " + MainModular.getInstance().getAllModularOrder());
            }
        });
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(((RecyclerView) view));
        ((RecyclerView) view).setAdapter(adapter);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * In edit mode the adapter's checks are cleared; otherwise its rows are redrawn.
     */
    private void reflash() {
        if (adapter.isEdit) {
            adapter.setCheckFalse();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

}
