/*
 * Robolectric tests that launch PetMonster and drive it through its lifecycle and static entry
 * points, then check the resulting views, dialogs, started intents and log lines. The stubbed ad
 * SDKs log each call under the tags "Chartboost" and "AdMob", so count() turns those logs into
 * evidence of how often PetMonster called them. The stubs post their callbacks to the main looper,
 * so tests call idle() or runOneTask() to let those callbacks run before asserting on what follows
 * them.
 */
package com.me.petmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PetMonsterTest {
	private static final String PACKAGE = "com.dornetec.jewelstriplehuntersagapop";
	private static final String ADMOB_SHOW = "show interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	/** Launches PetMonster the way the launcher does, through the intent its manifest declares. */
	private static ActivityController<PetMonster> launch() {
		// getLaunchIntentForPackage returns null when no launcher activity is declared for
		// PACKAGE, which would fail the next line.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		assertEquals(PetMonster.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so each test
		// begins after the first resume.
		return Robolectric.buildActivity(PetMonster.class, intent).setup();
	}

	private static void idle() {
		// Runs the main looper's pending tasks, including the load and dismiss callbacks the ad
		// stubs post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int count(String tag, String msg) {
		// Only exact message matches are counted, among everything logged under the tag during
		// this test.
		return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
	}

	private static AlertDialog answer(int button) {
		// Idles first so that a dialog shown from a posted task exists, and idles again after the
		// click so work the click posted runs before the caller asserts.
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		idle();
		return dialog;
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
		// One AdMob show by the end of launch means the first interstitial was shown at startup.
		assertEquals(1, count("AdMob", ADMOB_SHOW));
	}

	@Test
	public void lifecycleReachesChartboostAndResumeShowsAds() {
		// setup() resumes once and the explicit resume() a second time, so onResume, onPause and
		// the interstitial show each count 2 while the other calls count 1.
		launch().pause().resume().pause().stop().destroy();
		assertEquals(1, count("Chartboost", "onCreate PetMonster"));
		assertEquals(1, count("Chartboost", "onStart PetMonster"));
		assertEquals(2, count("Chartboost", "onResume PetMonster"));
		assertEquals(2, count("Chartboost", "onPause PetMonster"));
		assertEquals(1, count("Chartboost", "onStop PetMonster"));
		assertEquals(1, count("Chartboost", "onDestroy PetMonster"));
		assertEquals(2, count("Chartboost", "showInterstitial Default"));
	}

	@Test
	public void backAsksBeforeExiting() {
		PetMonster monster = launch().get();
		monster.onBackPressed();
		AlertDialog dialog = answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Exit the Game", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
		assertFalse(monster.isFinishing());
		// This static entry point raises the same exit dialog as onBackPressed, and its positive
		// button finishes the activity.
		PetMonster.onKeyBackClicked();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(monster.isFinishing());
	}

	@Test
	public void showAdShowsAdMobOnlyWhenLoadedAndRecachesChartboost() {
		PetMonster monster = launch().get();
		PetMonster.showAd();
		// The second call adds no AdMob show, because the stub clears loaded on show and the
		// reload's callback has not run yet. Chartboost shows on both calls, giving 1 from launch
		// plus 2, which makes 3.
		PetMonster.showAd();
		assertEquals(2, count("AdMob", ADMOB_SHOW));
		assertEquals(3, count("Chartboost", "showInterstitial Default"));
		// This runs the posted dismissals and closes, which recache all three Chartboost shows and
		// reload AdMob. Idling shows nothing new, so the AdMob show count stays 2.
		idle();
		assertEquals(3, count("Chartboost", "cacheInterstitial Default"));
		assertEquals(3, count("AdMob", "loadAd interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
		assertEquals(2, count("AdMob", ADMOB_SHOW));
		assertFalse(monster.isFirstAdRequest);
	}

	@Test
	public void showMoreAppShowsItOnceAndCachesItAfterDismissal() {
		launch();
		PetMonster.showMoreApp();
		// Runs only the first posted task, the stub's dismissal, so the single cacheMoreApps
		// expected here is the one made in response to it.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(1, count("Chartboost", "showMoreApps Default"));
		assertEquals(1, count("Chartboost", "cacheMoreApps Default"));
	}

	@Test
	public void rateAppOpensTheStoreOrIsPutOff() {
		PetMonster monster = launch().get();
		PetMonster.rateApp();
		AlertDialog dialog = answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Rate", shadowOf(dialog).getTitle().toString());
		assertEquals("Rate to UNLOCK cheat for HIGHER scores!", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// The positive button must have started a view intent for the store page of PACKAGE.
		Intent market = shadowOf(monster).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + PACKAGE, market.getDataString());
		PetMonster.rateApp();
		dialog = answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		// The negative button closes the dialog without starting anything.
		assertEquals(null, shadowOf(monster).getNextStartedActivity());
		// From here on, startActivity throws if no activity resolves the intent, as with this
		// market link. The test still expects the dialog to close after the positive button.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		PetMonster.rateApp();
		dialog = answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	private static String shared(PetMonster monster, int score) {
		PetMonster.shareScore(score);
		// shareScore wraps the send intent in a chooser, so the text is read from the chooser's
		// EXTRA_INTENT.
		Intent chooser = shadowOf(monster).getNextStartedActivity();
		assertEquals("Share Score...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareScoreWordsTheScore() {
		PetMonster monster = launch().get();
		String link = "https://play.google.com/store/apps/details?id=" + PACKAGE;
		// A score of 0 gives the invitation text, 1 gives the singular "point" and 7 gives the
		// plural.
		assertEquals("Check out this fun free game!\r\n " + link, shared(monster, 0));
		assertEquals("I've just scored 1 point.\r\nTry to beat me.\r\n" + link, shared(monster, 1));
		assertEquals("I've just scored 7 points.\r\nTry to beat me.\r\n" + link, shared(monster, 7));
	}

	@Test
	public void bannerHeightGrowsOnLargeScreens() {
		launch();
		assertEquals(50, PetMonster.bannerHeight());
		RuntimeEnvironment.setQualifiers("large");
		// The activity is launched again after the qualifiers change, so it is built under the
		// large configuration.
		launch();
		assertEquals(90, PetMonster.bannerHeight());
	}

	@Test
	public void bannersAreMadeOnceAndHiddenOrShown() {
		PetMonster monster = launch().get();
		ViewGroup content = content(monster);
		// Hiding before any top banner exists leaves only two children, the game view and the
		// bottom banner's container.
		PetMonster.hideAdBannerAtTopSide(true);
		idle();
		assertEquals(2, content.getChildCount());
		PetMonster.showAdBannerAtTopSide(true);
		idle();
		// The tag is on the AdView itself, so visibility is checked on its parent container.
		View top = (View) content.findViewWithTag("TOP_AD_BANNER").getParent();
		assertEquals(View.VISIBLE, top.getVisibility());
		PetMonster.hideAdBannerAtTopSide(true);
		PetMonster.hideAdBannerAtTopSide(false);
		idle();
		assertEquals(View.GONE, top.getVisibility());
		assertEquals(View.GONE, ((View) content.findViewWithTag("BOTTOM_AD_BANNER").getParent()).getVisibility());
		PetMonster.showAdBannerAtTopSide(true);
		idle();
		assertEquals(View.VISIBLE, top.getVisibility());
		// Showing again brings back the first container: only one extra child appears, and only
		// two banners load, bottom and top.
		assertEquals(3, content.getChildCount());
		assertEquals(2, count("AdMob", "loadAd banner YOUR_ADMOB_BANNER_UNIT_ID"));
	}
}
