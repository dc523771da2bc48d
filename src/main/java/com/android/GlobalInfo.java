package com.android;

/**
 * Ad network IDs read by the Android setup code; the last two values are passed to Principal's
 * constructor.
 */
public class GlobalInfo {
	public static String airPushApp = "YOUR_AIRPUSH_APP_ID";       // Providers ID
	public static String airPushApiKey = "YOUR_AIRPUSH_API_KEY";  // Api Key
	public static String leadBoltOnDemand = "YOUR_LEADBOLT_ON_DEMAND_ID";   //On Demand
	public static String leadBoltRecurrent = "YOUR_LEADBOLT_RECURRENT_ID";
	public static String leadBoltIcono = "YOUR_LEADBOLT_ICON_ID";
	public static String millennialMedia = "YOUR_MILLENNIAL_MEDIA_APID";
	public static String adWhirl = "YOUR_ADWHIRL_KEY";
	
	//Cambiar estas constantes segun el juego
	public static String fileNameData = "lpcw.dat"; //Nombre del fichero de salvar los datos.	
	public static int countLevels = 18; //Niveles del juego.
}
