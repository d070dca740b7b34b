/*
 * Main activity of a cocos2d-x game. It loads the native game library, creates the GL surface, and
 * stacks extra Android views over it: a web view panel with a close button, a full-screen black
 * cover, a bottom-aligned layout and a banner ad. onCreate builds the static helper objects
 * (native bridge, in-app billing, message box, Google Plus, indicator, call listener) and sends
 * the country code, Android ID and device id to native code through NNative callbacks. Static
 * getters expose those helpers and the most recently created activity to other classes. Lifecycle
 * callbacks are forwarded to the Google Plus helper, Unity Ads and the AdMob view. The remaining
 * public methods open URLs or other apps, show toasts and notifications, copy text, restart the
 * process, and show rewarded videos and banners.
 */
package com.EvvaRa.mm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.InApp.NGoogleInApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Implements IUnityAdsListener so the Unity Ads SDK reports video events to this activity; init,
 * setListener and changeActivity all pass `this`.
 */
public class Marbles extends Cocos2dxActivity implements IUnityAdsListener 
{
	public static final int ANDROID_BUILD_GINGERBREAD = Build.VERSION_CODES.GINGERBREAD;
	public static final int SCREEN_ORIENTATION_SENSOR_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	private FrameLayout m_webLayout = null;
	private WebView m_webView = null;
	/**
	 * False until the first page in the current web view finishes loading. After that,
	 * shouldOverrideUrlLoading hands every further link to NNative.openURL instead of loading it
	 * in the view.
	 */
	private boolean m_bFirstWebPage = false;

	/**
	 * Event codes passed as the first argument of NNative.nativeMarblesCallback, so native code
	 * knows what the string argument holds. The web view codes come from ShowWebView, and Language
	 * and AndroidID come from onCreate.
	 */
	public static final int NMarbles_Event_WebView_OpenFinish = 0;
	public static final int NMarbles_Event_WebView_Close_Btn = 1;

	public static final int NMarbles_Event_Language = 2;
	public static final int NMarbles_Event_InApp = 3;
	public static final int NMarbles_Event_Push_RegisterKey = 4;
	public static final int NMarbles_Event_AndroidID = 5;
	public static final int NMarbles_Event_CallState = 6;

	/**
	 * Request code that onActivityResult checks to route a result to the in-app billing helper.
	 */
	public static final int eNMarbles_Result_Code_InApp_Google = 722;

	/**
	 * Close button and its normal and pressed drawables are rebuilt on every ShowWebView call. The
	 * button's touch listener swaps between the two drawables.
	 */
	private Button	m_CloseBtn = null;
	private Drawable NormalImage = null;
	private Drawable ClickImage = null;

	// Indicator
	public static NIndicator	m_Indicator = null;

	// Google Plus
	public static NGooglePlus	m_pGooglePlus = null;

	// Google In App
	public static NGoogleInApp	m_pNInApp = null;

	// MessageBox
	public static NMessageBox m_pMessageBox = null;

	/**
	 * Every notify call in the three notification methods uses this one ID, so a new notification
	 * replaces the one already shown instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 466;				//결과 통보용 Notification ID

	/**
	 * Created on the first ShowToast call and reused afterwards, so later calls only replace its
	 * text.
	 */
	private Toast m_Toast = null;

	private final int m_NotiTitleColor = Color.GREEN;

	private String m_NotiTitle = null;
	private String m_NotiMessage = null;

	/**
	 * Assigned in onCreate and returned by GetInstance and GetMarbles. It is null until the first
	 * onCreate runs.
	 */
	private static Marbles mMarbles = null;

	LinearLayout m_Layout;

	/**
	 * Registered for call-state changes in onCreate and unregistered in onDestroy.
	 */
	public static CallCheck m_pCallCheck = null;
	public static NNative m_pNative = null;

	// 아이템			
	public static final int eITEM_REWARD_FREE_CASH	= 201;	// 0. 바젤코인 무료 획득
	public static final int eITEM_REWARD_FREE_MONEY	= 202;	// 0. 구슬  무료 획득 
	/**
	 * Holds the eType of the last ShowAds call that actually showed a video. onHide passes it back
	 * to native code.
	 */
	private int	m_VideoType;

