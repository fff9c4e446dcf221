// Stand-in for Google Mobile Ads' AdSize (AdMob, an ad service not reached here).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
