/*
 * Runs the game's native Cocos2d-x engine inside an Android activity and connects it to platform
 * services: banner and full-screen ads, Facebook login, page-like check and feed sharing, location
 * lookup for ad requests, and touch and version reports. Native code calls the static entry points
 * (LoadBannerAd, CreateFullScreenAd, ShowFullScreenAd, ConnecterFb, myexit, openURL). These reach
 * the live instance through the static m_pthis and move their work onto the UI thread with
 * runOnUiThread. onCreate must run first because it sets m_pthis, me, the progress dialog and the
 * GL view, and onDestroy clears those statics and ends the process. A Facebook request stores its
 * task code in state_button so that the login callback can resume the same task after
 * authorization.
 */
package com.mivevan.jellymonster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class jellymonster extends Cocos2dxActivity implements View.OnClickListener 
{ 
	/**
	 * Task codes arrive from native code as decimal strings and select a case in ConnecterFb and
	 * in the login callback. Codes 5, 6 and 7 have no case in ConnecterFb, so sending them only
	 * updates state_button.
	 */
	public static final int TASK_LOGIN=0;
	public static final int TASK_LIKEPAGE=1;
	public static final int TASK_SHARELINK=2;
	public static final int TASK_LOGOUT=3;
	public static final int TASK_SHARESCORE=4;
	public static final int TASK_SAVEUPDATE_SCORE=5;
	public static final int TASK_GET_SCOREWITHFRINDS=6;
	public static final int TASK_GET_SCOREGLOBAL=7;
	
	static{System.loadLibrary("cocos2dcpp");
		}

	/**
	 * Implemented in the cocos2dcpp library, which the static block loads when the class loads.
	 * dispatchTouchEvent calls MyTouchevent and setversion, and onDestroy calls stopCocosSound.
	 */
	public native static void MyTouchevent(boolean touch);
	native public static void AdCurrentState(int input);
	native public static void AdLoaded(boolean input); 
	native public static void Mybackcall(boolean boolean1); 
	public native static void setversion(String param);  
	public native static void stopCocosSound(String input);
	
	/**
	 * The one shared interstitial wrapper. CreateFullScreenAd creates or replaces it,
	 * ShowFullScreenAd shows it, and AdOnDestroy releases it.
	 */
	public static Interstitials fullScreenAd=null;
	
    @Override
    public Cocos2dxGLSurfaceView onCreateView(){
    	
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // jellymonster should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }
	
	
	Cocos2dxHandler mHandler;
	/**
	 * Indeterminate busy dialog that the user cannot cancel. getLikedPages shows it, and showMsg,
	 * close_app and the not-yet-liked branch dismiss it.
	 */
	ProgressDialog pd;
	/**
	 * Static handle to the running instance. Every static bridge dereferences it, so those bridges
	 * work only between onCreate and nullStatics.
	 */
	static jellymonster m_pthis;
	RelativeLayout rel;
	Cocos2dxGLSurfaceView mGLSurfaceView=null;
	
	
	
	//facebook messages
	final String Failed_title="Message";
    /**
     * Texts shown through showMsg. The Failed_* pair is the common reply to every Facebook error
     * or cancellation.
     */
    final String Failed_msg="Unable to process the request, please check WIFI or GPRS settings and try again later.";
    final String msg_title="Message";
    final String msg_liked="You already liked the page.";
    final String msg_share_done="Shared successfully on the facebook.";
    final String msg_score_share_done="Shared successfully on the facebook.";
    final String msg_update = "Score is successfully updated.";
    final String msg_scr_saved = "Score is successfully saved.";
    final String msg_previous_higher = "Previous score is higher than your current score.";
	final String msg_datanotfound = "No data available at this moment,please try again later.";
    
    Boolean isexit=false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // Order matters here. m_pthis must be set before native code reaches any static bridge,
	    // and pd must exist before any Facebook request or showMsg uses it.
	    mHandler = new Cocos2dxHandler(this);
		m_pthis=this;
		pd= new ProgressDialog(this);
		pd.setTitle("Processing...");
        pd.setMessage("Please wait.");
        pd.setCancelable(false);
        pd.setIndeterminate(true);
        Cocos2dxHelper.init(this, this);
        setContentView(R.layout.main);// set our bridge layout as content view 
        // The GL surface comes from the layout, so R.layout.main must contain game_gl_surfaceview.
        // createBanner later looks up the banner view R.id.ad in the same layout.
        mGLSurfaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
       // GLSurfaceView requires the client version to be set before the renderer, so these two
       // calls keep this order.
       mGLSurfaceView.setEGLContextClientVersion(2);
       mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        // openURL starts its intent through me.
        me=this;
        // Logs the signing-key hash at startup. LoginToFb logs it again before each authorization.
        getAppKeyHash();
        // No banner is made until native code asks for one through LoadBannerAd.
        calledBannerFromCocos=false;
        System.gc();
    	Runtime.getRuntime().gc();
    	
	}

    
   private static Cocos2dxActivity me=null;
	AdView adView;
	Context temp;
	
	
	/**
	 * LoadBannerAd sets this to true. It lets AdOnResume build the banner later if the first
	 * attempt was skipped because no network was available.
	 */
	public boolean calledBannerFromCocos;
	
	/**
	 * Builds the banner at most once, because it runs only while adView is null, and only when a
	 * network is available. The view stays GONE until onAdLoaded makes it visible. A known
	 * location is added to the request, and retries reuse the same request object.
	 */
	private void createBanner()
	 {		
		temp=this;
		if(adView==null && isNetworkAvailable(temp))
		{
			adView = (AdView) findViewById(R.id.ad);
			adView.setVisibility(View.GONE);
	
	Location loc = getLocation();
	final AdRequest adRequest;
		if(loc!=null){
			adRequest = new AdRequest.Builder().setLocation(loc)
					.tagForChildDirectedTreatment(false).build();
		}else{
			adRequest = new AdRequest.Builder().
					tagForChildDirectedTreatment(false).build();
		}		
	adView.loadAd(adRequest);
	adView.setAdListener(new AdListener(){
    	@Override
    	public void onAdLoaded(){
		// if the banner has been loaded
    		adView.setVisibility(View.VISIBLE);	
    	}
    	@Override
    	public void onAdOpened() {       
    	}
    	@Override
    	public void onAdClosed() {
    	}
    	@Override
    	public void onAdLeftApplication() {
    	}

    	@Override
    	public void onAdFailedToLoad(int errorCode) {
    		// retry while the network is still there
    		if(isNetworkAvailable(temp))
    		{
    			adView.loadAd(adRequest);
    		}
    	}
    });
	}
} 
	/**
	 * Called from onPause.
	 */
	public void AdOnPause()
	 {
		if (adView != null) adView.pause();
	 }
	 /**
	  * Called from onResume. Resumes an existing banner, or builds one if native code has already
	  * asked for it.
	  */
	 public void AdOnResume()
	 {
		 if (adView != null) adView.resume();
		 else if(calledBannerFromCocos)
			 createBanner();
	 }
	 /**
	  * Called by close_app. Destroys the banner, then calls nullAllListner on the interstitial
	  * before dropping the static reference to it.
	  */
	 public void AdOnDestroy()
	 { 
		 if (adView != null) adView.destroy();
		 adView=null;
		if(fullScreenAd!=null)
		  {
			  fullScreenAd.nullAllListner();
			  fullScreenAd=null;
		  }
	 }
	 
	 /**
	  * Tries the network provider's last fix first, then GPS, then the copy last saved in
	  * preferences. A live fix is saved so that later calls can fall back to it. Returns null when
	  * none of the three has a value, for example on a first run with location off.
	  */
	 public Location getLocation() 
	 { 
	     LocationManager locManager = (LocationManager) m_pthis.getSystemService(Context.LOCATION_SERVICE);
	     Location loc = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	     if (loc != null) {
	    	 saveLocation(loc);
	     }else{
	    	 loc = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    	 if (loc != null) {
	        	 saveLocation(loc);
	        }else{
	        	loc=readLocation();
	         }
	     }
	     return loc;
	 }
	 /**
	  * Flattens the Location into the LOCATION preferences file. Latitude, longitude and altitude
	  * are narrowed from double to float, which keeps about seven significant digits; for example,
	  * 12.3456789 is stored as roughly 12.345679.
	  */
	 public void saveLocation(Location l){
		 String mProvider = l.getProvider();
		 long mTime = l.getTime();
		 double mLatitude = l.getLatitude();
		 double mLongitude = l.getLongitude();
	 	boolean mHasAltitude = l.hasAltitude();
		double mAltitude = l.getAltitude();
		boolean mHasSpeed = l.hasSpeed();
		float mSpeed = l.getSpeed();
		boolean mHasBearing = l.hasBearing();
		float mBearing = l.getBearing();
		// Stored as 0 rather than read from the fix.
		long mElapsedRealtimeNanos = 0;
		boolean mHasAccuracy = l.hasAccuracy();
		float mAccuracy = l.getAccuracy();
		 SharedPreferences sp=m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
		  SharedPreferences.Editor editor = sp.edit();
		 // SAVED marks that the other keys are present, and readLocation checks it before reading
		 // any of them.
		 editor.putBoolean("SAVED",true);
		 editor.putString("mProvider", mProvider);
		 editor.putLong("mTime", mTime);
		 editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
		 editor.putFloat("mLatitude", (float) mLatitude);
		 editor.putFloat("mLongitude", (float) mLongitude);
		 editor.putBoolean("mHasAltitude", mHasAltitude);
		 editor.putFloat("mAltitude", (float) mAltitude);
		 editor.putBoolean("mHasSpeed", mHasSpeed);
		 editor.putFloat("mSpeed", mSpeed);
		 editor.putBoolean("mHasBearing", mHasBearing);
		 editor.putFloat("mBearing", mBearing);
		 editor.putBoolean("mHasAccuracy", mHasAccuracy);
		 editor.putFloat("mAccuracy", mAccuracy);
		 // commit writes synchronously on the calling thread, here the UI thread.
		 editor.commit();         
		 }   
	 /**
	  * Rebuilds a Location from what saveLocation stored, or returns null if nothing was ever
	  * saved. Each optional field is set only when its has-flag was stored as true and is removed
	  * otherwise, so the result's has* values match the saved fix.
	  */
	 public Location readLocation(){
		 Location l=null;
		 SharedPreferences sp=m_pthis.getSharedPreferences("LOCATION", Context.MODE_PRIVATE);
	  boolean saved=sp.getBoolean("SAVED",false);
	  if(saved){
	   l=new Location(sp.getString("mProvider", null));
	   l.setProvider(sp.getString("mProvider", null));
	   l.setTime(sp.getLong("mTime", 0));
	   l.setLatitude(sp.getFloat("mLatitude", 0));
	   l.setLongitude(sp.getFloat("mLongitude", 0));
	   if(sp.getBoolean("mHasAltitude", false)==true)
	    l.setAltitude(sp.getFloat("mAltitude", 0));
	   else
	    l.removeAltitude();
	   if(sp.getBoolean("mHasSpeed", false)==true)
	    l.setSpeed(sp.getFloat("mSpeed", 0));
	   else
	    l.removeSpeed();
	   if(sp.getBoolean("mHasBearing", false)==true)
	    l.setBearing(sp.getFloat("mBearing", 0));
	   else
	    l.removeBearing();
	   if(sp.getBoolean("mHasAccuracy", false)==true)
	    l.setAccuracy(sp.getFloat("mAccuracy", 0));
	   else
	    l.removeAccuracy();
	   l.setExtras(null); 

	  }
	  return l;
	 } 
	 /**
	  * Returns true only when a non-null context yields an active network that is both connected
	  * and available. A null context, no active network, or any exception gives false.
	  */
	 public boolean isNetworkAvailable(Context context) {
		 boolean status=false;
		 if(context !=null)
		 {
			 try
			 {
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				 NetworkInfo i = connMgr.getActiveNetworkInfo();
				 if (i!= null) {
				 if (!i.isConnected()|| !i.isAvailable())
				 {
					 status= false;
				 }
				 else status= true;
				  }
			 }catch(Exception e){}

		 }
	     return status;
		 } 
	 /**
	  * Called from native code. Starts a view intent through me, so it needs onCreate to have run,
	  * and startActivity throws ActivityNotFoundException if no app can open the URI.
	  */
	 public static void openURL(String input)
	 {
		Intent i = new Intent(Intent.ACTION_VIEW);
	 	i.setData(Uri.parse(input));
	 	me.startActivity(i);
	 }
	/**
	 * Entry point from native code for Facebook tasks. On the UI thread it parses the task code,
	 * saves it in state_button for LoginToFb's callback, and then either runs the task or starts
	 * login first. A non-numeric code is logged and treated as TASK_LOGOUT, so "abc" closes an
	 * open session.
	 */
	public static  void ConnecterFb(String action)
	{
		responcecounter=0;
		final String action_=action;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
			int action_id=TASK_LOGOUT;
			try{
			action_id=Integer.parseInt(action_);
			}catch(Exception e){
				Log.v("ConnecterFb",e.toString());
			}
			m_pthis.state_button=action_id;
			switch(action_id)
			{
			case TASK_LOGIN:
				// A login request made while a session is already valid does nothing.
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}
				break;
			case TASK_LIKEPAGE:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.getLikedPages();
				}
				break;
			case TASK_SHARELINK:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.postToWall();
				}
				break;
			case TASK_SHARESCORE:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.postToWall();
				}
				break;
			// Clears the session token, and does nothing if no session is valid.
			case TASK_LOGOUT:
				if(m_pthis.fb.isSessionValid())
				{
				m_pthis.fb.getSession().closeAndClearTokenInformation();	
				}
				break;
			}
		}	
	});			
	}

	/**
	 * Filled by the four-argument ConnecterFb; postToWall reads them to build the score
	 * description.
	 */
	Integer _score=0,_room=0,_level=0;
	String _scoretxt="Score";
	/**
	 * Same dispatch as the one-argument overload, but first stores room, level and score for
	 * TASK_SHARESCORE. All four strings are parsed in one try block, so one bad value stops the
	 * rest. For example, action "4" with room "x" keeps action 4 but leaves _room, _level and
	 * _score at their previous values.
	 */
	public static void ConnecterFb(String action,String room,String level, String score){
		Log.v("SCORE",score);
		responcecounter=0;
		final String action_=action;
		final String room_=room;
		final String level_=level;
		final String score_=score;
		Log.v("SCORE1",score_);
		// Keeps the raw score string exactly as native code sent it.
		m_pthis.currentscore=score;
		m_pthis.currentscore.trim();
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
			int action_id=TASK_LOGOUT;
			try{
			action_id=Integer.parseInt(action_);
			m_pthis._room=Integer.parseInt(room_);
			m_pthis._level=Integer.parseInt(level_);
			m_pthis._score=Integer.parseInt(score_);
			Log.v("SCORE1","=="+m_pthis._score);
			}catch(Exception e){
				Log.v("ConnecterFb",e.toString());
			}
			m_pthis.state_button=action_id;
			switch(action_id)
			{
			case TASK_LOGIN:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}
				break;
			case TASK_LIKEPAGE:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.getLikedPages();
				}
				break;
			case TASK_SHARELINK:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.postToWall();
				}
				break;
			case TASK_SHARESCORE:
				if(!(m_pthis.fb.isSessionValid()))
				{
					m_pthis.LoginToFb();
				}else
				{
					m_pthis.postToWall();
				}
				break;
			case TASK_LOGOUT:
				if(m_pthis.fb.isSessionValid())
				{
				m_pthis.fb.getSession().closeAndClearTokenInformation();	
				}
				break;
			}
		}	
	});			
	}
	
	
     @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
     public void onClick(DialogInterface arg0, int arg1) {
     }
     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent intent)
     {
     super.onActivityResult(requestCode, resultCode, intent);
     // Passes the result to the Facebook SDK so that the login started by fb.authorize with
     // request code 1 can finish and call its DialogListener.
     fb.authorizeCallback(requestCode, resultCode, intent);
     
     }
     @Override
     public void onSaveInstanceState(Bundle outState) {
         super.onSaveInstanceState(outState);
         
     }
     @Override
     public void onStart() {
    	 System.out.println("onStart()");
         super.onStart();
         
     }
     /**
      * Stops native sound, clears the statics, then ends the whole process with System.exit, so no
      * static state carries over into a new instance.
      */
     @Override
     public void onDestroy() {
    	 System.out.println("onDestroy()");
    	 super.onDestroy();
    	 stopCocosSound("stopsound");
		    nullStatics();
			System.exit(0);
		    
     }
     
     /**
      * Clears the static handles. The static bridges need m_pthis, so they can only be used before
      * this runs.
      */
     void nullStatics(){
		   mGLSurfaceView.destroyDrawingCache();
		   mGLSurfaceView = null;
		   m_pthis=null;
		   me=null;
		   
	   }
 
     /**
      * Resumes or creates the banner, gives focus back to the GL view so key events reach it, then
      * resumes GL rendering.
      */
     @Override
     public void onResume() {
    	 super.onResume();
     	AdOnResume();
		 if(mGLSurfaceView!=null)
		 {
		 if(mGLSurfaceView.isFocused())
		 {
			 System.out.println("isFocused()");
		 }else
		 {
			 mGLSurfaceView.requestFocus();
		 }
		 
		 mGLSurfaceView.onResume();
		 }	

	}
     
     /**
      * Returns without calling super, so the back key never finishes the activity. Leaving goes
      * through myexit and close_app instead.
      */
     @Override  
     public void onBackPressed() {
    	 System.out.println("onBackPressed()");
    	 return;

        } 
     /**
      * Makes sure the GL view has focus before the default key handling runs.
      */
     @Override
     public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 
    	 if(mGLSurfaceView.isFocused())
		 {
			 System.out.println("isFocused()");
		 }else
		 {
			 mGLSurfaceView.requestFocus();
		 }
    	 
    	 return super.onKeyDown(keyCode, event);
    	 
     }
     @Override  
     public void onRestart() {  
    	 System.out.println("onRestart()");
    	 super.onRestart();

     }  
     @Override
     public void onStop() {  
    	 System.out.println("onStop()");
    	 super.onStop();
     }
     @Override
     public void finish() {
    	 super.finish();
     }
     
     
     @Override
     public void onWindowFocusChanged(boolean hasFocus) {
     	super.onWindowFocusChanged(hasFocus);
     }
     /**
      * Mirrors onResume: pauses the banner and the GL rendering thread.
      */
     @Override
     public void onPause() {
     	super.onPause();
     	AdOnPause();
     	if(mGLSurfaceView!=null)
     	{			 
     	mGLSurfaceView.onPause();
     	}
     }

     void onFbError(String errorMsg) {
    	 showMsg(Failed_title,Failed_msg);
    	 Log.v("onFbError", errorMsg);
     }
     //------------------------------------Facebook-------------------------------------
     
     String acc_tocan ;
     /**
      * The same id creates the Facebook client and is sent as app_id in feed posts.
      */
     final String FB_ID = "YOUR_FACEBOOK_APP_ID";
     Facebook fb = new Facebook(FB_ID);
  	 /**
  	  * Wraps fb, so Graph requests use the session that fb holds.
  	  */
  	 private AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(fb);
 	 /**
 	  * The last task code from ConnecterFb. The login callback reads it to resume the task, and
 	  * postToWall reads it to choose the description.
 	  */
 	 int state_button; 	
 	 /**
 	  * Permissions requested by LoginToFb's authorize call.
 	  */
 	 String[] appPermissions = 
 	            { "email","user_about_me", "user_likes","publish_stream","publish_actions" };

	 @Override
	    public void onClick(View v) {
	    }
 
	 
	private void switchActivity() {


	}
	  /**
	   * Entry point from native code. Marks the banner as requested before trying, so an attempt
	   * skipped while offline is retried on the next onResume.
	   */
	  public static void LoadBannerAd(String input)
	  {
		 m_pthis.runOnUiThread(new Runnable(){
			public void run(){
				m_pthis.calledBannerFromCocos=true;
				m_pthis.createBanner();
			} 
		});
	  }
	  /**
	   * Entry point from native code, and it does nothing while offline. Otherwise it creates the
	   * interstitial if none exists, or replaces one whose state is FAILED or CLOSED. An ad in any
	   * other state is kept, so repeated calls do not restart a pending load.
	   */
	  public static void CreateFullScreenAd(String input)
	  {
		 m_pthis.runOnUiThread(new Runnable(){
			public void run(){ 
				  if(m_pthis.isNetworkAvailable(m_pthis))
		{
		  if(fullScreenAd==null)
		  {
			  fullScreenAd=new Interstitials(m_pthis);
		  }
		  else if(fullScreenAd.getAdSate()==AdServices.FAILED ||
		  fullScreenAd.getAdSate()==AdServices.CLOSED)
		  {
			  fullScreenAd.nullAllListner();
			  fullScreenAd=null; 
			  fullScreenAd=new Interstitials(m_pthis);
		  }
		  
			}  			
		} 
	});
	  }
	  
	  /**
	   * Shows the interstitial only when its state is LOADED. When it is absent, FAILED or CLOSED,
	   * it asks for a new one instead, so nothing shows this time but a later call can show it. In
	   * any other state it does nothing.
	   */
	  public static void ShowFullScreenAd(String input)
	  {
		 m_pthis.runOnUiThread(new Runnable(){
			public void run(){
		if(m_pthis.isNetworkAvailable(m_pthis)) 
		{
			if(fullScreenAd!=null && fullScreenAd.getAdSate()==AdServices.LOADED)
			{
				fullScreenAd.showFullScreenAd();
			}
			else if(fullScreenAd==null || (fullScreenAd!=null && fullScreenAd.getAdSate()==AdServices.FAILED) || (fullScreenAd!=null && fullScreenAd.getAdSate()==AdServices.CLOSED))
			{
				// This already runs on the UI thread. CreateFullScreenAd posts another runnable,
				// which runs after this one finishes.
				CreateFullScreenAd(" ");
			}  
		}
		}
		});
	  }
	  /**
	   * Entry point from native code for quitting the game; close_app runs on the UI thread.
	   */
	  public static void myexit(String temp)
	  {
		  m_pthis.runOnUiThread(new Runnable(){
				public void run(){ 
					m_pthis. close_app();
		  			}
			  });
	 }
	
	  /**
	   * Releases the ads, dismisses the busy dialog and finishes the activity. The process itself
	   * ends later, in onDestroy, through System.exit.
	   */
	  public void close_app(){
		  if(mGLSurfaceView!=null)
		     	{
		     	if(!(mGLSurfaceView.isFocused()))
		     	mGLSurfaceView.requestFocus();
		     	}
		     	AdOnDestroy();
		     	pd.dismiss();
		     	isexit=false;
		     	finish(); 
	  }
	  /**
	   * For each signing certificate, logs the Base64 SHA-1 digest of its bytes ("SHA" names SHA-1
	   * in Java). This is the key hash the Facebook SDK matches against the app. Any failure is
	   * only logged.
	   */
	  private void getAppKeyHash()
	    {
	        try {
	            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
	            for (Signature signature : info.signatures) {
	                MessageDigest md = MessageDigest.getInstance("SHA");
	                md.update(signature.toByteArray());
	                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
	                Log.d("Hash key", hashKey);
	            }
	        } catch (PackageManager.NameNotFoundException e1) {
	            Log.e("name not found", e1.toString());
	        } catch (NoSuchAlgorithmException e) {
	            Log.e("no such an algorithm", e.toString());
	        } catch (Exception e) {
	            Log.e("exception", e.toString());
	        }
	    }
	 	 
	 	 /**
	 	  * Starts authorization with appPermissions and request code 1, and the result returns
	 	  * through onActivityResult. On success it resumes the task in state_button: liking goes
	 	  * to getLikedPages, sharing goes to postToWall, and login needs nothing more. Any other
	 	  * code, an invalid session, an error or a cancellation shows the failure message.
	 	  */
	 	 private void LoginToFb()     //////This is for login
	 	 {
	 		 
	 		getAppKeyHash();
	 		 
	 	    	fb.authorize(this, appPermissions, 1, new Facebook.DialogListener(){
	 		
	 		@Override

	 		public void onComplete(Bundle values) {

	 			if(fb.isSessionValid()){

	 				acc_tocan=fb.getAccessToken();
	 				fb.setShouldAutoPublishInstall(true);
	 				switch(state_button)
	 				{
	 				case TASK_LIKEPAGE:
	 					getLikedPages();
						break;
	 				case TASK_LOGIN:
	 					break;
	 				case TASK_SHARELINK:
	 					// The session was just found valid, so this always reaches postToWall.
	 					if(!(m_pthis.fb.isSessionValid()))
	 					{
	 						m_pthis.LoginToFb();
	 					}else
	 					{
	 						m_pthis.postToWall();
	 					}
	 					break;
	 				case TASK_SHARESCORE:
	 					if(!(m_pthis.fb.isSessionValid()))
	 					{
	 						m_pthis.LoginToFb();
	 					}else
	 					{
	 						m_pthis.postToWall();
	 					}
	 					break;
	 				default:
	 					showMsg(Failed_title,Failed_msg);
	 					break;
	 				}
	 				
	 			}
	 			else {

	 					showMsg(Failed_title,Failed_msg);
	 			}

	 		}

	 		

	 		@Override

	 		public void onFacebookError(FacebookError e) {

	 			showMsg(Failed_title,Failed_msg);
	 			Log.v("onFacebookError", e.toString());

	 		}

	 		

	 		@Override

	 		public void onError(DialogError e) {

	 			showMsg(Failed_title,Failed_msg);
	 			Log.v("onError", e.toString());
	 		}

	 		

	 		@Override

	 		public void onCancel() {

	 			showMsg(Failed_title,Failed_msg);
	 		}

	 		});
	 	}
	 	 
	 	 
	 	 /**
	 	  * Shows the busy dialog, then asks the Graph API for me/likes on a background thread. A
	 	  * plain substring search for fb_pageid in the whole JSON text decides the answer, so any
	 	  * occurrence counts as liked. Otherwise it opens the page's touch.facebook.com address,
	 	  * and uses the www address only if starting the first one throws.
	 	  */
	 	 public void getLikedPages(){

	 		pd.show();
	 		 mAsyncRunner.request("me/likes", new AsyncFacebookRunner.RequestListener() {
	 			 @Override
	 		  public void onComplete(String response, Object state){ 	
	 		  Log.d("Profile", response);
	 			try {
	 				JSONObject profile = new JSONObject(response);
	 				String likedpages=profile.toString();
	 				if(likedpages.contains(fb_pageid))
	 				{
	 					showMsg(msg_title,msg_liked);
	 				}
	 				else
	 				{	
	 					pd.dismiss();
	 					 try
	 		               {
	 		            	   startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.facebook.com/pages/"+fb_pagename+"/"+fb_pageid) ));
	 		               }catch (Exception e)
	 		               {
	 		            	   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/"+fb_pagename+"/"+fb_pageid)));
	 		               }
	 				}
	 						
	 			}
	 			catch (JSONException e) {
	 				showMsg(Failed_title,Failed_msg);

	 				e.printStackTrace();
	 			}

	 		  }			
	 		  @Override
	 		  public void onIOException(IOException e, Object state) {

	 			  showMsg(Failed_title,Failed_msg);
	 			  
	 		  }
	 		  @Override

	 		  public void onFileNotFoundException(FileNotFoundException e,
	 		    Object state) {

	 			  showMsg(Failed_title,Failed_msg);
	 			
	 		  }
	 		 

	 		  @Override

	 		  public void onMalformedURLException(MalformedURLException e,
	 		    Object state) {

	 			  showMsg(Failed_title,Failed_msg);
	 			
	 		  }
	 		  @Override

	 		  public void onFacebookError(FacebookError e, Object state) {

	 			  showMsg(Failed_title,Failed_msg);
	 			
	 		  }
	 		 });
	 	 }
	 	 
	 	/**
	 	 * Dismisses the busy dialog and posts a one-button alert to the UI thread, so SDK
	 	 * callbacks on background threads can call it. Pressing OK only closes the alert.
	 	 */
	 	private void showMsg(String title,String msg)
	 	{
	 		pd.dismiss();
	 		final String tit=title,msgg=msg;
	 	
	 		runOnUiThread(new Runnable() {
			    public void run() {
			       AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(jellymonster.this);
			 		      
			 		      dlgAlert.setTitle(tit);

			 		      dlgAlert.setMessage(msgg);

			 		                                      dlgAlert.setPositiveButton("OK",null);

			 		      dlgAlert.setCancelable(true);

			 		      dlgAlert.create().show();

			 		      dlgAlert.setPositiveButton("Ok",

			 		      new DialogInterface.OnClickListener() {

			 		      public void onClick(DialogInterface dialog, int which) {

			 		      

			 		          Log.v("OK",  "Pressed" );

			 		      }

			 		      });
			    }
			});
	 	}
	 	//------------------------------------Send Friend Request-------------------------------------------
	 	private void SendFriendRequest()              ///// This is for sending Friend Request
	 	{
	 		
	 		// Opens the apprequests dialog with a fixed title and message; every outcome is only
	 		// printed.
	 		Bundle params = new Bundle();
	 		params.putString("title", "invite friends");
	 		params.putString("message", "abcdefgh");

	 		fb.dialog(jellymonster.this, "apprequests", params, new Facebook.DialogListener()
	 		{

	 		@Override
	 		public void onComplete(Bundle values) {
	 		
	 			System.out.println("HHHHHHHHHHHHHH"+values.toString());
	 		}

	 		@Override
	 		public void onFacebookError(FacebookError error) {
	 		System.out.println("ERROR"+error.toString());
	 		}

	 		@Override
	 		public void onError(DialogError e) {
	 			System.out.println("EEEE"+e.toString());
	 		}

	 		@Override
	 		public void onCancel() {
	 		System.out.println("onCancel()");
	 		}

	 		});

	 	}
	 	private void postToWall()    //////////This is for share on wall 
	 	{
	 		
	 		Bundle parameters = new Bundle();
	 		 parameters.putString("name", "Jelly Monster");
	 		 parameters.putString("link", post_link);
	 		 parameters.putString("display","page");
	 		 parameters.putString("app_id",FB_ID);
	 		 if(TASK_SHARELINK==m_pthis.state_button)
	 		 {
	 		 parameters.putString("description", post_msg);
	 		 }else if(TASK_SHARESCORE==m_pthis.state_button)
	 		 {
	 		Log.v("SCORE4","=="+m_pthis._score);
	 		String description = "Wow, I completed " +" Level "+_level+ " of room "+_room +" with star " +m_pthis._score+". Click on the link to challenge me!";	 		
	 		parameters.putString("description", description);
	 		 }
	 		 fb.dialog(this, "feed", parameters, new Facebook.DialogListener() {
	 		 @Override
	 		 public void onFacebookError(FacebookError e) {
	 		  showMsg(Failed_title,Failed_msg);
	 		 }
	 		 @Override
	 		 public void onError(DialogError e) {
	 		  showMsg(Failed_title,Failed_msg);
	 		 }
	 		 @Override
	 		 public void onComplete(Bundle values) {
	 		  Log.e("onComplete", values.toString());
	 		  // A post_id in the result means the post was made; a result without one shows the
	 		  // failure message.
	 		  if (values.getString("post_id") != null) {

	 		   showMsg(msg_title,msg_share_done);
	 		  } else {
	 		   showMsg(Failed_title,Failed_msg);
	 		  }
	 		 }
	 		 @Override
	 		 public void onCancel() {
	 		  showMsg(Failed_title,Failed_msg);
	 		 }
	 		 });
	 	 	}
	 	/**
	 	 * Both ConnecterFb overloads reset this to zero on every request.
	 	 */
	 	static int responcecounter=0;
	 	String post_link="https://play.google.com/store/apps/details?id=com.mivevan.jellymonster";
	 	String post_msg="I want to play Jelly Monster with you. Download the free app and let's play.";
	 	String pictureUrl = "http://cdn.shephertz.com/repository/files/YOUR_REPOSITORY_KEY/YOUR_FILE_KEY/jellymonster.png";
	 	/**
	 	 * getLikedPages searches for this id and combines it with fb_pagename to build the page
	 	 * address.
	 	 */
	 	String fb_pageid="YOUR_FACEBOOK_PAGE_ID";
		String fb_pagename="ExamplePageName";
		int maxlist=25; 
		String currentscore="0";
		
		
		InterstitialAd interstitial = null;
		InterstitialAd interstitial_exit = null;
        final String AD_ID="YOUR_AD_UNIT_ID";
        /**
         * Makes sure the version is sent to native code only once, on the first touch event.
         */
        boolean versionOfGame=false;
	/**
	 * Reports touch-down, and release through UP or CANCEL, to native code before normal dispatch.
	 * getActionMasked returns separate codes for extra pointers, so a second finger going down or
	 * up is not reported.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if(!versionOfGame)
		{
			versionOfGame=true;
			setversion(getAppVersion());
		}
		int action = ev.getActionMasked();
		if(action==MotionEvent.ACTION_DOWN)
		{
			istouchdown=true;
			MyTouchevent(istouchdown);
		}else if(action==MotionEvent.ACTION_UP)
		{
			istouchdown=false;
			MyTouchevent(istouchdown);
		}else if(action==MotionEvent.ACTION_CANCEL)
		{
			istouchdown=false;
			MyTouchevent(istouchdown);
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns versionName from the package info, or an empty string if the lookup throws.
	 */
	private String getAppVersion()
	{
		String apkVersion = "";
		try {

			PackageManager manager = getApplicationContext().getPackageManager();
 
			PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
 
			apkVersion = info.versionName;
 
		} catch (Exception e) {
			Log.e("YourActivity", "Error getting version");}
		Log.i("Application.Version",apkVersion);
		return apkVersion;

	}

	/**
	 * Last touch state sent through MyTouchevent.
	 */
	Boolean istouchdown=false;
  
}
