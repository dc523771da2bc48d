/*
 * Drives Principal on libGDX's headless backend, with GL and audio replaced by recording proxies
 * so nothing needs a GPU or sound device. Before each test the save file is deleted, GlobalInfo is
 * set to level 0 reached, a 2x2 board and sound and music on, and the game is created and rendered
 * once before the call log is cleared. Tests then call menuRow, cell and BackButtonPressed
 * directly and check GlobalInfo, the saved text and the logged calls.
 */
package com.allarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game on libGDX's headless backend, driven through its menu rows and puzzle cells. */
public class PrincipalTest {
	/** What the game asked of the activity, and what it did with sounds, in order. */
	private static final List<String> calls = new ArrayList<>();
	private Principal game;

	/**
	 * GL proxies log nothing and report success on shader compile and link status queries; methods
	 * named new... log the file and return a proxy named after it, so later calls on that sound or
	 * music carry the file name; every other call logs its name, the proxy's name and its
	 * arguments.
	 */
	private static <T> T recorder(Class<T> type, String name) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (type == GL20.class) {
				if (args != null && args.length == 3 && args[2] instanceof IntBuffer
						&& (args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS)))
					((IntBuffer) args[2]).put(0, 1);
			} else if (method.getName().startsWith("new")) {
				String file = ((FileHandle) args[0]).name();
				calls.add(method.getName() + " " + file);
				return recorder(method.getReturnType(), file);
			} else {
				calls.add(method.getName() + " " + name + (args == null ? "" : " " + Arrays.toString(args)));
			}
			Class<?> result = method.getReturnType();
			// int results are 1 so handles such as a created shader are non-zero, Strings are
			// empty, other primitives get zero or false, and objects and void get null.
			return result == int.class ? 1 : result == String.class ? "" : result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
		}));
	}

	@BeforeClass
	public static void startHeadless() throws Exception {
		// Points the headless backend's external storage, where lpcw.dat is kept, at a fresh
		// temporary folder; it has to be set before the backend is created.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		new HeadlessApplication(new ApplicationAdapter() {});
		// Assigned after the backend starts, so these proxies replace whatever it installed.
		Gdx.gl = Gdx.gl20 = recorder(GL20.class, "gl");
		Gdx.audio = recorder(Audio.class, "audio");
	}

	@Before
	public void start() {
		Gdx.files.external("lpcw.dat").delete();
		GlobalInfo.MaxLevelReached = 0;
		GlobalInfo.PuzzleRows = GlobalInfo.PuzzleColumns = 2;
		GlobalInfo.SoundOn = GlobalInfo.MusicOn = true;
		game = new Principal(recorder(IActivityRequestHandler.class, "activity"), "lpcw.dat", 18);
		game.create();
		game.render();
		calls.clear();
	}

	private String saved() {
		return Gdx.files.external("lpcw.dat").readString();
	}

	/**
	 * For each misplaced cell, taps it and then the cell now holding its piece, which puts that
	 * piece home while earlier cells stay home, so one pass solves any board and the last tap
	 * marks it solved.
	 */
	private void solve() {
		for (int cell = 0; cell < game.pieces.length; cell++)
			if (game.pieces[cell] != cell) {
				game.cell(cell);
				game.cell(Arrays.stream(game.pieces).boxed().toList().indexOf(cell));
			}
	}

	@Test
	public void startLoadsTheDefaultsAndShowsTheMenu() {
		assertEquals(18, GlobalInfo.mejoresTiempos.length);
		assertEquals(99 * 60, GlobalInfo.mejoresTiempos[17][3]);
		assertEquals(-1, game.level);
	}

	@Test
	public void progressSurvivesSaveAndLoadAndABrokenFileKeepsTheDefaults() {
		GlobalInfo.MaxLevelReached = 4;
		GlobalInfo.PuzzleRows = GlobalInfo.PuzzleColumns = 3;
		GlobalInfo.SoundOn = false;
		GlobalInfo.mejoresTiempos[17][1] = 65;
		GlobalInfo.Save();
		GlobalInfo.MaxLevelReached = 0;
		GlobalInfo.PuzzleRows = GlobalInfo.PuzzleColumns = 2;
		GlobalInfo.SoundOn = true;
		GlobalInfo.Load();
		assertEquals(4, GlobalInfo.MaxLevelReached);
		assertEquals(3, GlobalInfo.PuzzleRows);
		assertEquals(3, GlobalInfo.PuzzleColumns);
		assertFalse(GlobalInfo.SoundOn);
		assertTrue(GlobalInfo.MusicOn);
		assertEquals(65, GlobalInfo.mejoresTiempos[17][1]);

		Gdx.files.external("lpcw.dat").writeString("not a save", false);
		GlobalInfo.MaxLevelReached = 0;
		GlobalInfo.Load();
		assertEquals(0, GlobalInfo.MaxLevelReached);
		// The 65 saved earlier is gone, so a file that fails to load leaves the default times.
		assertEquals(99 * 60, GlobalInfo.mejoresTiempos[17][1]);
	}

	@Test
	public void menuKeepsLockedLevelsShutAndCyclesAndSavesThePieces() {
		game.menuRow(1);
		assertEquals(-1, game.level);
		// With 18 levels, row 18 is the pieces row; the save text begins with MaxLevelReached and
		// the two sizes.
		game.menuRow(18);
		assertEquals(3, GlobalInfo.PuzzleColumns);
		assertTrue(saved().startsWith("0;3;3;"));
		game.menuRow(18);
		game.menuRow(18);
		game.menuRow(18);
		assertTrue(saved().startsWith("0;2;2;"));
	}

	@Test
	public void solvingALevelKeepsItsTimeUnlocksTheNextAndAsksForAnAd() {
		game.menuRow(0);
		assertEquals(0, game.level);
		assertFalse(Arrays.equals(new int[] {0, 1, 2, 3}, game.pieces));
		solve();
		assertArrayEquals(new int[] {0, 1, 2, 3}, game.pieces);
		assertTrue(GlobalInfo.mejoresTiempos[0][0] < 99 * 60);
		assertEquals(1, GlobalInfo.MaxLevelReached);
		assertTrue(saved().startsWith("1;2;2;"));
		assertTrue(calls.contains("mostrarPublicidad activity"));
	}

	@Test
	public void onlyTheHighestLevelReachedUnlocksAnotherUpToTheLast() {
		// Level 3 is below the highest reached, so it unlocks nothing; level 17 is the last, so
		// nothing lies past it.
		GlobalInfo.MaxLevelReached = 17;
		game.menuRow(3);
		solve();
		game.BackButtonPressed();
		game.menuRow(17);
		solve();
		assertEquals(17, GlobalInfo.MaxLevelReached);
	}

	@Test
	public void aTapOnASolvedPuzzleSetsItsPictureAsWallpaper() {
		game.menuRow(0);
		solve();
		game.cell(2);
		assertEquals("SetWallPaper activity [data/level1.png, 480, 694]", calls.get(calls.size() - 1));
	}

	@Test
	public void backLeavesThePuzzleThenExits() {
		game.menuRow(0);
		assertTrue(game.BackButtonPressed());
		assertEquals(-1, game.level);
		assertFalse(calls.contains("finalizar activity"));
		assertTrue(game.BackButtonPressed());
		assertTrue(calls.contains("finalizar activity"));
	}

	@Test
	public void soundsFollowTheSwapsAndTheSettings() {
		GlobalInfo.LoadSounds();
		assertTrue(calls.containsAll(List.of("newMusic song.wav", "setLooping song.wav [true]", "play song.wav")));
		game.menuRow(0);
		// A known board: cells 0 then 2 swap to {3, 0, 1, 2} with neither piece home, an error; 0
		// then 1 give {0, 3, 1, 2}, a match.
		game.pieces = new int[] {1, 0, 3, 2};
		calls.clear();
		game.cell(0);
		game.cell(2);
		game.cell(0);
		game.cell(1);
		assertEquals(List.of("play presskey.wav", "play error.wav", "play presskey.wav", "play match3.wav"), calls);

		game.BackButtonPressed();
		game.menuRow(19);
		game.menuRow(20);
		assertTrue(calls.containsAll(List.of("dispose song.wav", "dispose error.wav")));
		calls.clear();
		game.menuRow(0);
		solve();
		game.dispose();
		// With both off, solving makes no sound calls and dispose logs none, leaving only the ad
		// request.
		assertEquals(List.of("mostrarPublicidad activity"), calls);
	}
}
