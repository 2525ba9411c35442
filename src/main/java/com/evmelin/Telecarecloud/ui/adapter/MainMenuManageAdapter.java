/*
 * Shows the main menu as a reorderable list and lets the user delete entries from it. Each row is
 * bound straight from the comma-separated menu string in MainMenuDataUtil, split afresh on each
 * call, so a row's position is the index of its token. Tapping a row's delete icon flags that
 * position in isCheckList and sets isEdit, and the row then shows a delete label instead. Tapping
 * the label removes that token through MainMenuDataUtil.setMenu, except when it is the only entry
 * left. onItemMove, called by the drag helper, reorders the tokens and saves them only when the
 * drag stays on one side of dividerPosition. setCheckFalse and a long press on a row clear the
 * delete state.
 */
package com.evmelin.Telecarecloud.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.ui.activity.modular.helper.ItemTouchHelperAdapter;
import com.evmelin.Telecarecloud.ui.activity.modular.helper.ItemTouchHelperViewHolder;
import com.evmelin.Telecarecloud.ui.activity.modular.helper.OnStartDragListener;
import com.evmelin.Telecarecloud.utils.ClickUtils;
import com.evmelin.Telecarecloud.utils.DialogUtils;
import com.evmelin.Telecarecloud.utils.MainMenuDataUtil;
import com.evmelin.Telecarecloud.utils.XLog.Log;
import com.evmelin.Telecarecloud.utils.interfaces.MyDialogClickInterface;

import java.util.ArrayList;
import java.util.List;

