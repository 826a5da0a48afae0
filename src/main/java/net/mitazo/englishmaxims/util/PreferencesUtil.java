/*
 * Reads and writes two values, the version code from the app's last run and the time of the last
 * ad request, in the default shared preferences. Both are stored as strings and parsed back to
 * numbers on read. Every caller shares one instance, and init must be given a Context before any
 * getter or setter runs, since getPrefs looks up the preferences through that static context.
 */
package net.mitazo.englishmaxims.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtil {

	public static final String PREF_APP_VERSION = "appversion";
	public static final String DEFAULT_APP_VERSION = "0";
	
	public static final String PREF_LAST_AD_REQUEST_TIME = "lastadrequesttime";
	public static final String DEFAULT_LAST_AD_REQUEST_TIME = "0";
	 
	private static PreferencesUtil mSingleton = new PreferencesUtil();
	/**
	 * Set only by init and null until then.
	 */
	private static Context mContext;

	private PreferencesUtil() {
	}

	public static PreferencesUtil instance() {
		return mSingleton;
	}

	public static void init(Context context) {
		mContext = context;
	}

	public SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	/**
	 * Version code stored on the last run, stored as a string
	 */
	public int getLastAppVersion() {
		// A missing key falls back to "0", so the first run reads 0.
		return Integer
				.parseInt(getPrefs().getString(PREF_APP_VERSION, DEFAULT_APP_VERSION));
	}

	public void saveLastAppVersion(int appVersion) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(PREF_APP_VERSION, String.valueOf(appVersion));
		// commit writes the change synchronously, before returning.
		editor.commit();
	}

	/**
	 * Time of the last ad request, stored as a string
	 */
	public long getLastAdRequestTime() {
		return Long.parseLong(getPrefs().getString(PREF_LAST_AD_REQUEST_TIME,
				DEFAULT_LAST_AD_REQUEST_TIME));
	}

	public void saveLastAdRequestTime(long lastAdRequestTime) {
		SharedPreferences.Editor editor = getPrefs().edit();
		editor.putString(PREF_LAST_AD_REQUEST_TIME,
				String.valueOf(lastAdRequestTime));
		editor.commit();
	}

}
