// Stand-in for Unity Ads' listener interface (the ad service is not served here).
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
	void onFetchCompleted();
	void onFetchFailed();
	void onHide();
	void onShow();
	void onVideoCompleted(String strItemKey, boolean bSkipped);
	void onVideoStarted();
}
