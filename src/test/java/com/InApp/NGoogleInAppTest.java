/*
 * Runs purchases end to end: InitInApp and InAppPurchase through NNative, the purchase screen
 * caught by Robolectric, and BillingService's answer handed back to Marbles. The last callback
 * field gives the outcome, 1 for bought and 0 otherwise, and it is 1 only when setPays is on and
 * InitInApp was given the key that signed the data.
 */
package com.InApp;

import static com.EvvaRa.mm.MarblesTest.GameLog;
import static com.EvvaRa.mm.MarblesTest.Idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Base64;

import com.EvvaRa.mm.Marbles;
import com.EvvaRa.mm.MarblesTest;
import com.EvvaRa.mm.NNative;
import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
public class NGoogleInAppTest
{
	private Marbles m_Marbles;

	@Before
	public void StartWithAccount()
	{
		// isBillingSupported needs a com.google account, so without one every purchase fails
		// before the screen opens.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@localhost", "com.google"));
		m_Marbles = MarblesTest.Start();
	}

	@After
	public void Unpaid()
	{
		// setPays is static, so each test ends unpaid for the next.
		BillingService.setPays(false);
	}

	/** Buys the product and hands the purchase screen's answer back as Android would. */
	private void Buy(String strProductID) throws Exception
	{
		NNative.InAppPurchase(strProductID);
		Idle();
		ShadowActivity.IntentForResult screen = shadowOf(m_Marbles).getNextStartedActivityForResult();
		assertEquals(Marbles.eNMarbles_Result_Code_InApp_Google, screen.requestCode);
		// The answer is built from the Intent the code asked for, so paid data names the same
		// product.
		shadowOf(m_Marbles).receiveResult(screen.intent, BillingService.getResultCode(), BillingService.getResultData(screen.intent));
	}

	@Test
	public void unpaidAnswerTellsTheGameNotBought() throws Exception
	{
		NNative.InitInApp(BillingService.getPublicKey());
		Buy("gems_100");
		// RESULT_CANCELED fails verification, and the failure names the requested product.
		assertTrue(GameLog().contains("nativeMarblesCallback(3, gems_100, 0)"));
	}

	@Test
	public void paidAnswerSignedWithTheKeyTellsTheGameBought() throws Exception
	{
		NNative.InitInApp(BillingService.getPublicKey());
		BillingService.setPays(true);
		Buy("gems_100");
		assertTrue(GameLog().contains("nativeMarblesCallback(3, gems_100, 1)"));
	}

	@Test
	public void paidAnswerCheckedAgainstAnotherKeyTellsTheGameNotBought() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		// A fresh key that did not sign the data, so the signature check fails even though the
		// screen paid.
		NNative.InitInApp(Base64.encodeToString(generator.generateKeyPair().getPublic().getEncoded(), Base64.NO_WRAP));
		BillingService.setPays(true);
		Buy("gems_100");
		assertTrue(GameLog().contains("nativeMarblesCallback(3, gems_100, 0)"));
	}

	@Test
	public void purchaseBeforeInitFails()
	{
		NNative.InAppPurchase("gems_100");
		Idle();
		// Without InitInApp in this test the key is null, so no screen is opened and 0 is sent at
		// once.
		assertNull(shadowOf(m_Marbles).getNextStartedActivityForResult());
		assertTrue(GameLog().contains("nativeMarblesCallback(3, gems_100, 0)"));
	}
}
