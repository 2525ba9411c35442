package com.evmelin.Telecarecloud.ui.view.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import com.evmelin.Telecarecloud.okhttp.model.DataTypeSettingReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a flow layout: the items, a view per item, and the listener told which situation was
 * picked. The layout registers a data observer to rebuild its children when the data changes.
 */
public abstract class FlowAdapter<T> {

    protected List<T> mDatas = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;
    private Runnable mDataObserver;

    public interface OnItemClickListener {
        void onItemClick(DataTypeSettingReturn.DataListBean.SituationListBean event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setNewData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public abstract View getView(ViewGroup parent, int position);

    public void setDataObserver(Runnable observer) {
        this.mDataObserver = observer;
    }

    public void notifyDataChanged() {
        if (mDataObserver != null) {
            mDataObserver.run();
        }
    }
}
