/*
 * Hosts a Unity player full-screen in a FrameLayout and overlays an AdStir banner at the bottom
 * centre. Lifecycle and key callbacks are forwarded to the player, and the keep-screen-on flag is
 * set while the activity runs. Static fields expose the instance, the banner and a main-thread
 * Handler so other code can reach them. SetAdmobVisiblity posts its change through that Handler,
 * and onDestroy clears all three statics.
 */
package jp.rendador.metic.GirlsFight;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;
import com.unity3d.player.UnityPlayer;

public class GirlsFighterActivity extends Activity
{
	private UnityPlayer mUnityPlayer = null;
	
	/**
	 * Carries the requested visibility to the main thread. It re-checks sAdstirView because
	 * onDestroy may null it between posting and running.
	 */
	private class SetAdmobVisibilityRunnable implements Runnable
	{
		private boolean mVisibility;
		public SetAdmobVisibilityRunnable(boolean iVisibility)
		{
			mVisibility = iVisibility;
		}

		
		@Override
		public void run()
		{
			if (sAdstirView != null) {
				sAdstirView.setVisibility(mVisibility ? View.VISIBLE : View.INVISIBLE);				
			}
		}
	}

	public static GirlsFighterActivity sInstance = null;
	public static AdstirView       sAdstirView = null;
	/**
	 * Created in onCreate, so it binds to the main thread's looper and runs posted work there. It
	 * is null before onCreate and after onDestroy.
	 */
	public static Handler          sMainThreadHandler = null;
	
    @Override protected void onCreate(Bundle savedInstanceState)
    {
    	sInstance          = this;
    	sMainThreadHandler = new Handler();
    	
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout.LayoutParams aLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        		                                                              ViewGroup.LayoutParams.FILL_PARENT);

        FrameLayout aRootLayout = new FrameLayout(getApplicationContext());
        aRootLayout.setLayoutParams(aLayoutParams);
        
        setContentView(aRootLayout);
        
        mUnityPlayer = new UnityPlayer(this);
		// Uses the player's stored "gles_mode" setting, or 1 when none is stored.
		int aGLESMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean aTrueColor8888 = false;
		mUnityPlayer.init(aGLESMode, aTrueColor8888);
        // The Unity view is added before the banner, so the FrameLayout draws the banner on top of
        // the game.
        aRootLayout.addView(mUnityPlayer.getView(), aLayoutParams);
        
        sAdstirView = new AdstirView(this,"YOUR_ADSTIR_MEDIA_ID",1);
        FrameLayout.LayoutParams aBannerLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        		                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
        aBannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL| Gravity.BOTTOM;
        aRootLayout.addView(sAdstirView, aBannerLayoutParams);
    }

	@Override public void onDestroy()
	{
		SetKeepScreenFlag(false);
		
		// The handler and banner are cleared before the player quits, so a later SetAdmobVisiblity
		// call posts nothing.
		AdstirTerminate.init(this); 
		
		sMainThreadHandler = null;
		sAdstirView = null;
		mUnityPlayer.quit();
		super.onDestroy();
        sInstance = null;
	}

	@Override protected void onResume()
	{
		super.onResume();
		// The player is resumed from both onStart and onResume, and paused from both onPause and
		// onStop.
		mUnityPlayer.resume();
		SetKeepScreenFlag(true);
	}

	@Override protected void onPause()
	{
		SetKeepScreenFlag(false);
		mUnityPlayer.pause();
		super.onPause();
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.resume();
		SetKeepScreenFlag(true);
	}

	@Override protected void onStop()
	{
		SetKeepScreenFlag(false);
		mUnityPlayer.pause();
		super.onStop();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override public boolean onKeyDown(int iKeyCode, KeyEvent iEvent)
	{
		// The Menu key goes to the Activity so the options menu keeps working. Every other key
		// goes to the player.
		if (iKeyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(iKeyCode, iEvent);
		}
		return mUnityPlayer.onKeyDown(iKeyCode, iEvent);
	}

	@Override public boolean onKeyUp(int iKeyCode, KeyEvent iEvent)
	{
		if (iKeyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyUp(iKeyCode, iEvent);
		}
		return mUnityPlayer.onKeyUp(iKeyCode, iEvent);
	}

	@Override public boolean onCreateOptionsMenu(Menu iMenu)
	{ return super.onCreateOptionsMenu(iMenu); }

	@Override public boolean onOptionsItemSelected(MenuItem iItem)
	{ return super.onOptionsItemSelected(iItem); }

	/**
	 * Adds or clears FLAG_KEEP_SCREEN_ON on this window. It is true only between onStart/onResume
	 * and onPause/onStop.
	 */
	public void SetKeepScreenFlag(boolean iOnOff)
	{
		if (iOnOff) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

    public void OpenRewordActivity()
    {
    }

    public void SetAdmobVisiblity(boolean iVisibility)
    {
		// Copies the field into a local, so a null written by onDestroy between the check and the
		// post cannot cause a NullPointerException.
		Handler aHandler = sMainThreadHandler;
		if (aHandler != null) { aHandler.post(new SetAdmobVisibilityRunnable(iVisibility)); }
    }
    
    public void AdStoreTrackingEvent(String iActionKey)
    {
    }

    public void GoogleAnalyticsEvent(String iCategory, String iAction, String iLabel, int iValue)
    {
    }
}