public class MainMenuManageAdapter extends RecyclerView.Adapter<MainMenuManageAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;

    private Context context;
    /**
     * Number of comma-separated entries in the device menu string, or 0 when that string is empty.
     * Positions below it form one group and positions at or above it form the other; onItemMove
     * saves a drag only when it stays inside one group.
     */
    private int dividerPosition;
    /**
     * Set once any row's delete icon is tapped; cleared by setCheckFalse or by a long press on a
     * row.
     */
    public boolean isEdit = false;
    /**
     * One flag per menu position; true makes that row show the delete label in place of the delete
     * icon.
     */
    private List<Boolean> isCheckList;

    public MainMenuManageAdapter(Context context, OnStartDragListener mDragStartListener) {
        this.context = context;
        this.mDragStartListener = mDragStartListener;
        this.isCheckList = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_manu_manage_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        String[] array = MainMenuDataUtil.getMenu().split(",");
        dividerPosition = getDividerPosition();
        // Appends one false per token, so that get(position) below has an entry even after the
        // list was cleared.
        for (int i = 0; i < array.length; i++) {
            isCheckList.add(false);
        }
        holder.textName.setText(MainMenuDataUtil.getTpyeName(context, array[position]));
        holder.imgIcon.setBackgroundResource(MainMenuDataUtil.getMenuManageImageResource(array[position]));
        // A flagged row hides its icon and shows the delete label; an unflagged row does the
        // reverse.
        holder.imgDelete.setVisibility(isCheckList.get(position) ? View.GONE : View.VISIBLE);
        holder.tvDelete.setVisibility(isCheckList.get(position) ? View.VISIBLE : View.GONE);

        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheckList.set(position, true);
                isEdit = true;
                // Rebinds every row so that each one re-reads its own flag.
                notifyDataSetChanged();
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that ClickUtils counts as a fast repeat.
                if (ClickUtils.isFastDoubleClick()) {
                    return;
                }
                String[] menu = MainMenuDataUtil.getMenu().split(",");
                dividerPosition = getDividerPosition();
                // When only one entry is left it is not removed. A dialog warns the user, and
                // acknowledging it clears all flags so that the rebind refills them with false.
                if(menu.length == 1 && position == 0){
                    DialogUtils.showSingleChoiceDialog(context, "",
                            context.getResources().getString(R.string.device_delete_warn),
                            context.getResources().getString(R.string.login_bind_phone_know),
                            new MyDialogClickInterface() {
                                @Override
                                public void onClick() {
                                    isCheckList.clear();
                                    notifyDataSetChanged();
                                }
                            });
                }else{
                    Log.d("before : " + MainMenuDataUtil.getMenu());
                    MainMenuDataUtil.setMenu(menu, position);
                    dividerPosition = getDividerPosition();
                    Log.d("after : " + MainMenuDataUtil.getMenu());
                    // Drops this row's flag so the later flags shift down together with the tokens
                    // that moved up.
                    isCheckList.remove(position);
                    notifyDataSetChanged();
                }


            }
        });

        holder.container_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckFalse();
            }
        });

        holder.container_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press is consumed only in edit mode: it resets every flag to false and
                // leaves edit mode. Otherwise it returns false and the event is not consumed.
                if (isEdit){
                    isCheckList.clear();
                    notifyDataSetChanged();
                    String[] array = MainMenuDataUtil.getMenu().split(",");
                    isCheckList.clear();
                    for (int i = 0; i < array.length; i++) {
                        isCheckList.add(false);
                    }
                    isEdit = false;
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // No stored menu gives no rows; otherwise one row per token, e.g. "a,b,c" gives 3.
        if(MainMenuDataUtil.getMenu() == null || MainMenuDataUtil.getMenu().equals("")){
            return 0;
        }
        return MainMenuDataUtil.getMenu().split(",").length;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Log.d("fromPosition: " + fromPosition);
        Log.d("toPosition: " + toPosition);
        Log.d("before : " + MainMenuDataUtil.getMenu());
        String[] menu = MainMenuDataUtil.getMenu().split(",");
        dividerPosition = getDividerPosition();
        // 修改数组，用于保存调整过程的位置数据
        if (fromPosition >= toPosition) {
            String temp = menu[fromPosition];
            for (int i = fromPosition; i > toPosition; i--) {
                menu[i] = menu[i - 1];
            }
            menu[toPosition] = temp;
        } else {
            String temp = menu[fromPosition];
            for (int i = fromPosition; i < toPosition; i++) {
                menu[i] = menu[i + 1];
            }
            menu[toPosition] = temp;
        }
        // With dividerPosition 2, a move from 1 to 0 is saved, but a move from 1 to 3 leaves the
        // stored menu and the list untouched. True is returned in both cases.
        if((fromPosition < dividerPosition && toPosition < dividerPosition) ||
                fromPosition >= dividerPosition && toPosition >= dividerPosition){
            MainMenuDataUtil.saveMenu(arry2String(menu));
            Log.d("after : " + MainMenuDataUtil.getMenu());
            notifyItemMoved(fromPosition, toPosition);
            // Rebinds both rows so that their text and icons come from the saved string.
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
        }
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Only tells the list a row went away; the stored menu string is not changed here.
        notifyItemRemoved(position);
    }

    /**
     * 设置显示删除
     */
    public void setCheckFalse() {
        // Only acts in edit mode: clears the flags, refreshes, refills one false per token and
        // leaves edit mode.
        if (isEdit){
            isCheckList.clear();
            notifyDataSetChanged();
            String[] array = MainMenuDataUtil.getMenu().split(",");
            isCheckList.clear();
            for (int i = 0; i < array.length; i++) {
                isCheckList.add(false);
            }
            isEdit = false;
        }
    }

    /**
     * 获取固定功能的数量
     */
    private int getDividerPosition() {
        // The device menu string is read twice; an empty string gives 0, otherwise its token
        // count.
        if (MainMenuDataUtil.getDeviceMenu().equals("")) {
            return 0;
        } else {
            return MainMenuDataUtil.getDeviceMenu().split(",").length;
        }
    }

    private String arry2String(String[] array) {
        // Joins tokens with commas and no trailing comma, e.g. [a,b,c] gives "a,b,c"; an empty
        // array gives "".
        String s = "";
        for (int i = 0; i < array.length; i++) {
            if (i == array.length - 1) {
                s += array[i];
            } else {
                s += array[i] + ",";
            }
        }
        return s;
    }

    /**
     * Caches the row's views. Both drag callbacks are empty, so a row looks the same while it is
     * dragged.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            ItemTouchHelperViewHolder {
        public final ImageView imgDelete;
        public final TextView textName;
        public final ImageView imgIcon;
        public final TextView tvDelete;
        public final LinearLayout container_layout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgDelete = (ImageView) itemView.findViewById(R.id.img_delete);
            textName = (TextView) itemView.findViewById(R.id.txv_name);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            tvDelete = (TextView) itemView.findViewById(R.id.txv_delete);
            container_layout = (LinearLayout) itemView.findViewById(R.id.container_layout);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }
}
