package com.garsavel.schultegrid;

import android.content.Context;
import android.provider.Settings;

/**
 * The ISBNs that the device's platform syncs into the system settings.
 */
public class ControlSyncInfo {

	public static String getCustomISBN(Context context) {
		return getSetting(context, "custom_isbn");
	}

	public static String getSeriesISBN(Context context) {
		return getSetting(context, "series_isbn");
	}

	/**
	 * Empty when unset.
	 */
	private static String getSetting(Context context, String name) {
		String value = Settings.System.getString(context.getContentResolver(), name);
		return value == null ? "" : value;
	}
}
