/*
 * Runs a picture swap puzzle: touchDown maps a tap to a menu row while level is -1 and to a board
 * cell otherwise, and render draws the screen that state selects. A menu row either starts a
 * level, where startLevel loads its picture and shuffles the pieces, or changes a setting and
 * saves it through GlobalInfo. On the board one tap marks a cell and the next swaps it with that
 * cell; when every piece is home the best time and unlock are saved and the host is asked for an
 * ad. The constructor must come before create, which loads the save using the file name and level
 * count set there.
 */
package com.allarel;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * The game: a menu of levels and settings, and the puzzle of a level's picture cut into pieces
 * that are swapped two at a time until each is home.
 */
public class Principal extends InputAdapter implements ApplicationListener {
	private final IActivityRequestHandler handler;
	private SpriteBatch batch;
	private Texture picture;
	/** The level being played, or -1 while the menu shows. */
	int level = -1;
	/** pieces[cell] is the piece drawn in that cell; a piece is home when it equals its cell. */
	int[] pieces;
	/**
	 * Cell marked by the first tap of a pair, or -1 while none waits.
	 */
	private int selected = -1;
	private float time;
	private boolean solved;

	public Principal(IActivityRequestHandler handler, String saveFile, int countLevels) {
		this.handler = handler;
		GlobalInfo.setSaveFileName(saveFile);
		GlobalInfo.CountLevels = countLevels;
	}

