/*
 * An Activity that also serves as the Unity Ads listener. Its lifecycle and ad callbacks only
 * write log lines, except onVideoCompleted, which also logs the current reward item key.
 * GetCanShowAds asks UnityAds.canShow(), and ShowAds sets the reward key and zone and calls show()
 * only when that check passes.
 */
package com.EvvaRa.mm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class NUnityAds extends Activity implements IUnityAdsListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("UnityAds","UnityAdsTestStartActivity->onCreate()");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("UnityAds","UnityAdsTestStartActivity->onResume()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("UnityAds","UnityAdsTestStartActivity->onDestroy()");

    }


    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
        Log.i("UnityAds","UnityAdsTestStartActivity->onFetchFailed()");
    }

    @Override
    public void onHide() {
        Log.i("UnityAds","UnityAdsTestStartActivity->onHide()");
    }

    @Override
    public void onShow() {
        Log.i("UnityAds","UnityAdsTestStartActivity->onShow()");
    }

    @Override
    public void onVideoCompleted(String zoneId, boolean skipped) {
         // Reads the reward key that is current when the video finishes and adds it to the log
         // line.
         String strReward = UnityAds.getCurrentRewardItemKey();
        Log.i("UnityAds","UnityAdsTestStartActivity->onVideoCompleted()"+strReward);
    }

    @Override
    public void onVideoStarted() {
        Log.i("UnityAds","UnityAdsTestStartActivity->onVideoStarted()");
    }

    public boolean GetCanShowAds()
    {
    	// canShow() is called once for the log and again for the return value, so the logged and
    	// returned readings come from two separate calls.
    	Log.i("UnityAds","UnityAdsTestStartActivity->onVideoStarted()"+UnityAds.canShow());
    	return UnityAds.canShow();
    }
    
    public void ShowAds(String ZoneID, String RewardName)
    {
     Log.i("UnityAds","UnityAdsTestStartActivity->onVideoStarted()");
     // When canShow() reports false, nothing is shown and the reward key and zone stay unchanged.
     if(GetCanShowAds())
     {
    	// The reward key and zone are set before show(), so the ad that is shown uses them.
    	UnityAds.setRewardItemKey(RewardName );
     	UnityAds.setZone(ZoneID); 

     	UnityAds.show();
     }	
    }

}
