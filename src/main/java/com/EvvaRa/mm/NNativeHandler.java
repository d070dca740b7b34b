/*
 * Runs each posted request on the main thread, choosing the action by msg.what and reading its
 * values from arg1, arg2 and obj, whose meaning depends on the case. Web view, clipboard, toast,
 * cross-sell, video ads and banner go to the Marbles instance; message box, spinner, sign-in and
 * purchases go to the helper objects Marbles hands out. A code with no case is dropped.
 */
package com.EvvaRa.mm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The handler that Marbles hands to NNative.SetNativeHandler. It turns each request that NNative
 * posts into its call on Marbles or its helpers, on the main thread.
 */
public class NNativeHandler extends Handler
{
	public NNativeHandler()
	{
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
		// or posts to the handler.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg)
	{
		Marbles marbles = Marbles.GetMarbles();
		switch (msg.what)
		{
		case NNative.e_WebView_Show:
			// x, y, width and height in design units; the web-view test sends 60, 96, 300, 480.
			int[] rect = (int[]) msg.obj;
			marbles.ShowWebView(rect[0], rect[1], rect[2], rect[3]);
			break;
		case NNative.e_WebView_UpdateURL:
			marbles.UpdateURL((String) msg.obj);
			break;
		case NNative.e_WebView_Remove:
			marbles.RemoveWebView();
			break;
		case NNative.e_MessageBox_Create:
			// arg1 is the box type sent back on a press, arg2 the button flags.
			Marbles.GetMessageBox().Show(msg.arg1, msg.arg2, (String[]) msg.obj);
			break;
		case NNative.e_ClipBoard_SetString:
			marbles.CopyString2ClipBoard((String) msg.obj);
			break;
		case NNative.e_Toast_ShowString:
			marbles.ShowToast((String) msg.obj);
			break;
		case NNative.e_NIndicator_Start:
			Marbles.GetIndicator().Start();
			break;
		case NNative.e_NIndicator_Stop:
			Marbles.GetIndicator().Stop();
			break;
		case NNative.e_GooglePlus_Account_LogIn:
			Marbles.GetGooglePlus().Login();
			break;
		case NNative.e_GooglePlus_Account_LogOut:
			Marbles.GetGooglePlus().Logout();
			break;
		case NNative.e_GooglePlus_Account_Unregister:
			Marbles.GetGooglePlus().Unregister();
			break;
		case NNative.e_GooglePlus_Account_GetUserInfo:
			Marbles.GetGooglePlus().GetUserInfo();
			break;
		case NNative.e_GooglePlus_UnlockAchievement:
			Marbles.GetGooglePlus().UnlockAchievement((String) msg.obj);
			break;
		case NNative.e_GooglePlus_IncrementAchievement:
			Marbles.GetGooglePlus().IncrementAchievement((String) msg.obj, msg.arg1);
			break;
		case NNative.e_GooglePlus_ShowAchievement:
			Marbles.GetGooglePlus().ShowAchievement();
			break;
		case NNative.e_NInapp_Initialize:
			Marbles.GetInApp().Initialize((String) msg.obj);
			break;
		case NNative.e_NInapp_Purchase:
			Marbles.GetInApp().Purchase((String) msg.obj);
			break;
		case NNative.e_6Waves_XSellPopup:
			// links[0] is the store URL and links[1] a package name or deeplink, as the cross-sell
			// test uses them.
			String[] links = (String[]) msg.obj;
			marbles.On6WavesXSellPopup(links[0], links[1]);
			break;
		case NNative.e_UnityAds_ShowAds:
			marbles.ShowAds((String) msg.obj, msg.arg1);
			break;
		case NNative.e_AdMob_SetVisivleBanner:
			// arg1 zero hides the banner; otherwise arg2 non-zero is passed to showBannerAd as
			// true.
			if (msg.arg1 != 0)
				marbles.showBannerAd(msg.arg2 != 0);
			else
				marbles.hideBannerAd();
			break;
		}
	}
}
