// Stand-in for the AdWhirl ad service's configuration cache.
package com.adwhirl;

import android.util.Log;

public class AdWhirlManager {
	/**
	 * Logs only; AdWhirl's sets how long configs stay cached.
	 */
	public static void setConfigExpireTimeout(int milliseconds) {
		Log.i("AdWhirl", "setConfigExpireTimeout " + milliseconds);
	}
}
