// Stand-in for AdMob's banner view (the ad service is not served here): a plain View that takes
// its AdSize's size and keeps the last request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdSize m_AdSize = null;
	private String m_strAdUnitId = null;
	private AdRequest m_Request = null;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		m_AdSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String strAdUnitId)
	{
		m_strAdUnitId = strAdUnitId;
	}

	public void loadAd(AdRequest request)
	{
		m_Request = request;
	}

	public void resume()
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
		m_Request = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (m_AdSize == null)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		float fDensity = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (m_AdSize.getWidth() * fDensity), (int) (m_AdSize.getHeight() * fDensity));
	}
}
