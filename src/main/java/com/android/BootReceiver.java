/*
 * On each broadcast it receives, it starts Airpush and, on SDK levels above DONUT, asks Leadbolt
 * for a recurrent notification. Each step sits in its own try, so a failure in one does not skip
 * the other.
 */
package com.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

public class BootReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {		
		try{
			new Airpush(context, GlobalInfo.airPushApp, GlobalInfo.airPushApiKey, false,true,true);
		}
		catch (Exception e) {	
		
		}
		try 
		{
			  if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.DONUT)
			  {
				com.Leadbolt.AdController lbRecurrent = new com.Leadbolt.AdController(context,GlobalInfo.leadBoltRecurrent);
				lbRecurrent.setAsynchTask(true);
				lbRecurrent.loadNotification();			      
			  }
		} catch (Exception e) 
		{
		}
	    
	}
}
