// Stand-in for AdMob's ad size (the ad service is not served here): a width and height in dp.
package com.google.android.gms.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int m_nWidth;
	private final int m_nHeight;

	public AdSize(int nWidth, int nHeight)
	{
		m_nWidth = nWidth;
		m_nHeight = nHeight;
	}

	public int getWidth()
	{
		return m_nWidth;
	}

	public int getHeight()
	{
		return m_nHeight;
	}
}
