/*
 * Robolectric tests that drive GirlsFighterActivity through its lifecycle and game-facing calls,
 * then read the outcome off stubbed Unity and AdStir classes whose public fields record what the
 * activity asked of them. JUnit builds a new test object per test, so each test starts from a
 * fresh activity already taken to the resumed state, with its private player reached by
 * reflection.
 */
package jp.rendador.metic.GirlsFight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad_stir.AdstirTerminate;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GirlsFighterActivityTest
{
	/**
	 * setup() runs create, start, post-create, resume and visible, so every test starts in the
	 * foreground.
	 */
	private ActivityController<GirlsFighterActivity> mController = Robolectric.buildActivity(GirlsFighterActivity.class).setup();
	private GirlsFighterActivity mActivity = mController.get();
	private UnityPlayer mPlayer = ReflectionHelpers.getField(mActivity, "mUnityPlayer");

	/**
	 * Tests only the keep-screen-on bit, so other window flags do not affect the result.
	 */
	private boolean keepsScreenOn()
	{ return (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0; }

	private void setBannerFromGame(boolean iVisibility)
	{
		mActivity.SetAdmobVisiblity(iVisibility);
		// Idles the main looper so any work the call posts to the UI thread has run before a test
		// reads the banner.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void startShowsGameAndBanner()
	{
		assertTrue(mActivity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// The content frame holds one root layout, whose children are checked in order: game view
		// first, banner after it.
		ViewGroup aRoot = (ViewGroup) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(mPlayer.getView(), aRoot.getChildAt(0));
		assertSame(GirlsFighterActivity.sAdstirView, aRoot.getChildAt(1));
		assertEquals(aRoot.getWidth(), mPlayer.getView().getWidth());
		assertEquals(aRoot.getHeight(), mPlayer.getView().getHeight());
		// The banner sits at the bottom, centred across the full-size game view.
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) aRoot.getChildAt(1).getLayoutParams()).gravity);
		assertEquals(1, mPlayer.mGLESMode);
		assertSame(mActivity, GirlsFighterActivity.sInstance);
	}

	@Test public void playerRunsAndScreenStaysOnOnlyInForeground()
	{
		assertTrue(mPlayer.mRunning && keepsScreenOn());
		// Pausing alone must stop the player and clear the flag.
		mController.pause();
		assertFalse(mPlayer.mRunning || keepsScreenOn());
		// No resume call here, so the restart path by itself must bring the player back and set
		// the flag again.
		mController.stop().restart();
		assertTrue(mPlayer.mRunning && keepsScreenOn());
		// Stop without a prior pause must also stop the player.
		mController.stop();
		assertFalse(mPlayer.mRunning || keepsScreenOn());
		mController.restart().resume();
		assertTrue(mPlayer.mRunning && keepsScreenOn());
	}

	@Test public void closeEndsAdsAndDropsGameCalls()
	{
		// sCalls is static and grows across tests, so only the increase from this value is
		// checked.
		int aTerminations = AdstirTerminate.sCalls;
		View aBanner = GirlsFighterActivity.sAdstirView;
		mController.pause().stop().destroy();
		assertFalse(keepsScreenOn());
		assertTrue(mPlayer.mQuit);
		assertEquals(aTerminations + 1, AdstirTerminate.sCalls);
		assertNull(GirlsFighterActivity.sInstance);
		// The activity is already destroyed, so this call must leave the banner unchanged; it
		// stays visible.
		setBannerFromGame(false);
		assertEquals(View.VISIBLE, aBanner.getVisibility());
	}

	@Test public void configurationChangeGoesToPlayer()
	{
		Configuration aConfig = new Configuration(mActivity.getResources().getConfiguration());
		aConfig.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The same activity coming back means it handles the change itself instead of being
		// recreated, and passes the new configuration to the player.
		assertSame(mActivity, mController.configurationChange(aConfig).get());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, mPlayer.mConfiguration.orientation);
	}

	@Test public void keysButMenuGoToPlayer()
	{
		assertTrue(mActivity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(mActivity.onKeyUp(KeyEvent.KEYCODE_B, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B)));
		// The player records only the last key it got, here B from the key-up.
		assertEquals(KeyEvent.KEYCODE_B, mPlayer.mKeyCode);
		mActivity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		mActivity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// Menu presses never reach the player, so the recorded key is still B.
		assertEquals(KeyEvent.KEYCODE_B, mPlayer.mKeyCode);
	}

	@Test public void gameShowsAndHidesBanner()
	{
		setBannerFromGame(false);
		// Hiding uses INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, GirlsFighterActivity.sAdstirView.getVisibility());
		setBannerFromGame(true);
		assertEquals(View.VISIBLE, GirlsFighterActivity.sAdstirView.getVisibility());
	}

	@Test public void gameSetsKeepScreenFlag()
	{
		mActivity.SetKeepScreenFlag(false);
		// The resumed activity starts with the flag on, so this first checks clearing it and then
		// setting it again.
		assertFalse(keepsScreenOn());
		mActivity.SetKeepScreenFlag(true);
		assertTrue(keepsScreenOn());
	}
}
