// Stand-in for the AdStir SDK's shutdown, not the real SDK: with no ad work to end, it counts its calls.
package com.ad_stir;

import android.app.Activity;

public class AdstirTerminate
{
	public static int sCalls = 0;

	public static void init(Activity iActivity)
	{ sCalls++; }
}
