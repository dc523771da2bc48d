// Stand-in for the Airpush ad service: logs the start request.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	/**
	 * Only logs; Airpush's constructor starts its push service.
	 */
	public Airpush(Context context, String appId, String apiKey, boolean test, boolean pushAds, boolean iconAds) {
		Log.i("Airpush", "start " + appId);
	}
}
