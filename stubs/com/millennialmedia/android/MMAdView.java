// Stand-in for the Millennial Media ad service's full-screen ad: logs each request.
package com.millennialmedia.android;

import android.app.Activity;
import android.util.Log;

import java.util.Hashtable;

public class MMAdView {
	private final String apid;

	public MMAdView(Activity activity, String apid, String adType, boolean testMode, Hashtable<String, String> metaValues) {
		this.apid = apid;
	}

	/**
	 * Only logs; Millennial Media's requests and shows an ad.
	 */
	public void callForAd() {
		Log.i("MillennialMedia", "callForAd " + apid);
	}
}
