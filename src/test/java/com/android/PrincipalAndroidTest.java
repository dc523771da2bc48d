/*
 * Starts PrincipalAndroid under Robolectric with the packed game assets and checks what it asks of
 * the ad services, whose classes write each request to the Android log. Each test gets a freshly
 * set-up activity, and logged() runs pending main-looper work before searching the log, so posted
 * calls count. Launch already logs the banner, push and ad requests, so tests expecting them from
 * a later call clear the log first.
 */
package com.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The Android shell started as Android starts it, with the ad services' stand-ins logging each request. */
@RunWith(RobolectricTestRunner.class)
public class PrincipalAndroidTest {
	private PrincipalAndroid activity;

	@Before
	public void launch() {
		// The APK's assets, as the build packs them.
		RuntimeEnvironment.getApplication().getAssets().addAssetPath(new File("target/assets.zip").getAbsolutePath());
		activity = Robolectric.buildActivity(PrincipalAndroid.class).setup().get();
	}

	private static boolean logged(String message) {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void launchMakesTheGameWithItsSaveFileAndStartsTheAds() {
		assertEquals(18, com.allarel.GlobalInfo.CountLevels);
		// Zeroed times make the save text predictable: level 0 reached, a 2x2 board, then the
		// times.
		com.allarel.GlobalInfo.mejoresTiempos = new int[18][4];
		com.allarel.GlobalInfo.Save();
		assertTrue(Gdx.files.external("lpcw.dat").readString().startsWith("0;2;2;0;0;"));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) activity._adWhirlLayout.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, banner.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		assertTrue(logged("banner YOUR_ADWHIRL_KEY"));
		assertTrue(logged("start YOUR_AIRPUSH_APP_ID"));
		assertTrue(logged("loadNotification YOUR_LEADBOLT_RECURRENT_ID"));
		assertTrue(logged("loadIcon YOUR_LEADBOLT_ICON_ID"));
		assertTrue(logged("callForAd YOUR_MILLENNIAL_MEDIA_APID"));
	}

	@Test
	public void backKeyIsTakenByTheGameOnlyOnItsFirstPress() {
		// A repeat count of 1 makes this an auto-repeat of Back, which must leave the activity
		// running.
		KeyEvent repeated = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeated);
		assertFalse(activity.isFinishing());
		// The game shows its menu, where Back exits.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void wallpaperIsTheAssetScaledToTheSizeAsked() {
		activity.SetWallPaper("data/level1.png", 20, 10);
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(20, wallpaper.getWidth());
		assertEquals(10, wallpaper.getHeight());
	}

	@Test
	public void pushAsksLeadboltOnDemand() {
		activity.iniciarPush();
		assertTrue(logged("loadNotification YOUR_LEADBOLT_ON_DEMAND_ID"));
	}

	@Test
	public void exitAsksForThePushAndFinishes() {
		activity.finalizar();
		assertTrue(activity.isFinishing());
		assertTrue(logged("loadNotification YOUR_LEADBOLT_ON_DEMAND_ID"));
	}

	@Test
	public void showAdAsksForTheFullScreenAd() {
		ShadowLog.clear();
		activity.mostrarPublicidad();
		assertTrue(logged("callForAd YOUR_MILLENNIAL_MEDIA_APID"));
	}

	@Test
	public void bootStartsAirpushAndTheRecurringNotification() {
		ShadowLog.clear();
		// A boot broadcast; logged() idles the main looper so its receiver has run before the log
		// is read.
		activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(logged("start YOUR_AIRPUSH_APP_ID"));
		assertTrue(logged("loadNotification YOUR_LEADBOLT_RECURRENT_ID"));
	}
}
