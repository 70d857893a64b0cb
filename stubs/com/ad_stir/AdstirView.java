// Stand-in for the AdStir SDK's banner, not the real SDK: a solid 320 x 50 dp banner that shows no ads.
package com.ad_stir;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdstirView extends View
{
	public AdstirView(Activity iActivity, String iMediaId, int iSpot)
	{
		super(iActivity);
		setBackgroundColor(Color.rgb(240, 170, 30));
	}

	@Override protected void onMeasure(int iWidthSpec, int iHeightSpec)
	{
		float aDensity = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (320 * aDensity), (int) (50 * aDensity));
	}
}
