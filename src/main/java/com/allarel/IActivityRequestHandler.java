/*
 * Calls Principal makes into its host: exit, wallpaper from a solved picture, ads.
 */
package com.allarel;

/** What the game asks of the activity that hosts it. */
public interface IActivityRequestHandler {
	void ShowVideoAd();
	void SetWallPaper(String imgPath, int width, int height);
	void iniciarPush();
	void finalizar();
	void mostrarPublicidad();
}
