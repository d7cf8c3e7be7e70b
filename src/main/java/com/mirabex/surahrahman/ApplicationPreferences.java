/*
 * Wraps one private SharedPreferences file behind static getters and setters, and holds the
 * page-count constants. The constructor fills the static preferences and editor fields, so it must
 * run before any static method is called; MainActivity does this in onCreate. Each setter commits
 * synchronously through the one shared editor.
 */
package com.mirabex.surahrahman;

import android.content.Context;
import android.content.SharedPreferences;

public class ApplicationPreferences {

	// integer preference constants
	public static final String PREF_CURRENT_PAGE = "currentPage";

	/**
	 * Number of page images; pager positions run from 0 to this value minus one.
	 */
	public static final int LENGTH_OF_A_PAGES_ACCORDING_TO_ASSETS = 16;

	public static final int DEFAULT_PREF_CURRENT_PAGE = 16;

	public static SharedPreferences preferences;

	private Context context;
	public static SharedPreferences.Editor editor;

	public ApplicationPreferences(Context context) {
		this.context = context;
		preferences = context.
				getSharedPreferences("com.mirabex.surahrahman", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public static void setBooleanPreference(String key, boolean value) {
		editor.putBoolean(key, value).commit();
	}

	public static boolean getBooleanPreference(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static void setIntegerPreference(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public static int getIntegerPreference(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static void setStringPreference(String key, String value) {
		editor.putString(key, value).commit();
	}

	public static String getStringPreference(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static int getStringArrayPreferenceInInt(String key, String defaultValue) {
		// Throws NumberFormatException if the stored or default string is not an integer.
		return Integer.parseInt(preferences.getString(key, defaultValue));
	}
}
