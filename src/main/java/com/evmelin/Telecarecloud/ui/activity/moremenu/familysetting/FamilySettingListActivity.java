/*
 * Shows the user's family circles as an expandable list, with each circle's members beneath it.
 * getFamilyList fetches the circles with a UiTask: the request happens in onRun, and onUiRun
 * refills mList, which FamilyAdapter reads directly. With no answer it falls back to the copy
 * stored by FamilySettingListService, and a fresh non-empty answer is stored. The circle named in
 * the intent is expanded and selected. Each group row's text button opens AddFamilyMemberActivity,
 * and a RESULT_OK coming back from it triggers a new fetch.
 */
package com.evmelin.Telecarecloud.ui.activity.moremenu.familysetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.dbService.FamilySettingListService;
import com.evmelin.Telecarecloud.model.Familycircles;
import com.evmelin.Telecarecloud.model.familySettingList;
import com.evmelin.Telecarecloud.okhttp.model.BasePost;
import com.evmelin.Telecarecloud.okhttp.model.CaringhomepageReturn;
import com.evmelin.Telecarecloud.thread.UiTask;
import com.evmelin.Telecarecloud.utils.CheckUtil;
import com.evmelin.Telecarecloud.utils.HttpUtils;
import com.evmelin.Telecarecloud.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's family groups and their members (hcCaringhomepage; the cached copy when the server
 * can't be reached). "main_familyId" of the intent names the group to open. A group's edit button
 * opens AddFamilyMemberActivity for that group; the list reloads when a member was added.
 */
public class FamilySettingListActivity extends BaseActivity {

    /**
     * Request code that ties the AddFamilyMemberActivity result back to onActivityResult.
     */
    private static final int ADD_FAMILY_MEMBER = 301;

    private TextView tvTips;
    private LinearLayout llEmpty;
    private LinearLayout llData;
    private ExpandableListView plFamilyList;
    private FamilyAdapter adapter;
    /**
     * This list is shared by the task and the adapter. It is refilled in place (cleared, then
     * filled), so the adapter always reads the same list object.
     */
    private final List<Familycircles> mList = new ArrayList<>();
    /**
     * Written in onRun and read in onUiRun of the same task. Null stands for no answer from the
     * server.
     */
    private CaringhomepageReturn mCaringhomepageReturn;
    /**
     * This is null when the intent has no such extra, and then no group is expanded.
     */
    private String mMainFamilyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_setting_list);
        setTitle(R.string.messsge_family_group);
        tvTips = (TextView) findViewById(R.id.tvTips);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llData = (LinearLayout) findViewById(R.id.llData);
        plFamilyList = (ExpandableListView) findViewById(R.id.plFamilyList);
        tvTips.setVisibility(View.GONE);
        mMainFamilyId = getIntent().getStringExtra("main_familyId");
        adapter = new FamilyAdapter(this);
        plFamilyList.setAdapter(adapter);
        getFamilyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a member that was really added triggers a reload. A cancelled add leaves the list
        // as it is.
        if (requestCode == ADD_FAMILY_MEMBER && resultCode == RESULT_OK) {
            getFamilyList();
        }
    }

    private void getFamilyList() {
        new UiTask() {
            @Override
            public void onRun() {
                BasePost post = new BasePost();
                post.putParam("uid", User.getInstance().getUid());
                mCaringhomepageReturn = HttpUtils.hcCaringhomepage(post);
            }

            @Override
            public void onUiRun() {
                List<Familycircles> list;
                // There are three outcomes. No answer uses the stored copy. A success uses the
                // server's list and stores it when it is non-empty. A server error shows an empty
                // list.
                if (mCaringhomepageReturn == null) {
                    list = FamilySettingListService.loadData();
                } else if (mCaringhomepageReturn.isSuccessful()) {
                    list = mCaringhomepageReturn.getFamilycircles();
                    // An empty answer is not written to storage, so the stored copy stays as it
                    // was.
                    if (!CheckUtil.isEmpty(list)) {
                        FamilySettingListService.insertData(mCaringhomepageReturn);
                    }
                } else {
                    list = null;
                }
                mList.clear();
                if (list != null) {
                    mList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Exactly one of the two panels is shown. For example, zero circles shows llEmpty
                // and hides llData.
                llEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                llData.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
                // Every matching circle is expanded and selected. If ids repeat, the last match is
                // the one left selected.
                for (int i = 0; i < mList.size(); i++) {
                    if (!StringUtil.isEmpty(mMainFamilyId) && mMainFamilyId.equals(mList.get(i).getFamilyID())) {
                        plFamilyList.expandGroup(i);
                        plFamilyList.setSelectedGroup(i);
                    }
                }
            }
        }.execute();
    }

    /**
     * The id and title are passed as the extras "familyId" and "familyTitle". Asking for a result
     * lets onActivityResult reload the list after an add.
     */
    private void addMember(Familycircles familycircles) {
        Intent intent = new Intent(this, AddFamilyMemberActivity.class);
        intent.putExtra("familyId", familycircles.getFamilyID());
        intent.putExtra("familyTitle", familycircles.getFamilyTitle());
        startActivityForResult(intent, ADD_FAMILY_MEMBER);
    }

    private class FamilyAdapter extends BaseExpandableListAdapter {
        private final LayoutInflater mInflater;

        FamilyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * A circle with a null member list counts as having no members, so counts and lookups
         * never hit null. For example, a null list gives a child count of 0 and the header shows
         * "(0)".
         */
        private List<familySettingList> members(int groupPosition) {
            List<familySettingList> members = mList.get(groupPosition).getFamilyList();
            return members == null ? new ArrayList<familySettingList>() : members;
        }

        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return members(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return members(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which is why hasStableIds returns false: after a reload, the same
            // id may name a different circle.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_family_setting_list_group, parent, false);
            }
            // convertView may be reused from another group, so every text, the arrow and the click
            // listener are set again on each bind.
            final Familycircles familycircles = mList.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.tvFamilyName)).setText(familycircles.getFamilyTitle());
            ((TextView) convertView.findViewById(R.id.tvFamilySize)).setText("(" + getChildrenCount(groupPosition) + ")");
            ((ImageView) convertView.findViewById(R.id.imgArrow)).setImageResource(
                    isExpanded ? R.drawable.up_arrow_green : R.drawable.down_arrow_green);
            // The edit icon is hidden, and the text button below acts as the add-member action.
            convertView.findViewById(R.id.imgFamilyEdit).setVisibility(View.GONE);
            TextView tvEditFamily = (TextView) convertView.findViewById(R.id.tvEditFamily);
            tvEditFamily.setText(R.string.add_family_member_setting);
            tvEditFamily.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds the circle from this bind, because familycircles is final
                    // and captured here.
                    addMember(familycircles);
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_family_setting_list_child, parent, false);
            }
            // An isjoin of "0" marks an invited member who has not joined yet, and shows the
            // inviting label. Any other value, including null, leaves the label blank.
            familySettingList member = members(groupPosition).get(childPosition);
            ((TextView) convertView.findViewById(R.id.tvMemberName)).setText(member.getRealname());
            ((TextView) convertView.findViewById(R.id.tvMemberInvite)).setText(
                    "0".equals(member.getIsjoin()) ? getString(R.string.family_setting_family_inviting) : "");
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Member rows do not respond to taps.
            return false;
        }
    }
}
