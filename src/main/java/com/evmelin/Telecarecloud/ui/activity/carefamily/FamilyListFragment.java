/*
 * Lists the names of the signed-in user's family members, read from the local database and sorted
 * by their stored position. It also keeps a static registry of activities that can all be finished
 * at once. The registry is shared process-wide: callers add activities with familyaddActivity, and
 * familyremoveAllActivity finishes each one and then empties the list.
 */
package com.evmelin.Telecarecloud.ui.activity.carefamily;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evmelin.Telecarecloud.R;
import com.evmelin.Telecarecloud.account.User;
import com.evmelin.Telecarecloud.db.DaoHelper;
import com.evmelin.Telecarecloud.db.model.FamilyMemberData;

import net.tsz.afinal.OrderBy;
import net.tsz.afinal.Where;

import java.util.ArrayList;
import java.util.List;

/**
 * 家人列表: the signed-in user's family members as stored, in their order. The screens opened
 * from the family list register in familyActivityList, so that a change of login closes them all
 * (familyremoveAllActivity).
 */
public class FamilyListFragment extends Fragment {
	/**
	 * Static, so entries outlive this fragment and each added activity is referenced until the
	 * list is cleared; an activity added twice is finished twice.
	 */
	public static List<Activity> familyActivityList = new ArrayList<Activity>();

	public static void familyaddActivity(Activity activity) {
		familyActivityList.add(activity);
	}

	public static void familyremoveAllActivity() {
		for (Activity activity : familyActivityList) {
			activity.finish();
		}
		// Cleared after the loop rather than during it, since removing from the list while
		// iterating it would throw ConcurrentModificationException.
		familyActivityList.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_family_list, container, false);
		ListView lvFamily = (ListView) view.findViewById(R.id.lv_family);
		// Only rows whose whoUid matches the current user are read, in ascending pos order.
		Where where = new Where();
		where.put("whoUid", User.getInstance().getUid());
		OrderBy orderBy = new OrderBy();
		orderBy.put("pos", OrderBy.Order.ASC);
		List<FamilyMemberData> members = DaoHelper.getInstance().queryByWhere(FamilyMemberData.class, where, orderBy);
		List<String> names = new ArrayList<String>();
		for (FamilyMemberData member : members) {
			// A null realname becomes an empty row, so list positions still line up one-to-one
			// with members.
			names.add(member.realname == null ? "" : member.realname);
		}
		lvFamily.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		return view;
	}
}