	// BANNER AD
	private AdView adView;
	/**
	 * Built once in InitBannerAd and reused by showBannerAd for every reload.
	 */
	private AdRequest adRequest;
	private String BANNER_SPOTKEY = "YOUR_BANNER_SPOT_KEY";

	public Marbles() 
	{	
	}

	/**
	 * Returns the same object as GetMarbles, typed as the cocos2d-x base activity.
	 */
	public static Cocos2dxActivity GetInstance() 
	{
		return GetMarbles();
	}

	public static Marbles GetMarbles() 
	{
		return mMarbles;
	}

	public static NNative GetNative()
	{
		return m_pNative;
	}

	public static NGoogleInApp GetInApp()
	{
		return m_pNInApp;
	}

	public static NIndicator GetIndicator()
	{
		return m_Indicator;
	}

	public static NMessageBox GetMessageBox()
	{
		return m_pMessageBox;
	}

	public static NGooglePlus GetGooglePlus()
	{
		return m_pGooglePlus;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.i("zealous", "Marbles onCreate : "+ Build.VERSION.SDK_INT);

		// Set before anything else so that GetInstance() returns this activity to any code run
		// during onCreate.
		mMarbles = this;

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	// 화면꺼짐 방지

		super.onCreate(savedInstanceState);
		// Must follow super.onCreate, because HideNavigationBar needs the GL surface view that the
		// superclass creates through onCreateView.
		this.HideNavigationBar();

		// 디바이스로 회전방향 결정
		if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) 
		{
			// Sensor portrait lets the device choose normal or upside-down portrait, but never
			// landscape.
			this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} 

		m_pNative = new NNative();
		NNative.SetNativeHandler(new NNativeHandler());
		m_pNInApp = new NGoogleInApp();
		m_pMessageBox = new NMessageBox();

		m_pGooglePlus = new NGooglePlus();
		GetGooglePlus().onCreate(savedInstanceState);

		// 전화
		m_pCallCheck = new CallCheck();
		// The listener registered here is removed in onDestroy with LISTEN_NONE. Without that, the
		// telephony service would keep a reference to the listener.
		TelephonyManager TelMgr=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		if (TelMgr != null)
			TelMgr.listen(m_pCallCheck, PhoneStateListener.LISTEN_CALL_STATE);

