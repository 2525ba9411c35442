package com.evmelin.Telecarecloud.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.evmelin.Telecarecloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: the ones the app needs to start (location for the Bluetooth meters, and
 * storage before Android 10), and the camera and phone permissions asked for when used.
 */
public class PermissionUtils {

	public static final int REQUEST_CODE_PERMISSIONS = 1001;
	public static final int REQUEST_CODE_CAMERA = 1002;
	public static final int REQUEST_CODE_CALL_PHONE = 1003;
	public static final int REQUEST_CODE_SINGLE = 1004;

	/** onEvent code: the user was sent to the app's permission settings. */
	public static final int EVENT_OPEN_SETTINGS = 1;

	/**
	 * Told the outcome of a permission request.
	 */
	public interface PermissionCallback {
		/** true when every permission asked for was granted. */
		void onResult(boolean hasPermission);

		/** Something else happened, e.g. EVENT_OPEN_SETTINGS. */
		void onEvent(int event);
	}

	/**
	 * The permissions the app needs to start.
	 */
	public static String[] getRequiredPermissions() {
		List<String> list = new ArrayList<String>();
		list.add(Manifest.permission.ACCESS_FINE_LOCATION);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
	 */
	public static int hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}

	private static List<String> getNoGrantedPermissions(Context context) {
		List<String> list = new ArrayList<String>();
		for (String permission : getRequiredPermissions()) {
			if (hasPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				list.add(permission);
			}
		}
		return list;
	}

	public static boolean isAllPermissionsGranted(Context context) {
		return getNoGrantedPermissions(context).isEmpty();
	}

	/**
	 * Asks for the start permissions not granted yet; the answer comes to the activity's
	 * onRequestPermissionsResult.
	 */
	public static void handleNoGrantedPermissions(Activity activity) {
		List<String> list = getNoGrantedPermissions(activity);
		if (!list.isEmpty()) {
			ActivityCompat.requestPermissions(activity, list.toArray(new String[list.size()]), REQUEST_CODE_PERMISSIONS);
		}
	}

	/**
	 * Handles the answer to handleNoGrantedPermissions: all granted gives onResult(true). Otherwise
	 * a dialog explains that the app can't work without them and offers the settings screen
	 * (onEvent(EVENT_OPEN_SETTINGS)) or leaving (onResult(false)).
	 */
	public static void onRequestPermissionsResult(final Activity activity, final PermissionCallback callback,
			int requestCode, String[] permissions, int[] grantResults) {
		boolean granted = grantResults != null && grantResults.length > 0;
		if (grantResults != null) {
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		if (granted && isAllPermissionsGranted(activity)) {
			if (callback != null) {
				callback.onResult(true);
			}
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.permission_title)
				.setMessage(R.string.permission_needed_message)
				.setCancelable(false)
				.setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openAppSettings(activity);
						if (callback != null) {
							callback.onEvent(EVENT_OPEN_SETTINGS);
						}
					}
				})
				.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onResult(false);
						}
					}
				})
				.show();
	}

	/**
	 * When a start permission was taken away after the start, tells the user the app needs it and
	 * offers the settings screen or leaving.
	 */
	public static void showExitHintForNoGranted(final Activity activity) {
		if (activity == null || activity.isFinishing() || isAllPermissionsGranted(activity)) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.permission_title)
				.setMessage(R.string.permission_needed_message)
				.setCancelable(false)
				.setPositiveButton(R.string.permission_go_settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openAppSettings(activity);
					}
				})
				.setNegativeButton(R.string.permission_exit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}

	/**
	 * Asks for one permission, first explaining why (message, or a general text when null) when
	 * the user has already refused it once.
	 */
	public static void showRequestPermissionRationale(final Activity activity, final String permission, String message) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
			new AlertDialog.Builder(activity)
					.setTitle(R.string.permission_title)
					.setMessage(message != null ? message : activity.getString(R.string.permission_needed_message))
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_SINGLE);
						}
					})
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else {
			ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE_SINGLE);
		}
	}

	/**
	 * True when the camera may be used; else asks for it and returns false.
	 */
	public static boolean haveCarmerPromission(Activity activity) {
		return checkOrRequest(activity, Manifest.permission.CAMERA, REQUEST_CODE_CAMERA);
	}

	/**
	 * True when the app may place calls; else asks for it and returns false.
	 */
	public static boolean haveCallPhonePromission(Activity activity) {
		return checkOrRequest(activity, Manifest.permission.CALL_PHONE, REQUEST_CODE_CALL_PHONE);
	}

	private static boolean checkOrRequest(Activity activity, String permission, int requestCode) {
		if (hasPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
		return false;
	}

	private static void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
