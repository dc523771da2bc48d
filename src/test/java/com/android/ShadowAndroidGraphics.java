// Host stand-in: Robolectric has no GPU, so this answers that the device has OpenGL ES 2.0.
package com.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	/**
	 * Robolectric runs this in place of AndroidGraphics.checkGL20 wherever this shadow is
	 * configured, so the check never fails.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
