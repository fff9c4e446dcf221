package com.me.petmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PetMonsterTest {
	private static final String PACKAGE = "com.dornetec.jewelstriplehuntersagapop";
	private static final String ADMOB_SHOW = "show interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	/** Launches PetMonster the way the launcher does, through the intent its manifest declares. */
	private static ActivityController<PetMonster> launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		assertEquals(PetMonster.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PetMonster.class, intent).setup();
	}

	private static int count(String tag, String msg) {
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	private static ViewGroup content(PetMonster monster) {
		return monster.findViewById(android.R.id.content);
	}

	@Test
	public void startShowsGameBannerAndFirstInterstitial() {
		PetMonster monster = launch().get();
		assertFalse(monster.isFinishing());
		assertTrue(content(monster).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(content(monster).findViewWithTag("BOTTOM_AD_BANNER") instanceof AdView);
		assertEquals(AudioManager.STREAM_MUSIC, monster.getVolumeControlStream());
		assertEquals(1, count("AdMob", ADMOB_SHOW));
	}

	@Test
	public void showMoreAppShowsItOnceAndCachesItAfterDismissal() {
		launch();
		PetMonster.showMoreApp();
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(1, count("Chartboost", "showMoreApps Default"));
		assertEquals(1, count("Chartboost", "cacheMoreApps Default"));
	}
}
