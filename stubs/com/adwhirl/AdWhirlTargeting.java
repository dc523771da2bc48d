// Stand-in for the AdWhirl ad service's targeting settings.
package com.adwhirl;

import android.util.Log;

/**
 * Setters only log; AdWhirl's keep values for ad requests.
 */
public class AdWhirlTargeting {
	public enum Gender { UNKNOWN, MALE, FEMALE }

	public static void setGender(Gender gender) {
		Log.i("AdWhirl", "setGender " + gender);
	}

	public static void setKeywords(String keywords) {
		Log.i("AdWhirl", "setKeywords " + keywords);
	}

	public static void setTestMode(boolean testMode) {
		Log.i("AdWhirl", "setTestMode " + testMode);
	}
}
