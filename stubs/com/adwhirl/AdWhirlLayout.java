// Stand-in for the AdWhirl ad service's banner: an empty layout that logs the request.
package com.adwhirl;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	/**
	 * Only logs; AdWhirl's real layout fetches and shows banner ads.
	 */
	public AdWhirlLayout(Activity activity, String key) {
		super(activity);
		Log.i("AdWhirl", "banner " + key);
	}

	public void setAdWhirlInterface(AdWhirlInterface listener) {
	}

	/** The service sizes its ads within these; the empty stand-in shows none. */
	public void setMaxWidth(int width) {
	}

	public void setMaxHeight(int height) {
	}
}
