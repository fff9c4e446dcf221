// Stand-in for the Chartboost ad SDK (the ad service is not reached here): each call is logged under
// the tag "Chartboost"; a shown ad is dismissed at once, reported to the delegate on the main looper.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Chartboost {
	private static ChartboostDelegate delegate;

	private static void log(String call, String what) {
		Log.i("Chartboost", call + " " + what);
	}

	private static void log(String call, Activity activity) {
		log(call, activity.getClass().getSimpleName());
	}

	/**
	 * This stub only logs the app id and ignores appSignature, whereas the real SDK starts its
	 * session with both credentials.
	 */
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		log("startWithAppId", appId);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		log("onCreate", activity);
	}

	public static void onStart(Activity activity) {
		log("onStart", activity);
	}

	public static void onResume(Activity activity) {
		log("onResume", activity);
	}

	public static void onPause(Activity activity) {
		log("onPause", activity);
	}

	public static void onStop(Activity activity) {
		log("onStop", activity);
	}

	public static void onDestroy(Activity activity) {
		log("onDestroy", activity);
	}

	public static void cacheInterstitial(String location) {
		log("cacheInterstitial", location);
	}

	public static void cacheMoreApps(String location) {
		log("cacheMoreApps", location);
	}

	public static void cacheRewardedVideo(String location) {
		log("cacheRewardedVideo", location);
	}

	public static void showInterstitial(final String location) {
		log("showInterstitial", location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				delegate.didDismissInterstitial(location);
			}
		});
	}

	public static void showMoreApps(final String location) {
		log("showMoreApps", location);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				delegate.didDismissMoreApps(location);
			}
		});
	}
}
