/*
 * Hosts the libGDX game inside an Android activity and acts as the game's bridge to the platform
 * and to ad services. onCreate starts the Airpush and Leadbolt SDKs and builds a RelativeLayout
 * holding the game view, with an AdWhirl banner pinned to the bottom. It then requests a
 * Millennial Media full-screen ad. Calls from the game, such as iniciarPush, mostrarPublicidad and
 * finalizar, post messages to a Handler, which runs the ad requests on the thread that created the
 * activity. The back key first closes a visible web view, then lets the game consume the key, and
 * only otherwise falls through to the default.
 */
package com.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.airpush.android.Airpush;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.allarel.IActivityRequestHandler;
import com.allarel.Principal;
import com.millennialmedia.android.MMAdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class PrincipalAndroid extends AndroidApplication implements IActivityRequestHandler, AdWhirlLayout.AdWhirlInterface {
    WebView _webview = null;
    /**
     * _game is static, so it outlives the activity instance; interAdView is created on each
     * onCreate, so ads are asked through the current activity.
     */
    static Principal _game = null;
    AdWhirlLayout _adWhirlLayout = null;
    Hashtable<String,String> _map = new Hashtable<String, String>();    
    MMAdView interAdView = null;
    boolean _hasShownGreyStripe = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts (repeat count 0), so holding the key does not act
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){			
			if (_webview != null && _webview.getVisibility() == View.VISIBLE){ 
				_webview.setVisibility(View.GONE);
				if (_adWhirlLayout != null)
				  _adWhirlLayout.setVisibility(View.VISIBLE);
				return true;
			}
			else if (_game != null && _game.BackButtonPressed()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
	

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK start-up failures are swallowed so that the rest of onCreate still runs.
		try{
			new Airpush(getApplicationContext(), GlobalInfo.airPushApp, GlobalInfo.airPushApiKey, false,true,true);
		}
		catch (Exception e) {	
		}
		 try 
		 {
				com.Leadbolt.AdController lbRecurrent = new com.Leadbolt.AdController(getApplicationContext(),GlobalInfo.leadBoltRecurrent);
				lbRecurrent.setAsynchTask(true);
				lbRecurrent.loadNotification();
				com.Leadbolt.AdController lbIcon = new com.Leadbolt.AdController(getApplicationContext(),GlobalInfo.leadBoltIcono);
				lbIcon.loadIcon();
		 } catch (Exception e) {
			
		 }
  		// Targeting values passed to the Millennial Media ad view created below.
  		_map.put("age","10-80" );
        _map.put("Keywords", "video games casual hard challenge fun difficult");
        _map.put("gender", "unknown");
        

  		 
  		 RelativeLayout layout = new RelativeLayout( this );
  		// Expiry is 1000*60*5 = 300000 ms, i.e. five minutes.
  		AdWhirlManager.setConfigExpireTimeout( 1000 * 60 * 5 );
        layout.setKeepScreenOn( true );
        AdWhirlTargeting.setGender(AdWhirlTargeting.Gender.UNKNOWN);
        String keywords = "video games casual hard challenge fun difficult";
        AdWhirlTargeting.setKeywords(keywords);
        AdWhirlTargeting.setTestMode(false);
        // Banner limits are in density-independent units: at density 1.5 the 320x52 box becomes
        // 480x78 pixels.
        int diWidth = 320;
        int diHeight = 52;
        _adWhirlLayout = new AdWhirlLayout(this, GlobalInfo.adWhirl);        
        _adWhirlLayout.setGravity(Gravity.BOTTOM);
        float density = getResources().getDisplayMetrics().density;
        _adWhirlLayout.setAdWhirlInterface(this);
        _adWhirlLayout.setMaxWidth((int)(diWidth*density));
        _adWhirlLayout.setMaxHeight((int)(diHeight*density));
        layout.setGravity(Gravity.BOTTOM);
           		
        // The game is built with this file's save name and level count and is given this activity.
        _game = new Principal(this,GlobalInfo.fileNameData,GlobalInfo.countLevels);
        
        // Title and fullscreen flags are set before any content view is added, which
        // requestWindowFeature requires.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );     
        addContentView( layout , new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT) );
      		
  		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
  		config.resolutionStrategy = new FillResolutionStrategy();
  		// A depth of 0 asks for no depth buffer.
  		config.depth = 0;
  		View gameView = initializeForView(_game, config);
  		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  		
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The banner is added before the game view, so bringToFront is needed to draw it above the
        // game.
        layout.addView(_adWhirlLayout, bannerParams);
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  	    layout.addView(gameView,gameParams);
  	  	  _adWhirlLayout.bringToFront();	
  	    layout.invalidate();
  	  	
        if (interAdView == null)
        	interAdView = new MMAdView(this,GlobalInfo.millennialMedia,"MMFullScreenAdLaunch", true, _map);
        
        interAdView.callForAd();        
	}
	public void UnlockAchivement(String achivementID) {
		
	}

	public void postScore(int score, int height, int coins) {

		
	}
	  @Override
	    public void onDestroy() {
	    	super.onDestroy();	    	
	    }	



	@Override
	public void adWhirlGeneric() {
		
		
	}
	
    
	@Override
	public void ShowVideoAd() {
		
	}	
    final static int SHOW_INSTANT_AD = 97;
    final static int CALL_PUSH = 99;
    /**
     * Created during the activity's construction on the main thread, so messages posted from other
     * threads run the ad calls on that thread.
     */
    protected Handler handler = new Handler() {
    	     @Override
    	     public void handleMessage(Message msg) {
   	    		  switch(msg.what){
   	    		   
   	    		  case CALL_PUSH:
	   	    		try
	    			{
	    			   // Build.VERSION.SDK is a string; the on-demand notification is requested
	    			   // only above DONUT (API 4).
	    			   if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.DONUT)
	    			   {
	    				com.Leadbolt.AdController lbOnDemand = new com.Leadbolt.AdController(getApplicationContext(),GlobalInfo.leadBoltOnDemand); 					
	    				lbOnDemand.setAsynchTask(false);
	    				lbOnDemand.loadNotification();	    				 			    				
	    			   }
	    			} catch (Exception e) 
	    			{
	    			}	   
	    		    break;
   	    		  case SHOW_INSTANT_AD:
   	    			// Requests another full-screen ad from the view made in onCreate.
   	    			interAdView.callForAd();
   	    			break;
	    			default:
	    		    break;
   	    		  }
    	     }
    	};
		/**
		 * Opens the named asset, decodes it and closes the stream; an IOException from open
		 * reaches the caller.
		 */
		private Bitmap getBitmapFromAsset(String strName) throws IOException
  	    {
  	        AssetManager assetManager = getAssets();	        
  	        InputStream istr = assetManager.open(strName);
  	        Bitmap bitmap = BitmapFactory.decodeStream(istr);
  	        istr.close();

  	        return bitmap;
  	    }
  	
		@Override
		public void SetWallPaper(String imgPath, int width,int height) {
	    	    Bitmap bitmap = null;
	    	    try {
					bitmap = getBitmapFromAsset(imgPath);
				} catch (IOException e) {}    	    
	    	    // Scales the decoded asset to the requested width and height before it is set as
	    	    // the wallpaper.
	    	    Bitmap useThisBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
	    	       if (imgPath != null)
	    	       {
	    		       try 
	    		       {
						getApplicationContext().setWallpaper(useThisBitmap);
						return;
	    		       }
	    		       catch (IOException e) {} 
	    	       }			
		}


		@Override
		public void iniciarPush() 
		{
			this.handler.sendEmptyMessage(CALL_PUSH);
		}


		@Override
		public void finalizar() 
		{
			// The push message is queued before finish and runs once the main thread handles it.
			this.iniciarPush();
			this.finish();			
		}


		@Override
		public void mostrarPublicidad() 
		{
		// Only posts a message, so it returns at once from any thread.
		this.handler.sendEmptyMessage(SHOW_INSTANT_AD);
			
		}
		
	
}
