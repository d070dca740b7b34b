// Stand-in for the Unity Ads service, which is not served here: after init an ad is ready, and
// show() plays it at once on the listener (onShow, onVideoStarted, onVideoCompleted, onHide).
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds
{
	private static IUnityAdsListener s_Listener = null;
	private static boolean s_bReady = false;
	private static String s_strZone = null;
	private static String s_strRewardItemKey = null;

	public static void init(Activity activity, String strGameID, IUnityAdsListener listener)
	{
		s_Listener = listener;
		s_bReady = true;
		s_Listener.onFetchCompleted();
	}

	public static void setDebugMode(boolean bDebug)
	{
	}

	public static void setTestMode(boolean bTest)
	{
	}

	public static void setListener(IUnityAdsListener listener)
	{
		s_Listener = listener;
	}

	public static void changeActivity(Activity activity)
	{
	}

	public static boolean canShow()
	{
		return s_bReady;
	}

	public static void setZone(String strZone)
	{
		s_strZone = strZone;
	}

	public static String getZone()
	{
		return s_strZone;
	}

	public static void setRewardItemKey(String strKey)
	{
		s_strRewardItemKey = strKey;
	}

	public static String getCurrentRewardItemKey()
	{
		return s_strRewardItemKey;
	}

	public static boolean show()
	{
		if (!s_bReady || s_Listener == null)
			return false;
		s_Listener.onShow();
		s_Listener.onVideoStarted();
		s_Listener.onVideoCompleted(s_strRewardItemKey, false);
		s_Listener.onHide();
		return true;
	}
}
