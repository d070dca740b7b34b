/*
 * Robolectric tests that start the Marbles activity, drive it through NNative calls, and check the
 * views, Intents, system services and log lines it leaves. Start runs the full launch lifecycle
 * and Idle runs what was posted to the main looper, so each request that goes through the handler
 * is checked only after an Idle. GameLog reads what the game was told as lines under the
 * cocos2dcpp tag, and the other test classes reuse these helpers.
 */
package com.EvvaRa.mm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;


import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarblesTest
{
	/** Starts Marbles as Android starts the launcher activity, and runs what it posted. */
	public static Marbles Start()
	{
		// setup() runs create, start, post-create and resume, and makes the window visible.
		Marbles marbles = Robolectric.buildActivity(Marbles.class).setup().get();
		Idle();
		return marbles;
	}

	public static void Idle()
	{
		// Runs every task queued on the main looper, including handler messages posted by NNative
		// calls.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the native stand-in was told, in order. */
	public static List<String> GameLog()
	{
		List<String> lines = new ArrayList<String>();
		// ShadowLog keeps the lines logged during the test in order, so tests match an exact text
		// with contains.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			lines.add(item.msg);
		return lines;
	}

	/** The layers in the order Marbles stacks them: GL view, web, black, bottom layout, banner. */
	static View Layer(Marbles marbles, int nIndex)
	{
		// Children of android.R.id.content are the views Marbles adds, so child order is the
		// stacking order.
		return ((ViewGroup) marbles.findViewById(android.R.id.content)).getChildAt(nIndex);
	}

	@Test
	public void startStacksLayersAndTellsTheGame()
	{
		Marbles marbles = Start();
		assertTrue(Layer(marbles, 0) == marbles.GetGLSurfaceView());
		assertEquals(5, ((ViewGroup) marbles.findViewById(android.R.id.content)).getChildCount());
		// The hide-navigation flag must be set on the GL view.
		assertNotEquals(0, marbles.GetGLSurfaceView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		assertNotNull(Marbles.GetIndicator());
		assertNotNull(Marbles.GetMessageBox());
		assertTrue(UnityAds.canShow());
		assertEquals(View.VISIBLE, Layer(marbles, 4).getVisibility());
		List<String> log = GameLog();
		// The message lists the whole log when a launch call is missing.
		assertTrue(log.toString(), log.contains("nativeMarblesCallback(2, US, 0)"));
		assertTrue(log.toString(), log.contains("nativeMarblesCallback(6, null, 0)"));
		assertTrue(log.toString(), log.contains("nativeMarblesCallback(5, null, 0)"));
		assertTrue(log.toString(), log.contains("nativeDeviceIDCallback(null)"));
	}

	@Test
	public void webViewShowsPageAndCloses()
	{
		Marbles marbles = Start();
		NNative.ShowWebView(60, 96, 300, 480);
		Idle();
		ViewGroup webLayout = (ViewGroup) Layer(marbles, 1);
		WebView web = (WebView) webLayout.getChildAt(0);
		// 600x960 design units on Robolectric's 320x470 screen
		assertEquals(32, webLayout.getPaddingLeft());
		// The test expects 60 × 320 / 600 = 32 for the left padding and 96 × 470 / 960 = 47 for
		// the top, from the x and y passed to ShowWebView.
		assertEquals(47, webLayout.getPaddingTop());
		// Likewise 300 × 320 / 600 = 160 wide and 480 × 470 / 960 = 235 high.
		assertEquals(160, web.getLayoutParams().width);
		assertEquals(235, web.getLayoutParams().height);
		View closeBtn = ((ViewGroup) webLayout.getChildAt(1)).getChildAt(0);
		// The close button stays hidden until the page finishes loading.
		assertEquals(View.INVISIBLE, closeBtn.getVisibility());

		NNative.UpdateURL("http://localhost/a");
		Idle();
		assertEquals("http://localhost/a", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Before the page finishes, a redirect stays in the web view (false); after onPageFinished
		// a new link is handed outside (true).
		assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/redirect"));
		client.onPageFinished(web, "http://localhost/a");
		assertEquals(View.VISIBLE, closeBtn.getVisibility());
		assertTrue(GameLog().contains("nativeMarblesCallback(0, http://localhost/a, 0)"));

		assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/b"));
		Intent opened = shadowOf(marbles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://localhost/b", opened.getDataString());

		// The close button reacts to ACTION_UP, and the game is told with a null URL.
		closeBtn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(GameLog().contains("nativeMarblesCallback(1, null, 0)"));

		NNative.RemoveWebView();
		Idle();
		// RemoveWebView empties the web layer but leaves the layer itself in place.
		assertEquals(0, webLayout.getChildCount());
	}

	@Test
	public void blackViewCoversAndGoes()
	{
		Marbles marbles = Start();
		// Called on the activity directly, not through NNative; Idle runs anything it posts before
		// the layer is checked.
		marbles.ShowBlackView();
		Idle();
		assertEquals(1, ((ViewGroup) Layer(marbles, 2)).getChildCount());
		marbles.RemoveBlackView();
		Idle();
		assertEquals(0, ((ViewGroup) Layer(marbles, 2)).getChildCount());
	}

	@Test
	public void clipboardTakesString()
	{
		Marbles marbles = Start();
		NNative.CopyString2ClipBoard("coupon-42");
		Idle();
		ClipboardManager clip = (ClipboardManager) marbles.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("coupon-42", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void toastShowsTextInItsLayout()
	{
		Start();
		NNative.ShowToast("first");
		// Two toasts before one Idle: only the latest is checked, with its text in the c2dmtoast
		// view of the custom layout.
		NNative.ShowToast("second");
		Idle();
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("second", ((TextView) toast.getView().findViewById(R.id.c2dmtoast)).getText().toString());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
	}

	@Test
	public void linksOpenOutside()
	{
		Marbles marbles = Start();
		NNative.openURL("http://localhost/page");
		// Read without an Idle, so openURL and SendEmail are expected to start their activity on
		// the calling thread.
		Intent view = shadowOf(marbles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/page", view.getDataString());

		NNative.SendEmail("help@localhost");
		Intent mail = shadowOf(marbles).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] {"help@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void crossSellOpensAppElseDeeplinkElseUrl()
	{
		Marbles marbles = Start();
		ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
		// Registering a launcher activity for com.other.game makes the package resolve, so the
		// popup launches that app.
		shadowOf(marbles.getPackageManager()).addActivityIfNotPresent(other);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(marbles.getPackageManager()).addIntentFilterForActivity(other, launcher);

		NNative.On6WavesXSellPopup("http://localhost/store", "com.other.game");
		Idle();
		assertEquals("com.other.game", shadowOf(marbles).getNextStartedActivity().getComponent().getPackageName());

		// This value matches no installed package, and the test expects it opened as a deeplink
		// Intent.
		NNative.On6WavesXSellPopup("http://localhost/store", "othergame://open");
		Idle();
		assertEquals("othergame://open", shadowOf(marbles).getNextStartedActivity().getDataString());

		// A deeplink that no app opens throws, and the URL is opened instead.
		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities(true), Robolectric throws ActivityNotFoundException when no
		// activity matches an Intent, as a device does.
		shadowOf(app).checkActivities(true);
		ComponentName browser = new ComponentName("com.browser", "com.browser.View");
		shadowOf(marbles.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(marbles.getPackageManager()).addIntentFilterForActivity(browser, web);
		NNative.On6WavesXSellPopup("http://localhost/store", "nowhere://open");
		Idle();
		assertEquals("http://localhost/store", shadowOf(marbles).getNextStartedActivity().getDataString());
	}

	@Test
	public void musicCheckSeesActiveMusic()
	{
		Marbles marbles = Start();
		assertFalse(NNative.GetOtherAudioPlaying());
		shadowOf((AudioManager) marbles.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		// The flip from false to true shows the check reads AudioManager.isMusicActive on each
		// call.
		assertTrue(NNative.GetOtherAudioPlaying());
	}

	@Test
	public void videoAdTellsTheGameItsTypeWhenClosed()
	{
		Start();
		assertTrue(NNative.GetCanShowUnityAds());
		NNative.ShowUnityAds("rewardedVideo", Marbles.eITEM_REWARD_FREE_CASH);
		Idle();
		assertTrue(GameLog().contains("nativeUnityAdsCallback(201)"));

		// A separate NUnityAds activity is built for the direct ShowAds call and destroyed
		// afterwards.
		ActivityController<NUnityAds> controller = Robolectric.buildActivity(NUnityAds.class).setup();
		NUnityAds ads = controller.get();
		assertTrue(ads.GetCanShowAds());
		ads.ShowAds("video", "coins");
		// ShowAds passes its second value on as the reward item key.
		assertEquals("coins", UnityAds.getCurrentRewardItemKey());
		controller.destroy();
	}

	@Test
	public void bannerHidesAndShowsTopOrBottom()
	{
		Marbles marbles = Start();
		View banner = Layer(marbles, 4);
		assertEquals(50, banner.getHeight());

		NNative.SetVisivleBanner(0, 0);
		Idle();
		// (0, 0) hides the banner.
		assertEquals(View.INVISIBLE, banner.getVisibility());

		NNative.SetVisivleBanner(1, 1);
		Idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// (1, 1) puts it at the bottom: 470 − 50 = 420.
		assertEquals(470 - 50, (int) banner.getY());

		NNative.SetVisivleBanner(1, 0);
		Idle();
		// (1, 0) puts it at the top, y 0.
		assertEquals(0, (int) banner.getY());
	}

	@Test
	public void restartSchedulesRelaunchAndEnds()
	{
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), Marbles.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Marbles marbles = Robolectric.buildActivity(Marbles.class, launch).setup().get();
		Idle();
		long now = System.currentTimeMillis();
		marbles.RestartApp();
		// RestartApp schedules one RTC alarm whose PendingIntent starts Marbles again.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) marbles.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(Marbles.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// At least 3000 ms after the time read before the call.
		assertTrue(alarm.getTriggerAtMs() >= now + 3000);
		assertTrue(marbles.isFinishing());
	}

	@Test
	public void notificationsPostUnderOneId()
	{
		Marbles marbles = Start();
		NotificationManager manager = (NotificationManager) marbles.getSystemService(Context.NOTIFICATION_SERVICE);

		marbles.notificationWithColorFont("Title", "Message");
		// All three kinds post under NOTIFICATION_ID, so each replaces the one before.
		Notification plain = shadowOf(manager).getNotification(Marbles.NOTIFICATION_ID);
		assertEquals("Title", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		marbles.notificationWithBigText("Big", "Long message");
		Notification big = shadowOf(manager).getNotification(Marbles.NOTIFICATION_ID);
		assertEquals("Long message", big.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertEquals("Marbles", big.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());

		marbles.notificationWithBigPicture("Pic", "Caption", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		Notification pic = shadowOf(manager).getNotification(Marbles.NOTIFICATION_ID);
		assertNotNull(pic.extras.get(Notification.EXTRA_PICTURE));
		// One notification is left after three posts.
		assertEquals(1, shadowOf(manager).size());
	}
}