		// Content views are layered in the order they are added: web layout, then black cover,
		// then the bottom layout, then the banner from InitBannerAd. The black cover therefore
		// hides the web panel, and the banner sits above everything.
		m_webLayout = new FrameLayout(this);  
		super.addContentView(m_webLayout,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));


		m_pBlackLayout = new FrameLayout(this);  
		super.addContentView(m_pBlackLayout,new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		m_Indicator = new NIndicator();

		// Sends the region part of the default locale, e.g. "US" for en_US, not the language code.
		String strLanguage = Locale.getDefault().getCountry();	
		Log.i("zealous",strLanguage);	
		NNative.nativeMarblesCallback(NMarbles_Event_Language, strLanguage, 0);

		String strAndroidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID); 
		Log.i("zealous","Android ID : " + strAndroidID);	
		NNative.nativeMarblesCallback(NMarbles_Event_AndroidID, strAndroidID, 0);

		m_Layout = new LinearLayout(this);
		m_Layout.setGravity(Gravity.BOTTOM);
		super.addContentView(m_Layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// Sends the telephony device id, or the Wi-Fi MAC address when there is no telephony
		// service, to native code.
		NNative.nativeDeviceIDCallback(getDeviceId(mMarbles));

		// UnityAds
		m_VideoType = 0;
		// Unity Ads is initialised with this activity as listener. setListener is repeated here
		// and in onResume so callbacks keep reaching the current instance.
		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", this);
		UnityAds.setDebugMode(false);
		UnityAds.setTestMode(false);		
		UnityAds.setListener(this);	

		// Runs last, so the ad view is the topmost content view.
		InitBannerAd();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() 
	{
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests 5/6/5 red/green/blue bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void onResume() 
	{
		Log.i("zealous", "onResume()");

		super.onResume();

		// UnityAds
		UnityAds.changeActivity(this);
		UnityAds.setListener(this);		

		// BANNER AD 
		if( adView != null ) 
			adView.resume();
	}

	@Override
	public void onPause() 
	{
		Log.i("zealous", "onPause()");
		super.onPause();
		
		// BANNER AD 
		if( adView != null ) 
			adView.pause();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		GetGooglePlus().onStart();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		GetGooglePlus().onStop();
	}

	@Override
	protected void onDestroy()
	{ 
		// Cleanup after super: stop the call listener and release the ad view.
		super.onDestroy();
		TelephonyManager TelMgr=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		if (TelMgr != null)
			TelMgr.listen(m_pCallCheck, PhoneStateListener.LISTEN_NONE);
		if (adView != null) 
		{
			adView.destroy();
		}		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		GetGooglePlus().onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to Google Plus first. Only request code 722 is also handed to the
		// billing helper.
		GetGooglePlus().onActivityResult(requestCode, resultCode, data);
		switch(requestCode) 
		{
		case eNMarbles_Result_Code_InApp_Google:
			GetInApp().ActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent() calls, such as the one in RestartApp,
		// see the newest launch intent.
		setIntent(intent);
	}

	@Override
	public void onWindowFocusChanged (boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		// The system can bring the bars back when focus changes, for example after a dialog, so
		// the flags are reapplied each time.
		HideNavigationBar();
	}

	/**
	 * Maps a rectangle given in 600x960 design units to screen pixels and adds a WebView plus a
	 * hidden close button to m_webLayout. UpdateURL needs this call first. Each call adds new
	 * views without removing old ones, so RemoveWebView is what clears the panel.
	 */
	public void ShowWebView(int x, int y, int width,int height) 
	{
		m_bFirstWebPage = false;

		Log.i("webview", "" + x + y + width + height);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		// 600x960 기준 좌표를 실제 화면 크기로 변환
		float fPerX = x / 600.0f;
		// Example on a 1080x1920 screen: x=60 gives 60/600=0.1, and 0.1*1080 = 108 px. A height of
		// 480 gives 480/960=0.5, and 0.5*1920 = 960 px.
		float fPerY = y / 960.0f;
		float fPerWidth = width / 600.0f;
		float fPerHeight = height / 960.0f;

		float rectX = screenWidth * fPerX;
		float rectY = screenHeight * fPerY;
		float rectWidth = screenWidth * fPerWidth;
		float rectHeight = screenHeight * fPerHeight;

		// The frame's left and top padding positions the web view at rectX, rectY. The view itself
		// gets an explicit pixel width and height.
		m_webLayout.setPadding((int) rectX, (int) rectY, 0, 0);

		m_webView = new WebView(this);      
		m_webLayout.addView(m_webView,(int) rectWidth, (int) rectHeight);
		m_webView.getSettings().setJavaScriptEnabled(true);  
		m_webView.setFocusable(false);  
		m_webView.setBackgroundColor(Color.WHITE); 
		m_webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Runs for every finished page. The close button appears and native code receives
				// the URL.
				m_CloseBtn.setVisibility(View.VISIBLE);
				m_bFirstWebPage = true;
				NNative.nativeMarblesCallback(NMarbles_Event_WebView_OpenFinish, url, 0);
				Log.i("zealous", "onPageFinished : "+url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Before the first page finishes, returning false lets the WebView follow
				// redirects itself. After that it returns true and opens the link outside, so the
				// view stays on its first page.
				boolean result = false;
				if(m_bFirstWebPage== true)
				{
					NNative.openURL(url);
					result = true;
				}
				return result;
			}
		});

		InputStream istr_web_close01 = null;
		InputStream istr_web_close02 = null;
		// Both close-button images are read from the app assets.
		AssetManager am = Marbles.GetInstance().getAssets(); 
		try 
		{
			istr_web_close01 = am.open("web_close01.png");
			istr_web_close02 = am.open("web_close02.png");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		NormalImage = Drawable.createFromStream(istr_web_close01, "srcUp");
		ClickImage = Drawable.createFromStream(istr_web_close02, "srcDown");

		try 
		{
			istr_web_close01.close();
			istr_web_close02.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		// Bounds are set to the image's intrinsic size so the drawable can be reused as a
		// background.
		NormalImage.setBounds(0,0,NormalImage.getIntrinsicWidth(),NormalImage.getIntrinsicHeight() );   //얘는 이제 Drawable 타입에 배경으로서 재사용 가능하게 됐따. 왜냐면 이런 그림 자체를 Drawable 에다가 기록했고 , Drawable을 버튼이나 이미지뷰에 전해주면 이미지가 할당된다. 
		ClickImage.setBounds(0,0,ClickImage.getIntrinsicWidth(),ClickImage.getIntrinsicHeight() );

		m_CloseBtn = new Button(this);
		// Stays invisible until onPageFinished, so the page cannot be closed before it has loaded.
		m_CloseBtn.setVisibility(View.INVISIBLE);  
		m_CloseBtn.setBackgroundDrawable(NormalImage);


		// The button is 80x80 design units, scaled like the web view. On 1080x1920 that is 144x160
		// px.
		fPerWidth = 80 / 600f;
		fPerHeight = 80 / 960f;

		final float btnWidth = screenWidth * fPerWidth;
		final float btnHeight = screenHeight * fPerHeight;

		m_CloseBtn.setWidth((int)btnWidth);
		m_CloseBtn.setHeight((int)btnHeight);
		m_CloseBtn.setOnTouchListener(new View.OnTouchListener()
		{ 
			@Override
			public boolean onTouch( View v , MotionEvent event) 
			{ 
				// Any action other than UP, such as down or move, shows the pressed image. UP
				// restores the normal image and sends the close event to native code.
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{ 
					NNative.nativeMarblesCallback(NMarbles_Event_WebView_Close_Btn, null, 0);
					Log.i("zealous", "NMarbles_Event_WebView_Close_Btn");
					v.setBackgroundDrawable(NormalImage);
				} 
				else 
				{ 
					v.setBackgroundDrawable(ClickImage); 
				} 
				// Returning false lets the button's own touch handling continue.
				return false; 
			} 
		}); 

		RelativeLayout buttonLayout = new RelativeLayout(this);   
		// Left padding of rectWidth minus btnWidth pushes the button to the right edge of the web
		// area. For example, 540 - 144 = 396 px. Together with the frame padding, this puts the
		// button at the top-right corner.
		buttonLayout.setPadding((int)rectWidth - (int)btnWidth,0,0,0);
		buttonLayout.addView(m_CloseBtn);
		m_webLayout.addView(buttonLayout);
	}

	public void UpdateURL(String url) 
	{
		// Requires ShowWebView to have created m_webView first.
		m_webView.loadUrl(url);
	}

	public void RemoveWebView() 
	{  
		// Removes the web view and the button layout. The frame's padding stays until the next
		// ShowWebView sets it again.
		m_webLayout.removeAllViews();
	}

	/**
	 * Schedules the relaunch intent for 3000 ms from now, using wall-clock time, and then kills
	 * the process. FLAG_CANCEL_CURRENT replaces any earlier pending restart with the same request
	 * code.
	 */
	public void RestartApp() 
	{ 
		// intent 생성 
		PendingIntent i = PendingIntent.getActivity(Marbles.GetMarbles().getApplicationContext(), 0, new Intent(getIntent()), PendingIntent.FLAG_CANCEL_CURRENT); 

		// AlarmManager 로 3초 뒤 재시작을 예약하고 현재 앱은 종료한다. 
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE); 
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, i); 

		moveTaskToBack(true); 
		finish(); 
		// Killing the process also discards the native game state, so the alarm starts the app
		// from scratch.
		android.os.Process.killProcess(android.os.Process.myPid()); 
	}

	public void CopyString2ClipBoard(String strData)
	{
		// Uses the older text-only android.text.ClipboardManager, which stores a plain string.
		ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(strData);
	}

	public void ShowToast(String strData)
	{
		// The layout is inflated on every call, but it is only attached when the toast is first
		// created. Later calls reuse that first view.
		LinearLayout layout = (LinearLayout) View.inflate(getApplicationContext(), R.layout.toastlayout, null);
		if( m_Toast == null )
		{
			m_Toast = Toast.makeText(getApplicationContext(), strData, Toast.LENGTH_SHORT);
			m_Toast.setGravity(Gravity.CENTER, 0, 0);
			m_Toast.setView(layout);
			// Overrides the LENGTH_SHORT passed to makeText, so the toast shows for the long
			// duration.
			m_Toast.setDuration(Toast.LENGTH_LONG);
		}

		// The custom layout's TextView shows the message. Toast.makeText's own text is not used
		// because setView replaced the view.
		TextView ToastTextView = (TextView) m_Toast.getView().findViewById(R.id.c2dmtoast);	        
		ToastTextView.setText(strData);
		m_Toast.show();
	}

	private FrameLayout m_pBlackLayout = null;

	/**
	 * Posted to the UI thread so it can be called from the GL thread. It covers the screen with a
	 * black, unfocusable WebView sized to the full display in pixels. Each call adds another
	 * cover, and RemoveBlackView removes them all.
	 */
	public void ShowBlackView()
	{
		Marbles.GetInstance().runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int screenWidth = metrics.widthPixels;
				int screenHeight = metrics.heightPixels;

				m_pBlackLayout.setPadding(0, 0, 0, 0);

				WebView browse_web=new WebView(Marbles.this);
				m_pBlackLayout.addView(browse_web,screenWidth,screenHeight);
				browse_web.setFocusable(false); 
				browse_web.setBackgroundColor(Color.BLACK); 
			}
		});
	}

	public void RemoveBlackView()
	{
		Marbles.GetInstance().runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				m_pBlackLayout.removeAllViews();
			}
		});
	}

	/**
	 * First tries strDeeplink as an installed package name and launches that app. If no launch
	 * intent exists, it tries strDeeplink as a URI for ACTION_VIEW. If that throws, for example
	 * because no app handles it, control falls through and strUrl is opened instead.
	 */
	public void On6WavesXSellPopup(String strUrl, String strDeeplink)
	{
		if (strDeeplink != null && strDeeplink.length() != 0)
		{
			PackageManager pm = getPackageManager();
			Intent packageIntent = pm.getLaunchIntentForPackage(strDeeplink);
			if (packageIntent != null)
			{
				startActivity(packageIntent);
				return;
			}

			try 
			{
				Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strDeeplink));
				if (urlIntent != null)
				{
					startActivity(urlIntent);
					return;
				}	
			} 
			catch (Exception e) 
			{
			}
		}

		// Unlike the deeplink branch, this startActivity has no catch around it.
		if (strUrl != null && strUrl.length() != 0)
		{
			Uri uri = Uri.parse(strUrl);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
		}
	}

	/**
	 * Posts a basic notification with title, message and app icon. Tapping it reopens this
	 * activity and dismisses the notification.
	 */
	void notificationWithColorFont(String strTitle, String strMessage)
	{

		Bitmap largeIcon = BitmapFactory.decodeResource(Marbles.GetInstance().getResources(), R.drawable.icon);

		Intent intent = new Intent(GetInstance(), Marbles.class);
		// All three notification methods use request code 0 with FLAG_UPDATE_CURRENT, so they
		// share one PendingIntent whose extras are refreshed each time.
		PendingIntent pendingIntent = PendingIntent.getActivity(GetInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		SpannableStringBuilder sp_Title = new SpannableStringBuilder(strTitle);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(GetInstance())
		.setAutoCancel(true)
		.setSmallIcon(R.drawable.icon)
		.setLargeIcon(largeIcon)
		.setTicker(sp_Title)
		.setContentTitle(sp_Title)
		.setContentText(strMessage)
		.setContentIntent(pendingIntent)
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

		NotificationManager notificationManager = (NotificationManager)Marbles.GetInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, builder.build()); 
	}

	/**
	 * Same notification, but it expands to show the full message, with the app name as the summary
	 * line.
	 */
	void notificationWithBigText(String strTitle, String strMessage)
	{
		Bitmap largeIcon = BitmapFactory.decodeResource(Marbles.GetInstance().getResources(), R.drawable.icon);

		Intent intent = new Intent(GetInstance(), Marbles.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(GetInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		SpannableStringBuilder sp_Title = new SpannableStringBuilder(strTitle);

		NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
		bigStyle.setSummaryText(Marbles.GetInstance().getResources().getString(R.string.app_name));
		bigStyle.setBigContentTitle(sp_Title);
		bigStyle.bigText(strMessage);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(GetInstance())
		.setAutoCancel(true)
		.setSmallIcon(R.drawable.icon)
		.setLargeIcon(largeIcon)
		.setTicker(sp_Title)
		.setContentTitle(sp_Title)
		.setContentText(strMessage)
		.setContentIntent(pendingIntent)
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
		.setStyle(bigStyle);


		NotificationManager notificationManager = (NotificationManager)Marbles.GetInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, builder.build());  
	}

	/**
	 * Same notification, but it expands to show the caller's loaded bitmap, with the message as
	 * the summary under the picture.
	 */
	void notificationWithBigPicture(String strTitle, String strMessage, Bitmap loadedImage)
	{
		Bitmap largeIcon = BitmapFactory.decodeResource(Marbles.GetInstance().getResources(), R.drawable.icon);

		Intent intent = new Intent(GetInstance(), Marbles.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(GetInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		SpannableStringBuilder sp_Title = new SpannableStringBuilder(strTitle);

		NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
		bigPictureStyle.setBigContentTitle(sp_Title);
		bigPictureStyle.setSummaryText(strMessage);
		bigPictureStyle.bigPicture(loadedImage);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(GetInstance())
		.setAutoCancel(true)
		.setSmallIcon(R.drawable.icon)
		.setLargeIcon(largeIcon)
		.setTicker(sp_Title)
		.setContentTitle(sp_Title)
		.setContentText(strMessage)
		.setContentIntent(pendingIntent)
		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
		.setStyle(bigPictureStyle);


		NotificationManager notificationManager = (NotificationManager)Marbles.GetInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTIFICATION_ID, builder.build());  
	}

	/**
	 * From API 19, immersive sticky mode hides the bars and shows them only briefly after a swipe.
	 * On API 16–18 the bars come back on user interaction, and onWindowFocusChanged reapplies the
	 * flags. Below API 16 nothing changes.
	 */
	public void HideNavigationBar() 
	{
		// 네비게이션바 숨기기
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
		{
			GetGLSurfaceView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN)
		{
			GetGLSurfaceView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	}

	private void addShortcut(Context context) {
		// The "Shortcut" preference makes this run only once per install. The flag is committed
		// after the broadcast is sent, whatever the launcher does with it.
		SharedPreferences prefs = this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		boolean bShortCut = prefs.getBoolean("Shortcut", false);
		if (bShortCut == false) {
			Intent shortcutIntent = new Intent();
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcutIntent.setClassName(context, this.getClass().getName());
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);              

			Parcelable iconResource = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.icon);
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
			// "duplicate" set to false asks the launcher not to add a second copy of an existing
			// shortcut.
			intent.putExtra("duplicate", false);
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			sendBroadcast(intent);

			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("Shortcut", true);
			ed.commit();
		}
	}

	//#pragma mark - telephone
	public String getDeviceId(Context context) {
		// Returns the telephony device id when the telephony service exists, which may itself be
		// null. Otherwise it returns the Wi-Fi MAC address. If neither service exists, the result
		// is the empty string.
		String strDeviceId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm != null) {
			strDeviceId = tm.getDeviceId();
		} else {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			if (wm != null) {
				WifiInfo wifiInfo = wm.getConnectionInfo();

				strDeviceId = wifiInfo.getMacAddress();
			}
		}

		return strDeviceId;
	}

	static
	{
		// Loads the native game library when the class is first initialised, before onCreate runs.
		System.loadLibrary("cocos2dcpp");
	}


	public void FBUri()
	{
	}

	@Override
	public void onFetchCompleted() 
	{
	}

	@Override
	public void onFetchFailed() 
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onFetchFailed()");
	}

	@Override
	public void onHide() 
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onHide()");
		// When the video closes, native code receives the type stored by the last ShowAds call
		// that showed a video.
		NNative.nativeUnityAdsCallback(m_VideoType);
	}

	@Override
	public void onShow() 
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onShow()");
	}

	@Override
	public void onVideoCompleted(String strItemKey, boolean bSkipped) 
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onVideoCompleted()");
	}

	@Override
	public void onVideoStarted()
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onVideoStarted()");
	}

	public boolean GetCanShowAds() 
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onVideoStarted()" + UnityAds.canShow());

		return UnityAds.canShow();
	}

	public void ShowAds(String ZoneID, int eType)
	{
		Log.i("UnityAds", "UnityAdsTestStartActivity->onVideoStarted()" + " ZoneID : " + ZoneID +" Type : "+eType);

		// If no video is ready, nothing is shown, m_VideoType is unchanged, and no onHide callback
		// follows.
		if(GetCanShowAds() == true)
		{
			// Stored before show() so that onHide can report which kind of video was watched.
			m_VideoType = eType;
			UnityAds.setZone(ZoneID);
			UnityAds.show();
		}
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private Point getDisplaySize(final Display display) 
	{
		// API 11 and later use Display.getSize. Older versions call getWidth and getHeight through
		// reflection.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return getDisplaySizeGE11(display);
		else
			return getDisplaySizeLT11(display);
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE11(final Display display) {
		Point size = new Point(0, 0);
		display.getSize(size);
		return size;
	}

	private Point getDisplaySizeLT11(final Display display) {
		try 
		{
			Method mGetWidth = Display.class.getMethod("getWidth");
			Method mGetHeight = Display.class.getMethod("getHeight");
			return new Point(
					((Integer) mGetWidth.invoke(display)).intValue(),
					((Integer) mGetHeight.invoke(display)).intValue());
		} 
		catch (NoSuchMethodException e) 
		{
			// Each reflection failure returns a distinct negative point: -1 for a missing method,
			// -2 for a bad argument, -3 for access denied, -4 when the call itself threw.
			return new Point(-1, -1);
		} 
		catch (IllegalArgumentException e) 
		{
			return new Point(-2, -2);
		} 
		catch (IllegalAccessException e) 
		{
			return new Point(-3, -3);
		} 
		catch (InvocationTargetException e) 
		{
			return new Point(-4, -4);
		}
	}

	public void InitBannerAd()
	{
		Log.i("Admob", "Admob InitBannerAd");
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	// 화면꺼짐 방지

		// The banner spans the full display width, and its height wraps the ad content.
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				getDisplaySize(getWindowManager().getDefaultDisplay()).x,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		adView = new AdView(this); 

		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		adRequest = new AdRequest.Builder().build();
		// The first ad is requested immediately. The same request object is reused later by
		// showBannerAd.
		adView.loadAd(adRequest);
		adView.setBackgroundColor(Color.BLACK);
		// The second background call replaces the black one, so the banner's background ends up
		// transparent.
		adView.setBackgroundColor(Color.TRANSPARENT); 
		addContentView(adView, adParams);
		adView.setVisibility(View.VISIBLE);
	}

	public void hideBannerAd()
	{
		Log.i("Admob", "Admob hideBannerAd");
		if( (adView != null) && (adView.getVisibility() != View.INVISIBLE) )
		{
			adView.setVisibility(View.INVISIBLE);
		}
	}

	public void showBannerAd(boolean bBottom)
	{
		Log.i("Admob", "Admob showBannerAd");
		if( adView != null )
		{
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;

			Log.i("Admob", "Admob showBannerAd VISIBLE");
			if(bBottom)
			{
				// Bottom placement puts the banner's top at screen height minus ad height. For
				// example, 1920 - 150 gives Y = 1770. Otherwise the banner goes to the top of the
				// screen.
				int nY = height - adView.getHeight();
				adView.setY(nY);
			}
			else
			{
				adView.setY(0);
			}

			if(adView.getVisibility() == View.INVISIBLE) 
			{
				adView.setVisibility(View.VISIBLE);
			}
			// A fresh ad is loaded only when the view is actually on screen, meaning it and all
			// its ancestors are visible and attached.
			if(adView.isShown()) 
			{
				Log.i("Admob", "Admob showBannerAd adRequest");
				adView.loadAd(adRequest);
			}
		}
	}
}
