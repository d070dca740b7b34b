/*
 * Drives NGooglePlus through NNative's GP_ calls inside a running Marbles and checks GetHasToken
 * and the callback lines in GameLog. One test walks a signed-in player through info, achievements,
 * the achievements screen, stop and start, recreate, logout and unregister; the other signs in
 * with no account on the device.
 */
package com.EvvaRa.mm;

import static com.EvvaRa.mm.MarblesTest.GameLog;
import static com.EvvaRa.mm.MarblesTest.Idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NGooglePlusTest
{
	@Test
	public void signedInPlayerGetsInfoAndAchievements()
	{
		// The account must exist before the activity starts; the test expects its name back as the
		// player id.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@localhost", "com.google"));
		ActivityController<Marbles> controller = Robolectric.buildActivity(Marbles.class).setup();
		Idle();
		// The games service reports available, but no one is signed in yet.
		assertTrue(NNative.GP_Initialize());
		assertFalse(NNative.GP_GetHasToken());

		NNative.GP_Login();
		NNative.GP_GetUserInfo();
		NNative.GP_UnlockAchievement("first_win");
		NNative.GP_IncrementAchievement("hundred_marbles", 3);
		// One Idle runs all four requests in the order posted, so the later three see the id Login
		// stored.
		Idle();
		assertTrue(NNative.GP_GetHasToken());
		assertTrue(GameLog().contains("nativeGooglePlusCallback(17, 0, player@localhost)"));
		assertTrue(GameLog().contains("nativeGooglePlusCallback(20, 0, player@localhost)"));
		assertTrue(GameLog().contains("nativeGooglePlusCallback(21, 0, player@localhost)"));
		assertTrue(GameLog().contains("nativeGooglePlusCallback(22, 0, player@localhost)"));

		NNative.GP_ShowAchievement();
		Idle();
		ShadowActivity.IntentForResult screen = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(NGooglePlus.eGP_Result_Code_Achievement, screen.requestCode);
		// Delivers the screen's result to the activity; NGooglePlus answers with no error whatever
		// the result code.
		shadowOf(controller.get()).receiveResult(screen.intent, Activity.RESULT_OK, null);
		assertTrue(GameLog().contains("nativeGooglePlusCallback(23, 0, player@localhost)"));

		// Stopped, the sign-in is not usable; started again, and recreated from its saved state, it is.
		controller.pause().stop();
		// onStop clears the connected flag while the id stays, so GetHasToken turns false until
		// onStart.
		assertFalse(NNative.GP_GetHasToken());
		controller.start().resume();
		assertTrue(NNative.GP_GetHasToken());
		// The id goes through onSaveInstanceState and is read back in onCreate.
		controller.recreate();
		assertTrue(NNative.GP_GetHasToken());

		NNative.GP_Logout();
		NNative.GP_UnlockAchievement("second_win");
		Idle();
		assertFalse(NNative.GP_GetHasToken());
		assertTrue(GameLog().contains("nativeGooglePlusCallback(18, 0, null)"));
		// Error 2 is eGP_Error_NotSignedIn: after Logout the id is null, so unlock is not
		// attempted.
		assertTrue(GameLog().contains("nativeGooglePlusCallback(21, 2, null)"));

		NNative.GP_Login();
		// Login again so Unregister has an id to revoke.
		NNative.GP_Unregister();
		Idle();
		assertFalse(NNative.GP_GetHasToken());
		assertTrue(GameLog().contains("nativeGooglePlusCallback(19, 0, null)"));
	}

	@Test
	public void loginWithNoAccountFails()
	{
		MarblesTest.Start();
		NNative.GP_Login();
		Idle();
		assertFalse(NNative.GP_GetHasToken());
		// Error 1 is eGP_Error_SignIn: with no account, sign-in yields no id.
		assertTrue(GameLog().contains("nativeGooglePlusCallback(17, 1, null)"));
	}
}
