/*
 * Holds the game's shared settings and progress in static fields, saves them to a
 * semicolon-separated text file in external storage and reads them back, and owns the sound
 * effects and looping song. Load must run once libGDX is up, since it reads the screen height,
 * builds the font and reads the file. LoadSounds then builds only the audio that SoundOn and
 * MusicOn allow. Save writes the same layout that Load parses: max level, rows, columns, sound
 * flag, music flag, then the best-times table.
 */
package com.allarel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.OutputStream;

public class GlobalInfo {
	
	public static Principal principal = null;
	public static boolean Debug = false;
	private static String _saveFileName = "kFuPPuzzle1.dat";
	public static float ScaleSizeX =1.0f;
	public static int ScreenHeight = 800;
	public static int FPS = 40;
	
	public static boolean SoundOn = true;
	public static boolean MusicOn = true;
	
	public static BitmapFont DefaultFont = null;
	/**
	 * Number of rows Load allocates and reads for the best-times table and that Save writes.
	 */
	public static int CountLevels = 24;	
	public static int MaxLevelReached = 0;	
	private static Sound ErrorSnd;
	private static Sound PressKeySnd;  
	private static Sound Match3Snd;
	private static Music SongMsc;
	public static int SizeImgLevelX = 480;
	public static int SizeImgLevelY = 694;	
	/**
	 * Best times per level, CountLevels rows of 4 slots each; Load allocates it, so it is null
	 * until Load runs.
	 */
	public static int[][] mejoresTiempos;
	
	//Configuracion del puzzle.
	public static int PuzzleRows = 2;	
	public static int PuzzleColumns = 2;
	
	public static void setSaveFileName(String saveFile){
		_saveFileName = saveFile;
	}
	
	public static void playErrorSnd(){
		if (ErrorSnd != null)
			ErrorSnd.play();
	 }
	
	public static void playMatch3Snd(){
		if (Match3Snd != null)
	      Match3Snd.play();
	}

	public static void playPressKeySnd(){
		if (PressKeySnd != null)
	       PressKeySnd.play();
	 }
	
	public static void Load(){		
		ScreenHeight = Gdx.graphics.getHeight();
		DefaultFont = new BitmapFont(Gdx.files.internal("data/font.fnt"), false);
		// Every slot starts at 99*60 = 5940, the value kept when the file is missing or
		// unreadable.
		mejoresTiempos = new int[CountLevels][4];
		int x = 0;
		for (int i=0;i<CountLevels;i++){
			for (x=0;x<4;x++)
				mejoresTiempos[i][x] = 99*60;
		}
		FileHandle file = Gdx.files.external(_saveFileName);
		// Any exception, such as a missing file or a short or non-numeric entry, ends the load
		// silently, and fields parsed before the failure keep their new values.
		try{
			String s = file.readString();
			if (s!=null)
			{
				String[] cads = s.split(";");
				MaxLevelReached = Integer.parseInt(cads[0]);
				PuzzleRows = Integer.parseInt(cads[1]);
				PuzzleColumns = Integer.parseInt(cads[2]);
				// A stored 0 means on and 1 means off, matching what Save writes.
				SoundOn = Integer.parseInt(cads[3])==0;
				MusicOn = Integer.parseInt(cads[4])==0;
				String[] textoMejoresTiempo = cads[5].split(",");
				for (int i=0;i<CountLevels;i++)
				{
					// Each level entry holds four times separated by colons, e.g.
					// "5940:5940:5940:5940".
					String[] textoTiemposNivel = textoMejoresTiempo[i].split(":");
					for (int y=0;y<4;y++)
					{						
						mejoresTiempos[i][y] =Integer.parseInt(textoTiemposNivel[y]);
					}
				}				
				return;
			}
		}		
		catch(Exception e){			
		}
	}
	/** Frees the sounds, then loads those that the settings turn on; the song loops. */
	public static void LoadSounds(){
		// Frees any earlier audio first, so reloading after a settings change does not keep the
		// old instances alive.
		Dispose();
		ErrorSnd = SoundOn ? Gdx.audio.newSound(Gdx.files.internal("data/error.wav")) : null;
		PressKeySnd = SoundOn ? Gdx.audio.newSound(Gdx.files.internal("data/presskey.wav")) : null;
		Match3Snd = SoundOn ? Gdx.audio.newSound(Gdx.files.internal("data/match3.wav")) : null;
		SongMsc = MusicOn ? Gdx.audio.newMusic(Gdx.files.internal("data/song.wav")) : null;
		if (SongMsc != null){
			SongMsc.setLooping(true);
			SongMsc.play();
		}
	}
	public static void Dispose ()
	{
		if (SongMsc!=null)
			SongMsc.dispose();
		if (ErrorSnd!=null)
			ErrorSnd.dispose();
		if (PressKeySnd!=null)
			PressKeySnd.dispose();
		if (Match3Snd!=null)
			Match3Snd.dispose();
	}	
	public static void Save(){
		FileHandle file = Gdx.files.external(_saveFileName);
		OutputStream out = null;
        try{
          // false overwrites the file instead of appending to it.
          out= file.write(false);
          if (out != null){  
           // Example with level 3, a 2x2 puzzle, sound on and music off: the header becomes
           // "3;2;2;0;1;", and the time entries follow.
           String strOut = Integer.toString(MaxLevelReached) + ";";
           strOut = strOut + Integer.toString(PuzzleRows) + ";";
           strOut = strOut + Integer.toString(PuzzleColumns) + ";";
           if (SoundOn)
        	   strOut = strOut + "0;";
           else
        	   strOut = strOut + "1;";
           if (MusicOn)
        	   strOut = strOut + "0;";
           else
        	   strOut = strOut + "1;";
           String textoMejoresTiempo = "";
           for (int i=0;i<CountLevels;i++)
           {
        	   for (int x=0;x<4;x++)
        	   {        		   
        		   textoMejoresTiempo = textoMejoresTiempo + mejoresTiempos[i][x];
        		   if (x<3)
        			   textoMejoresTiempo = textoMejoresTiempo + ":";
        	   }
        	   if (i<(CountLevels-1))
        		   textoMejoresTiempo = textoMejoresTiempo + ",";
           }
           // The closing semicolon keeps the whole times list in cads[5] when Load splits on ';'.
           strOut = strOut + textoMejoresTiempo + ";";
           out.write(strOut.getBytes());           
          }
         }
         catch (Exception e) {
         }
         finally {
     	  // Write and close errors are swallowed, so the caller gets no sign of a failed save.
     	  try {
             if (out != null) out.close(); 
             } 
           catch (Exception e) {}  
         }       	
	}

}
