/*
 * Hosts a Cocos2d-x game in an Android activity, loading the native cocos2dcpp library, and adds
 * AdMob banners and an interstitial, Chartboost interstitials and More Apps, a rate prompt, score
 * sharing and a confirm-before-exit dialog. onCreate must run first: it sets the static selfRef
 * and _handler that every static entry point uses. Most static methods post a Message to _handler
 * so the dialog or view work runs on the UI thread. showAd instead uses runOnUiThread. The rate
 * prompt reports its outcome back through the native methods didRatedApp and didRateRefusedApp.
 */
package com.me.petmonster;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.dornetec.jewelstriplehuntersagapop.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PetMonster extends Cocos2dxActivity {
	private static final String kCB_APP_ID   = "YOUR_CHARTBOOST_APP_ID";
	private static final String kCB_APP_SIGN = "YOUR_CHARTBOOST_APP_SIGNATURE";

	private static final String kADMOB_UNITID   	  = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String kADMOB_POPUP_UNITID   = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	
	/**
	 * Assigned in onCreate, so the static methods that post to it can only be used after the
	 * activity has been created.
	 */
	private static Handler _handler = null;
	/**
	 * Set in onCreate and read by the static helpers and ad listeners to reach the live activity.
	 */
	private static PetMonster selfRef = null;

	private static final String kSHARE_FORMAT_TEXT = "I've just scored %s.\r\nTry to beat me.\r\n%s";
    private static final String kSHARE_NO_SCORE_FORMAT_TEXT = "Check out this fun free game!\r\n %s";
    
	static {
        // Runs when the class is first loaded, so the native library is in place before any native
        // method such as didRatedApp can be called.
        System.loadLibrary("cocos2dcpp");
     }
	
    /**
     * Each container is created lazily by _showAdBannerAtTopSide, and null means that side's
     * banner has never been shown.
     */
    private RelativeLayout _topAdLayout = null;
    private RelativeLayout _bottomAdLayout = null;
    
    private static final String TOP_AD_BANNER_ID    = "TOP_AD_BANNER";
    private static final String BOTTOM_AD_BANNER_ID = "BOTTOM_AD_BANNER";

    private static final String TOP_REVMOB_BANNER_ID    = "TOP_REVMOB_BANNER";
    private static final String BOTTOM_REVMOB_BANNER_ID = "BOTTOM_REVMOB_BANNER";

    // Admob banner
    private AdListener _topAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
        }
        
        @Override
        public void onAdLoaded() {
            // Asks the container to measure and lay out again now that the banner has content to
            // show.
            _topAdLayout.requestLayout();
        }
    };

    private AdListener _bottomAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
        }
        
        @Override
        public void onAdLoaded() {
            _bottomAdLayout.requestLayout();
        }
    };
    
    private InterstitialAd _interstitialAd;
    
    
    /**
     * Stays true until the first interstitial finishes loading, so that one ad is shown as soon as
     * it arrives.
     */
    public boolean  isFirstAdRequest;
    /**
     * The what codes handled by _handler; for show and hide, arg1 carries isTop as 1 for top and 0
     * for bottom.
     */
    private static final int HANDLER_RATE_APP      = 1;
    private static final int HANDLER_SHOW_AD       = 2;
    private static final int HANDLER_HIDE_AD       = 3;
    private static final int HANDLER_KEY_BACK      = 4;
    
    
	@Override
    protected void onCreate(final Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        selfRef = this;
        
    	// Makes the hardware volume keys adjust the music stream while this activity is in front.
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A Handler created inside onCreate binds to the main thread's looper, so every case below
        // runs on the UI thread, where dialogs and view changes must be made.
        _handler = new Handler() 
        {
            public void handleMessage(Message msg) 
            {
                switch (msg.what) 
                {
	                case HANDLER_RATE_APP:
	                    _rateApp();
	                    break;
	                case HANDLER_SHOW_AD:
	                    _showAdBannerAtTopSide(msg.arg1 == 1);
	                    break;
	                case HANDLER_HIDE_AD:
	                    _hideAdBannerAtTopSide(msg.arg1 == 1);
	                    break;
	                case HANDLER_KEY_BACK:
	                    showExitGameConfirmDialog();
	                    break;
	            }
            }
		};

        // Start Chartboost
        Chartboost.startWithAppId(this, kCB_APP_ID, kCB_APP_SIGN);
        // The delegate re-caches each ad type after it is dismissed, so the next show call has
        // content ready.
        Chartboost.setDelegate(_chartboostDelegate);
        Chartboost.onCreate(this);
        
        // Create the interstitial.
        _interstitialAd = new InterstitialAd(this);
        _interstitialAd.setAdUnitId(kADMOB_POPUP_UNITID);
        
        // Set Listener
        _interstitialAd.setAdListener(_admobInterstitialListener);
        
        // Set before the first load request, so the listener's onAdLoaded shows this first
        // interstitial immediately.
        isFirstAdRequest = true;
        loadAdMobInterstitial();
        
        // Add banner on screen
        _showAdBannerAtTopSide(false);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        // The chooser arguments ask for 5-6-5 red, green and blue bits, no alpha, a 16-bit depth
        // buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
	// PetMonster should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    
    @Override
    protected void onResume() 
    {
        super.onResume();
        
        Chartboost.onResume(this);
        
        // Runs on every resume, including the first one after onCreate, so both interstitial
        // networks are offered each time the game returns to the foreground.
        showAd();                        
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        Chartboost.onPause(this);
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity no longer finishes straight away; the
        // confirm dialog posted through the handler decides instead.
        Message msg = new Message();
        msg.what = HANDLER_KEY_BACK;
        PetMonster._handler.sendMessage(msg);
    }
    
    @Override
    protected void onStart() 
    {
        super.onStart();
        Chartboost.onStart(this);
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
        Chartboost.onStop(this);
    }
   
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }
    
    private ChartboostDelegate _chartboostDelegate = new ChartboostDelegate(){
     
        @Override    
        public void didDismissInterstitial(String location) 
        {
            // Prefetches another interstitial for the same location right after one is dismissed.
            Chartboost.cacheInterstitial(location);
        }
     
        @Override
        public void didDismissMoreApps(String location) 
        {
            Chartboost.cacheMoreApps(location);
        }
     
        @Override
        public void didDismissRewardedVideo(String location) 
        {
            Chartboost.cacheRewardedVideo(location);
        }  
    };
    
    /**
     * A static form of onBackPressed that needs no activity instance and posts the same
     * exit-confirm message.
     */
    public static void onKeyBackClicked() {
        Message msg = new Message();
        msg.what = HANDLER_KEY_BACK;
        PetMonster._handler.sendMessage(msg);
    }
    
    public static void showAd()
    {    	
    	// Ad display must run on the UI thread; runOnUiThread runs the block at once if already
    	// there, otherwise it queues it.
    	PetMonster.selfRef.runOnUiThread(new Runnable() {
    	    public void run() {

            	// Both networks are tried in turn; the AdMob call does nothing unless an
            	// interstitial has finished loading.
            	PetMonster.selfRef.showAdMobInterstitial();
            	PetMonster.selfRef.showCBInterstitial();
    	    }
    	});
    }
    
    public static void showMoreApp()
    {
    	// Called directly on the caller's thread, not through the handler or runOnUiThread.
    	PetMonster.selfRef.showCBMoreApp();
    }
        
    // Rate this application
    public static native void didRatedApp();
    /**
     * Both are implemented in the native library and receive the result of the rate prompt.
     */
    public static native void didRateRefusedApp();
    
    public static void rateApp()
    {
    	// Goes through the handler so the dialog in _rateApp is built on the UI thread.
    	Message msg = new Message();
        msg.what = HANDLER_RATE_APP;
        PetMonster._handler.sendMessage(msg);    	
    }
    
    private static final String kRATE_TITLE  = "Rate";
    private static final String kRATE_TEXT   = "Rate to UNLOCK cheat for HIGHER scores!";
    private static final String kRATE_BTN_TITLE = "Rate";
    private static final String kNO_BTN_TITLE   = "Later";

    private void _rateApp() 
    {
    	 // The market: scheme opens the Play Store app; if no app handles it, startActivity throws
    	 // and the prompt counts as not rated.
    	 final String marketLink = "market://details?id=" + getPackageName();

    	 AlertDialog.Builder builder = new AlertDialog.Builder(PetMonster.selfRef)
         .setIcon(R.drawable.icon)
         .setTitle(kRATE_TITLE)
         .setMessage(kRATE_TEXT)
         .setNegativeButton(kNO_BTN_TITLE, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                didFinishedRateApp(false);
             }
         })
         .setPositiveButton(kRATE_BTN_TITLE, new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketLink));
                boolean isRated = true;
                try
                {
                    PetMonster.this.startActivity(intent);
                }
                catch(ActivityNotFoundException ex)
                {
                    // No activity could open the market link, so the result is reported as a
                    // refusal.
                    isRated = false;
                }
                dialog.dismiss();
                didFinishedRateApp(isRated);
             }
         });
         // Back and outside touches cannot dismiss the dialog, so one of the two buttons always
         // runs and reports a result exactly once.
         builder.setCancelable(false);
         builder.create().show();
    }
    
    public static void shareScore(int score)
    {
        // An https store link, so anyone receiving the share can open it without the Play Store
        // app.
        final String kAPP_LINK = "https://play.google.com/store/apps/details?id=" + PetMonster.selfRef.getPackageName();
        
        // Pluralises only above one: 1 gives "1 point" and 7 gives "7 points". Scores of 0 or less
        // never use this text because of the branch below.
        String scoreText = String.format("%d point%s", score, score > 1 ? "s": "");
        final String msgText;        
        
        // Zero and negative scores fall back to the invitation text, which holds only the link.
        if (score > 0)
        {
            msgText = String.format(kSHARE_FORMAT_TEXT, 
                                    scoreText,
                                    kAPP_LINK);
        }
        else
        {
            msgText = String.format(kSHARE_NO_SCORE_FORMAT_TEXT, 
                    kAPP_LINK);
        }
                             
        // The chooser lets the user pick any app that accepts plain text; if none can take it, the
        // exception is swallowed and nothing is shown.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, msgText);
        try 
        {
            // Runs on the calling thread, not through the handler.
            PetMonster.selfRef.startActivity(Intent.createChooser(i, "Share Score..."));
        } 
        catch(ActivityNotFoundException ex) 
        {
        }
    }
    
    public static int bannerHeight()
    {
    	// The mask keeps only the screen-size bits, so LARGE and XLARGE count as tablet; for
    	// example an xlarge screen returns 90 and a normal one returns 50.
    	boolean isTablet = (PetMonster.selfRef.getResources().getConfiguration().screenLayout 
		                 & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    	return isTablet ? 90 : 50;
    }

    public static void showAdBannerAtTopSide(boolean isTop)
    {
    	Message msg = new Message();
        msg.what = HANDLER_SHOW_AD;
        // Booleans travel in arg1 as 1 or 0, and the handler decodes them with arg1 == 1.
        msg.arg1=isTop ? 1:0;
        PetMonster._handler.sendMessage(msg);    
    }
    
    public static void hideAdBannerAtTopSide(boolean isTop)
    {
    	Message msg = new Message();
        msg.what = HANDLER_HIDE_AD;
        msg.arg1=isTop ? 1:0;
        PetMonster._handler.sendMessage(msg);    
    }
    
    /**
     * Static Java wrappers around the native callbacks, used by didFinishedRateApp.
     */
    public static void didRatedAppFromJava()
    {
    	didRatedApp();
    }
    
    public static void didRateRefusedAppFromJava()
    {
    	didRateRefusedApp();
    }
    
    private void didFinishedRateApp(boolean isRated) 
    {       
        // true only when the Play Store activity was started; the Later button and a missing store
        // app both take the refusal path.
        if (isRated)
        {
        	PetMonster.didRatedAppFromJava();
        }
        else
        {
        	PetMonster.didRateRefusedAppFromJava();
        }
    }
    
    /**
     * Shows the AdMob banner at the top if isTop, otherwise at the bottom;
     * the banner is created on first use.
     */    
    private void _showAdBannerAtTopSide(boolean isTop)
{
    	// Get the layout holding the banner, if already created
        RelativeLayout adlayout = isTop ? _topAdLayout : _bottomAdLayout;
        // A null container means this is the first call for this side: build the container, attach
        // a banner and request an ad. Later calls only make the existing one visible, without a
        // new ad request.
        if (adlayout == null)
        {
        	adlayout = new RelativeLayout(this);
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                                     RelativeLayout.LayoutParams.MATCH_PARENT, 
                                                                     RelativeLayout.LayoutParams.MATCH_PARENT);
            // addContentView stacks this full-screen container over the GL view, and its gravity
            // pins the banner to the top or bottom edge.
            addContentView(adlayout, params);
            
            if (isTop)
			{
            	_topAdLayout = adlayout;
            	adlayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			}
			else
			{
				_bottomAdLayout = adlayout;
				adlayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
        	
        	// Keeps the banner container above views added earlier.
        	adlayout.bringToFront();
        	
	        if (isTop)
	        {
		        // add AdView
		        AdView topAdBanner = new AdView(this);
		        topAdBanner.setAdUnitId(kADMOB_UNITID);
		        topAdBanner.setAdSize(AdSize.SMART_BANNER);
		        topAdBanner.setTag(TOP_AD_BANNER_ID);
			    
		        // Add the adView to it
		        {
			        RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			        topAdBanner.setLayoutParams(layparams);
			        // _topAdLayout was assigned from adlayout above, so the banner goes into the
			        // container that was just created.
			        _topAdLayout.addView(topAdBanner);
		        }
			    
		        // Initiate a generic request to load it with an ad
		        topAdBanner.setAdListener(_topAdListener);
		        // loadAd runs asynchronously; the listener is set first so onAdLoaded can trigger
		        // the re-layout.
		        topAdBanner.loadAd(new AdRequest.Builder().build());           	
	        }
	        else
	        {
	        	AdView bottomAdBanner = new AdView(this);
        		bottomAdBanner.setAdUnitId(kADMOB_UNITID);
        		bottomAdBanner.setAdSize(AdSize.SMART_BANNER);
        		bottomAdBanner.setTag(BOTTOM_AD_BANNER_ID);
        	    
        	    // Add the adView to it        	   
        	    {
        	    	RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	    	bottomAdBanner.setLayoutParams(layparams);
        	    	_bottomAdLayout.addView(bottomAdBanner);
        	    }
	        	    	    
        	    // Initiate a generic request to load it with an ad
        	    bottomAdBanner.setAdListener(_bottomAdListener);
        	    bottomAdBanner.loadAd(new AdRequest.Builder().build());
	        }
        }
        else
        {
        	// Undoes _hideAdBannerAtTopSide; the AdView kept in this container is reused.
        	adlayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * paramater  isTop
     * Description: it hide the existing banner
     */
    private void _hideAdBannerAtTopSide(boolean isTop)
    {
        RelativeLayout adlayout = isTop ? _topAdLayout : _bottomAdLayout;        
        if (adlayout != null)
        {        	
           	// GONE removes the container from layout but keeps it and its AdView, so showing it
           	// again needs no new ad request.
           	adlayout.setVisibility(View.GONE);
        }
    }   
    
    AdListener _admobInterstitialListener = new AdListener() 
    {
    	@Override
        public void onAdClosed() 
        {
    		// Starts loading the next interstitial as soon as one closes, so a later showAd has
    		// one ready.
    		PetMonster.selfRef.loadAdMobInterstitial();
        }
        @Override
        public void onAdLoaded()
        {
        	// Only the first completed load is shown automatically; later loads wait for showAd.
        	if (PetMonster.selfRef.isFirstAdRequest)
        	{
        		PetMonster.selfRef.showAdMobInterstitial();
        		PetMonster.selfRef.isFirstAdRequest = false;
        	}
        }
    };

    private void showExitGameConfirmDialog() 
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(PetMonster.selfRef)
					.setIcon(R.drawable.icon)
					.setTitle("Exit the Game")
					.setMessage("Are you sure?")
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {							
						}
					})
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Yes finishes the activity; No has an empty handler, and the
									// dialog closes on either button.
									finish();
								}
							});

		builder.create().show();
    }    
    
    
    
    //---------------------------------------------------------
    // Chartboost Interstitial
    //---------------------------------------------------------
    public void showCBMoreApp()
    {
        // The same "Default" location is used for More Apps and for interstitials.
        Chartboost.showMoreApps("Default");
    }    
    
    //------------------------------------------------------
    public void showCBInterstitial()
    {
        Chartboost.showInterstitial("Default");
    }
    
    //---------------------------------------------------------
    // GoogleAdmob Interstitial
    //---------------------------------------------------------
    public void loadAdMobInterstitial()
    {
        // Marks the emulator as a test device, so requests made from it get test ads.
        AdRequest adRequest = new AdRequest.Builder().
        		          addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
                          build();
        _interstitialAd.loadAd(adRequest);
    }
    
    public void showAdMobInterstitial()
    {
        // When nothing has loaded yet, the call does nothing and no show is queued for later.
        if (_interstitialAd.isLoaded())
        {
        	_interstitialAd.show();
        }
    }    
}
