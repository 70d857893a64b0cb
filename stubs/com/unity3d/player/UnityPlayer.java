// Stand-in for Unity's player, not the real engine: one solid view for the game, and the state the activity's calls change.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class UnityPlayer
{
	public boolean       mRunning = false;
	public int           mGLESMode = 0;
	public Configuration mConfiguration = null;
	public int           mKeyCode = KeyEvent.KEYCODE_UNKNOWN;
	public boolean       mQuit = false;
	private View         mView;

	public UnityPlayer(Activity iActivity)
	{
		mView = new View(iActivity);
		mView.setBackgroundColor(Color.rgb(30, 60, 120));
	}

	/**
	 * This stub always returns a new, empty Bundle, unlike Unity, whose player returns its own
	 * settings.
	 */
	public Bundle getSettings()
	{ return new Bundle(); }

	public void init(int iGLESMode, boolean iTrueColor8888)
	{ mGLESMode = iGLESMode; }

	public View getView()
	{ return mView; }

	public void resume()
	{ mRunning = true; }

	public void pause()
	{ mRunning = false; }

	public void quit()
	{ mRunning = false; mQuit = true; }

	public void configurationChanged(Configuration iConfig)
	{ mConfiguration = iConfig; }

	public boolean onKeyDown(int iKeyCode, KeyEvent iEvent)
	{ mKeyCode = iKeyCode; return true; }

	public boolean onKeyUp(int iKeyCode, KeyEvent iEvent)
	{ mKeyCode = iKeyCode; return true; }
}
