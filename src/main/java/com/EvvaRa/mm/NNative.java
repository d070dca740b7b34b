/*
 * Forwards requests from native code to Java and declares the native entry points that carry
 * results back. Most request methods build an android.os.Message, put one of the e_ codes in its
 * what field, pack any arguments into arg1, arg2 or obj, and post it to the one static Handler set
 * by SetNativeHandler, which does the work later on its own thread. SetNativeHandler must
 * therefore run before any of these posting methods. A few methods skip the handler and act at
 * once on the calling thread: openURL and SendEmail start activities through Marbles.GetMarbles(),
 * and GP_Initialize, GP_GetHasToken, GetOtherAudioPlaying and GetCanShowUnityAds return their
 * answer directly.
 */
package com.EvvaRa.mm;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class NNative 
{
	// Native->Java
	public final static int e_WebView_Show              = 0x06;
	/**
	 * Codes placed in Message.what by the posting methods below; together with e_NIndicator_Max
	 * they cover every value from 0x00 to 0x2d once each, so a receiver can tell requests apart
	 * from what alone.
	 */
	public final static int e_WebView_UpdateURL         = 0x07;
	public final static int e_WebView_Remove            = 0x08;
	public final static int e_MessageBox_Create         = 0x03;
	public final static int e_ClipBoard_SetString       = 0x04;
	public final static int e_Toast_ShowString          = 0x05;
	//Indicator
	public final static int e_NIndicator_Start          = 0x00;
	public final static int e_NIndicator_Stop           = 0x01;
	/**
	 * Evaluates to 2 (Stop 0x01 plus 1), one past the last indicator code, and no other code in
	 * this class uses 2.
	 */
	public final static int e_NIndicator_Max            = e_NIndicator_Stop + 1;

	//Facebook
	public final static int e_Facebook_Initialize		= 0x09;
	public final static int e_Facebook_Account_LogIn	= 0x0A;
	public final static int e_Facebook_Account_LogOut	= 0x0B;
	public final static int e_Facebook_Account_Unregister	= 0x0C;
	public final static int e_Facebook_Account_GetUserInfo	= 0x0D;
	public final static int e_Facebook_Get_Friend_Info		= 0x0E;
	public final static int e_Facebook_Invite_Friend		= 0x0F;
	
	//GooglePlus.
	public final static int e_GooglePlus_Initialize		    = 0x10;
	public final static int e_GooglePlus_Account_LogIn		= 0x11;
	public final static int e_GooglePlus_Account_LogOut		= 0x12;
	public final static int e_GooglePlus_Account_Unregister	= 0x13;
	public final static int e_GooglePlus_Account_GetUserInfo= 0x14;
	public final static int e_GooglePlus_UnlockAchievement	= 0x15;
	public final static int e_GooglePlus_IncrementAchievement = 0x16;
	public final static int e_GooglePlus_ShowAchievement = 0x17;
	
	//Inapp
	public final static int e_NInapp_Initialize = 0x18;
	public final static int e_NInapp_Purchase = 0x19;
	
	//6WavesXSellPopup
	public final static int e_6Waves_XSellPopup = 0x1a;
	
	//IgaWorks
	public final static int e_IgaWorks_Adbrix_NewUserFunnel	= 0x1b;
	public final static int e_IgaWorks_Adbrix_InAppActivities	= 0x1c;
	public final static int e_IgaWorks_Adbrix_InAppPurchase	= 0x1d;
	public final static int e_IgaWorks_Adbrix_CustomCohort	= 0x1e;
	public final static int e_IgaWorks_SetUserID				= 0x1f;
	public final static int e_IgaWorks_SowCoupon				= 0x20;
	//FetchBanner;
	public final static int e_IgaWorks_ShowBannerView	= 0x21;
	public final static int e_IgaWorks_ShowInterstitialAd	= 0x22;
	public final static int e_IgaWorks_ShowCrossPromotion	= 0x23;
	public final static int e_IgaWorks_ClientNormalPush        = 0x24;
	public final static int e_IgaWorks_ClientBigPush           = 0x25;
	
	public final static int e_IgaWorks_SetIsPush               = 0x26;
	public final static int e_IgaWorks_FinishedIga              = 0x27;
	
	//Fyber
	public final static int e_Fyber_SetUserID                 = 0x28;
	public final static int e_Fyber_ShowVideo                 = 0x29;
	public final static int e_Fyber_Adcolony_Call             = 0x2a;
	
	//Unity Ads
	public final static int e_UnityAds_GetCanShow   		  = 0x2b;
	public final static int e_UnityAds_ShowAds                = 0x2c;
	
	// AdMob
	public final static int e_AdMob_SetVisivleBanner          = 0x2d;

	/**
	 * Shared target of every posting method. It stays null until SetNativeHandler runs, so a post
	 * before then throws NullPointerException. sendMessage only queues the Message on the
	 * handler's Looper, so callers return before the work is done.
	 */
	private static Handler m_Native_Handler = null;
	
	public static void SetNativeHandler(Handler Native_Handler)
	{
		// Replaces any earlier handler, but messages already queued on the old one are still
		// delivered there.
		m_Native_Handler = Native_Handler;
	}

	
	/**
	 * These bodies live in a native library; Java code calls them to pass event ids, error ids,
	 * user ids and friend data back to native code.
	 */
	public static native void nativeFyberCallback(int eventID);
	public static native void nativeIgaWorksCallback();
	public static native void nativeMarblesCallback(int eventID, String strParam1, int nParam2);
	
	public static native void nativeDeviceIDCallback(String device_id);
	public static native void nativeMessageBoxCallback(int nButtonFlag, int nEventType);
	public static native void nativeFacebookCallback(int eventID, int errorID, String userID);
	public static native void nativeFBFriendInfoCallback(String name, String id, String image_url, int nextpos);
	public static native void nativeGooglePlusCallback(int eventID, int errorID, String userID);
	
	public static native void nativeUnityAdsCallback(int eType);
	
	// Java -> Native
	public static void openURL(String url) 
	{
		// ACTION_VIEW lets the system pick an app for the parsed URI. This runs on the calling
		// thread, not through the handler, and startActivity throws ActivityNotFoundException if
		// no app accepts the intent.
		Intent i = new Intent(Intent.ACTION_VIEW);		
		i.setData(Uri.parse(url));
		Marbles.GetMarbles().startActivity(i);
	}
	
	public static void SendEmail(String Email)
	{
		Intent it=new Intent(Intent.ACTION_SEND); 
    	// EXTRA_EMAIL expects an array of recipients, so the single address is wrapped; the
    	// message/rfc822 type narrows the choice to mail apps.
    	String[] tos={Email}; 
    	it.putExtra(Intent.EXTRA_EMAIL, tos); 
    	it.setType("message/rfc822"); 
    	Marbles.GetMarbles().startActivity(it);
	}
	
	//WebView;
	public static void ShowWebView(int x, int y, int w, int h)
	{
		Message msg = new Message();
		msg.what = e_WebView_Show;
		// Packed as int[4] in the order x, y, w, h, so ShowWebView(10, 20, 300, 400) posts {10,
		// 20, 300, 400} under what 0x06.
		int[] objectValue = {x, y, w, h};
		msg.obj = objectValue;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void UpdateURL(String strURL)
	{
		Message msg = new Message();
		msg.what = e_WebView_UpdateURL;
		msg.obj = strURL;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void RemoveWebView()
	{
		Message msg = new Message();
		msg.what = e_WebView_Remove;
		// Carries only the code; obj, arg1 and arg2 keep their defaults.
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void CreateMessageBox(int eMessageBox, int BtnFlag, String strTitle, String strMessage, String okTitle, String cancelTitle)
	{
		Message msg = new Message();
		msg.what = e_MessageBox_Create;
		// The box kind goes in arg1 and the button flags in arg2, so the receiver reads both ints
		// without unpacking obj.
		msg.arg1 = eMessageBox;
		msg.arg2 = BtnFlag;
		// String.valueOf turns a null argument into the text "null", so none of the four slots
		// (title, message, ok, cancel) is ever null; a null cancelTitle arrives as "null".
		String[] objectValue = {String.valueOf(strTitle), String.valueOf(strMessage), String.valueOf(okTitle), String.valueOf(cancelTitle)};
		msg.obj = objectValue;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void CopyString2ClipBoard(String strData)
	{
		Message msg = new Message();
		msg.what = e_ClipBoard_SetString;
		msg.obj  = strData;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void ShowToast(String strData)
	{
		Message msg = new Message();
		msg.what    = e_Toast_ShowString;
		msg.obj     = strData;
		m_Native_Handler.sendMessage(msg);
	}
	
	
	//Indicator;
	public static void StartIndicator()
	{
		Message msg = new Message();
		// Start and Stop go to the same queue in the order they are posted, so a Stop posted after
		// a Start is handled after it.
		msg.what = e_NIndicator_Start;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void StopIndicator()
	{
		Message msg = new Message();
		msg.what = e_NIndicator_Stop;
		m_Native_Handler.sendMessage(msg);
	}
	
	//Facebook;
	public static boolean FB_Initialize()
	{
		return false;
	}
	
	public static void FB_Login()
	{
	}
	
	public static void FB_Logout()
	{
	}
	
	public static void FB_Unregister()
	{
	}
	
	public static boolean FB_GetHasToken()
	{
		return false;
	}
	
	public static void FB_GetUserInfo()
	{
	}

	public static void FB_GetFriendInfo()
	{
	}
	
	public static void FB_Invite_Friend()
	{
	}
	
	//GooglePlus;
	public static boolean GP_Initialize()
	{
		// Unlike the other GooglePlus calls, this runs on the calling thread and returns
		// Initialize's result at once, without waiting for the handler queue.
		return Marbles.GetGooglePlus().Initialize();
	}
	
	public static void GP_Login()
	{
		Message msg = new Message();
		msg.what = e_GooglePlus_Account_LogIn;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void GP_Logout()
	{
		Message msg = new Message();
		msg.what = e_GooglePlus_Account_LogOut;
		m_Native_Handler.sendMessage(msg);
	}

	public static void GP_Unregister()
	{
		Message msg = new Message();
		msg.what = e_GooglePlus_Account_Unregister;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static boolean GP_GetHasToken()
	{
		// Answered directly on the calling thread, not through the handler.
		return Marbles.GetGooglePlus().GetHasToken();
	}
	
	public static void GP_GetUserInfo()
	{
		Message msg = new Message();
		msg.what = e_GooglePlus_Account_GetUserInfo;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void GP_UnlockAchievement(String strData)
	{
		Message msg = new Message();
		msg.what    = e_GooglePlus_UnlockAchievement;
		msg.obj     = strData;
		m_Native_Handler.sendMessage(msg);
	}

	public static void GP_IncrementAchievement(String strData, int iCount)
	{
		Message msg = new Message();
		msg.what    = e_GooglePlus_IncrementAchievement;
		msg.obj     = strData;
		// The achievement id goes in obj and the step count in arg1, so
		// GP_IncrementAchievement("id", 3) posts what 0x16 with arg1 3.
		msg.arg1    = iCount;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void GP_ShowAchievement()
	{
		Message msg = new Message();
		msg.what = e_GooglePlus_ShowAchievement;
		m_Native_Handler.sendMessage(msg);
	}
	
	//Inapp
	public static void InitInApp(final String publicKey) {
		Message msg = new Message();
		msg.what = e_NInapp_Initialize;
		msg.obj = publicKey;
		m_Native_Handler.sendMessage(msg);
	}
	
	public static void InAppPurchase(final String productID) {
		Message msg = new Message();
		msg.what = e_NInapp_Purchase;
		msg.obj = productID;
		m_Native_Handler.sendMessage(msg);
	} 
	
	//6WavesXSellPopup
	public static void On6WavesXSellPopup(String strUrl, String strDeeplink) 
	{
		Message msg = new Message();
		msg.what = e_6Waves_XSellPopup;
		// Two slots, url then deeplink; valueOf maps a null argument to "null" as in
		// CreateMessageBox.
		String[] objectValue = {String.valueOf(strUrl), String.valueOf(strDeeplink)};
		msg.obj = objectValue;
		m_Native_Handler.sendMessage(msg);
	}
	
	//获取系统其它地方是否有播放音乐
	public static boolean GetOtherAudioPlaying()
	{
		// Queries AudioManager directly instead of posting a message. isMusicActive reports
		// whether any music stream is active on the device, and the result is logged under the tag
		// zealous before it is returned.
		AudioManager Audio = (AudioManager)Marbles.GetMarbles().getSystemService(Marbles.AUDIO_SERVICE);
		
		boolean bPlaying = Audio.isMusicActive();
		Log.i("zealous", "OtherAudioPlaying " + bPlaying);
		return bPlaying;
	}
	
	//IgaWorks
	public static void IgaNewUserFunnel(String strscene)
	{
	}
	
	public static void IgaInAppActivities(String strscene)
	{
	}
	
	public static void IgaInAppPurchase(String sztemp)
	{
	}
	
	public static void IgaCustomCohort(String sztemp)
	{
	}

	public static void IgaSetUserID(String strID) {
	}
	
	public static void ShowCoupon(int jboolInt)
	{
		
	}
	
	public static void ShowBannerAd(String strscene)
	{
	}
	
	public static void ShowInterstitialAd(String strscene)
	{
	}
	
	public static void ShowCrossPromotion(String strscene)
	{
	}

    public static void ClientNormalPush(int time, int eventID, String Msg)
    {
    }

    public static void ClientBigPush(int time, int eventID,
						   				  String ContentText,
						   				  String BigContentTitle,
						   				  String BigText,
						   				  String SummaryText)
    {
    }
    
    public static void SetIsPush(int isPush)
    {
    }
    
    public static void FinishedIga()
    {
    }
    
    public static void FyberSetUserID(String strUserID)
    {
    }

    public static void FyberShowVideo()
    {
    }
    
    public static void FyberAdcolonyCall()
    {
    }
    
    public static boolean GetCanShowUnityAds()
    {
    	// Answered synchronously by Marbles.GetMarbles().GetCanShowAds(), not through the handler.
    	return Marbles.GetMarbles().GetCanShowAds();
    }
   
  
    
    public static void ShowUnityAds(String ZoneID, int eType)
    {
    	Message msg = new Message();
		msg.what = e_UnityAds_ShowAds;
		// The zone id goes in obj and the caller's type code in arg1 under what 0x2c; no reward
		// name travels in this Message.
		msg.obj  = ZoneID;
		msg.arg1 = eType;
		m_Native_Handler.sendMessage(msg);
    	
    }
    
    public static void SetVisivleBanner(int nVisible, int nBottom)
    {
    	Message msg = new Message();
		msg.what = e_AdMob_SetVisivleBanner;
		// The visibility value goes in arg1 and the bottom value in arg2, both as given; nothing
		// here checks their range.
		msg.arg1 = nVisible;
		msg.arg2 = nBottom;
		m_Native_Handler.sendMessage(msg);
    }
}
