// Host stand-in: the keyboard height provider needs an androidx R class that only Gradle generates.
package com.android;

import com.badlogic.gdx.backends.android.keyboardheight.AndroidXKeyboardHeightProvider;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidXKeyboardHeightProvider.class)
public class ShadowKeyboardHeightProvider {
	/**
	 * Robolectric runs this empty body in place of AndroidXKeyboardHeightProvider.start, so none
	 * of the provider's own start-up code executes in tests.
	 */
	@Implementation
	public void start() {
	}
}