	@Override
	public void create() {
		GlobalInfo.Load();
		GlobalInfo.LoadSounds();
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Always returns true so the key counts as handled: from a level it only returns to the menu,
	 * and from the menu it asks the host to finish.
	 */
	public boolean BackButtonPressed() {
		if (level >= 0)
			level = -1;
		else
			handler.finalizar();
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		// Both mappings multiply before dividing so integer division picks a band: with 18 levels
		// the menu has 21 rows, so on a 2100-pixel screen a tap at y 1850 gives row 18, the pieces
		// row; on a 2x2 board of 480x800 a tap at (300, 500) gives row 1, column 1, so cell 3.
		if (level < 0)
			menuRow(screenY * (GlobalInfo.CountLevels + 3) / height);
		else
			cell(screenY * GlobalInfo.PuzzleRows / height * GlobalInfo.PuzzleColumns + screenX * GlobalInfo.PuzzleColumns / width);
		return true;
	}

	/** Rows: one per level, then pieces, sound and music. */
	void menuRow(int row) {
		int count = GlobalInfo.CountLevels;
		// Since && binds before ||, taps past the music row or on a level row above
		// MaxLevelReached are ignored; with only level 0 reached, row 1 does nothing.
		if (row > count + 2 || row < count && row > GlobalInfo.MaxLevelReached)
			return;
		GlobalInfo.playPressKeySnd();
		if (row < count) {
			startLevel(row);
			return;
		}
		if (row == count) {
			// Cycles 2, 3, 4, 5 and back to 2, since (5 - 1) % 4 + 2 = 2; columns always copy
			// rows, so boards stay square.
			GlobalInfo.PuzzleRows = (GlobalInfo.PuzzleRows - 1) % 4 + 2;
			GlobalInfo.PuzzleColumns = GlobalInfo.PuzzleRows;
		} else {
			if (row == count + 1)
				GlobalInfo.SoundOn = !GlobalInfo.SoundOn;
			else
				GlobalInfo.MusicOn = !GlobalInfo.MusicOn;
			GlobalInfo.LoadSounds();
		}
		// Level rows return above, so only setting changes are saved here.
		GlobalInfo.Save();
	}

	private void startLevel(int newLevel) {
		if (picture != null)
			picture.dispose();
		picture = new Texture(Gdx.files.internal(picturePath(newLevel)));
		pieces = new int[GlobalInfo.PuzzleRows * GlobalInfo.PuzzleColumns];
		for (int i = 0; i < pieces.length; i++)
			pieces[i] = i;
		// Fisher-Yates shuffle, swapping each index with a random one at or below it, repeated
		// until some piece is out of place so a level never starts solved.
		do {
			for (int i = pieces.length - 1; i > 0; i--)
				swap(i, MathUtils.random(i));
		} while (piecesHome() == pieces.length);
		level = newLevel;
		selected = -1;
		time = 0;
		solved = false;
	}

	/** Cells count from the top left, row by row. */
	void cell(int cell) {
		// After solving, a tap on any cell only asks the host to set the level's picture as
		// wallpaper, at GlobalInfo's level image size.
		if (solved) {
			handler.SetWallPaper(picturePath(level), GlobalInfo.SizeImgLevelX, GlobalInfo.SizeImgLevelY);
			return;
		}
		if (selected < 0) {
			selected = cell;
			GlobalInfo.playPressKeySnd();
			return;
		}
		swap(selected, cell);
		// A match sound needs two different cells and at least one swapped piece landing home;
		// tapping the same cell twice swaps it with itself and plays the error sound.
		if (cell != selected && (pieces[cell] == cell || pieces[selected] == selected))
			GlobalInfo.playMatch3Snd();
		else
			GlobalInfo.playErrorSnd();
		selected = -1;
		if (piecesHome() < pieces.length)
			return;
		solved = true;
		int[] bestTimes = GlobalInfo.mejoresTiempos[level];
		// Best times are kept per level and board size, in column PuzzleRows - 2 (0 for 2x2, 3 for
		// 5x5), as whole seconds; 65.9 seconds is stored as 65 when below the old best.
		bestTimes[GlobalInfo.PuzzleRows - 2] = Math.min(bestTimes[GlobalInfo.PuzzleRows - 2], (int) time);
		// Only solving the highest reached level unlocks one more, and never past the last index,
		// CountLevels - 1.
		if (level == GlobalInfo.MaxLevelReached && level < GlobalInfo.CountLevels - 1)
			GlobalInfo.MaxLevelReached++;
		GlobalInfo.Save();
		handler.mostrarPublicidad();
	}

	private void swap(int a, int b) {
		int piece = pieces[a];
		pieces[a] = pieces[b];
		pieces[b] = piece;
	}

	private int piecesHome() {
		int home = 0;
		for (int i = 0; i < pieces.length; i++)
			if (pieces[i] == i)
				home++;
		return home;
	}

	private static String picturePath(int level) {
		return "data/level" + (level + 1) + ".png";
	}

	private static String clock(int seconds) {
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	private static String menuText(int row) {
		int count = GlobalInfo.CountLevels;
		if (row == count)
			return "Pieces " + GlobalInfo.PuzzleRows + "x" + GlobalInfo.PuzzleColumns;
		if (row > count)
			return row == count + 1 ? "Sound " + (GlobalInfo.SoundOn ? "on" : "off") : "Music " + (GlobalInfo.MusicOn ? "on" : "off");
		int best = GlobalInfo.mejoresTiempos[row][GlobalInfo.PuzzleRows - 2];
		// A best time still at the 99 * 60 starting value shows as --, and locked levels show no
		// time.
		return "Level " + (row + 1) + "  " + (row > GlobalInfo.MaxLevelReached ? "locked" : best == 99 * 60 ? "--" : clock(best));
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
		batch.begin();
		if (level < 0) {
			int rows = GlobalInfo.CountLevels + 3;
			for (int row = 0; row < rows; row++)
				GlobalInfo.DefaultFont.draw(batch, menuText(row), 10, height - (row + 0.3f) * height / rows);
		} else {
			if (!solved)
				time += Gdx.graphics.getDeltaTime();
			int columns = GlobalInfo.PuzzleColumns, rows = GlobalInfo.PuzzleRows;
			float cellWidth = width / (float) columns, cellHeight = height / (float) rows;
			int pieceWidth = picture.getWidth() / columns, pieceHeight = picture.getHeight() / rows;
			for (int cell = 0; cell < pieces.length; cell++) {
				batch.setColor(cell == selected ? Color.GRAY : Color.WHITE);
				// The cell is placed from the top left with y flipped, and the source is the
				// piece's own grid spot in the picture, counted from its top: on a 2x2 board,
				// piece 3 in cell 0 draws the picture's bottom-right quarter in the top-left cell.
				batch.draw(picture, cell % columns * cellWidth, height - (cell / columns + 1) * cellHeight, cellWidth, cellHeight,
						pieces[cell] % columns * pieceWidth, pieces[cell] / columns * pieceHeight, pieceWidth, pieceHeight, false, false);
			}
			batch.setColor(Color.WHITE);
			GlobalInfo.DefaultFont.draw(batch, solved ? "Solved in " + clock((int) time) + ": tap to set the wallpaper" : clock((int) time), 10, height - 10);
		}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		// Matches the camera to the window's pixels, so render and touchDown share the same cell
		// and row arithmetic.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		GlobalInfo.Dispose();
		if (picture != null)
			picture.dispose();
		batch.dispose();
	}
}
