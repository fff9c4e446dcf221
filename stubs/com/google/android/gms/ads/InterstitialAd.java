// Stand-in for Google Mobile Ads' InterstitialAd (AdMob, an ad service not reached here): loads and shows
// are logged under the tag "AdMob"; a load reports onAdLoaded on the main looper, and a shown ad is
// closed at once, reported by onAdClosed on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always succeeds here; the real ad may report onAdFailedToLoad.
	 */
	public void loadAd(AdRequest adRequest) {
		Log.i("AdMob", "loadAd interstitial " + adUnitId);
		handler.post(new Runnable() {
			public void run() {
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("AdMob", "show interstitial " + adUnitId);
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
