// Stand-in for the Leadbolt ad service: logs each request with its section id.
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String sectionId;

	/**
	 * Drops the context, which Leadbolt's controller uses to show ads.
	 */
	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void setAsynchTask(boolean asynchronous) {
	}

	public void loadNotification() {
		Log.i("Leadbolt", "loadNotification " + sectionId);
	}

	public void loadIcon() {
		Log.i("Leadbolt", "loadIcon " + sectionId);
	}
}
