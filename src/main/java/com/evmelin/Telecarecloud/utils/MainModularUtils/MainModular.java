package com.evmelin.Telecarecloud.utils.MainModularUtils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's home-screen module order, held in memory for the whole app. It is
 * Parcelable so that an activity can save it with its state and restore it when the process was
 * killed (BaseActivity).
 */
public class MainModular implements Parcelable {

	private static MainModular instance;

	private String uid;
	/** The module order the home screen shows now. */
	private String allModularOrder;
	/** The module order as the server last sent it. */
	private String allmodularOrderCache;

	public MainModular() {
	}

	public static synchronized MainModular getInstance() {
		if (instance == null) {
			instance = new MainModular();
		}
		return instance;
	}

	/**
	 * Puts back a saved copy; a null copy changes nothing.
	 */
	public static synchronized void onRestoreInstanceState(MainModular saved) {
		if (saved != null) {
			instance = saved;
		}
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAllModularOrder() {
		return allModularOrder == null ? "" : allModularOrder;
	}

	public void setAllModularOrder(String allModularOrder) {
		this.allModularOrder = allModularOrder;
	}

	public String getAllmodularOrderCache() {
		return allmodularOrderCache == null ? "" : allmodularOrderCache;
	}

	public void setAllmodularOrderCache(String allmodularOrderCache) {
		this.allmodularOrderCache = allmodularOrderCache;
	}

	public void clear() {
		uid = null;
		allModularOrder = null;
		allmodularOrderCache = null;
	}

	protected MainModular(Parcel in) {
		uid = in.readString();
		allModularOrder = in.readString();
		allmodularOrderCache = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uid);
		dest.writeString(allModularOrder);
		dest.writeString(allmodularOrderCache);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MainModular> CREATOR = new Creator<MainModular>() {
		@Override
		public MainModular createFromParcel(Parcel in) {
			return new MainModular(in);
		}

		@Override
		public MainModular[] newArray(int size) {
			return new MainModular[size];
		}
	};
}
