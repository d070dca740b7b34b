/*
 * Parses the store's public key and checks billing once in Initialize, opens the purchase screen
 * in Purchase, and in ActivityResult accepts only purchase data whose signature checks out against
 * that key. Purchase sends the answer itself when it cannot open the screen; otherwise
 * ActivityResult sends it. A failed answer names the product last asked for, and a bought one
 * names the product read from the signed data.
 */
package com.InApp;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.EvvaRa.mm.Marbles;
import com.EvvaRa.mm.NNative;
import com.android.vending.billing.BillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

/**
 * In-app purchase through the store's billing service. The game is told the result through
 * NNative.nativeMarblesCallback(Marbles.NMarbles_Event_InApp, product id, 1 when bought else 0).
 */
public class NGoogleInApp
{
	/**
	 * Null before Initialize or when the key failed to parse; either way Purchase fails at once.
	 */
	private PublicKey m_PublicKey = null;
	private boolean m_bBillingSupported = false;
	/**
	 * Kept for ActivityResult, whose failed answer has no signed product id to name.
	 */
	private String m_strProductID = null;

	/**
	 * strPublicKey is the store's public key for this app, X.509 in base64.
	 */
	public void Initialize(String strPublicKey)
	{
		try
		{
			byte[] key = Base64.decode(strPublicKey, Base64.DEFAULT);
			m_PublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
		}
		catch (Exception e)
		{
			// A bad key is logged and left null, and the billing check below still runs.
			Log.e("zealous", "InApp public key : " + e);
			m_PublicKey = null;
		}
		m_bBillingSupported = BillingService.isBillingSupported(Marbles.GetMarbles());
	}

	public void Purchase(String strProductID)
	{
		m_strProductID = strProductID;
		// No screen is opened; the game hears 0 for this product right away.
		if (m_PublicKey == null || !m_bBillingSupported)
		{
			NNative.nativeMarblesCallback(Marbles.NMarbles_Event_InApp, strProductID, 0);
			return;
		}
		Marbles.GetMarbles().startActivityForResult(BillingService.getBuyIntent(strProductID), Marbles.eNMarbles_Result_Code_InApp_Google);
	}

	/**
	 * requestCode is not checked here; the answer depends only on the result code and data.
	 */
	public void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		String strBought = Verify(resultCode, data);
		if (strBought != null)
			NNative.nativeMarblesCallback(Marbles.NMarbles_Event_InApp, strBought, 1);
		else
			NNative.nativeMarblesCallback(Marbles.NMarbles_Event_InApp, m_strProductID, 0);
	}

	/**
	 * Gives the product id of a purchase whose data is signed with the key from Initialize, or null.
	 */
	private String Verify(int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK || data == null || m_PublicKey == null)
			return null;
		// A missing response code reads as -1, which never equals BILLING_RESPONSE_RESULT_OK.
		if (data.getIntExtra(BillingService.RESPONSE_CODE, -1) != BillingService.BILLING_RESPONSE_RESULT_OK)
			return null;
		String strData = data.getStringExtra(BillingService.INAPP_PURCHASE_DATA);
		String strSignature = data.getStringExtra(BillingService.INAPP_DATA_SIGNATURE);
		if (strData == null || strSignature == null)
			return null;
		try
		{
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(m_PublicKey);
			// The signature covers the UTF-8 bytes of the data string exactly as received, so it
			// is checked before the JSON is parsed.
			signature.update(strData.getBytes(StandardCharsets.UTF_8));
			if (!signature.verify(Base64.decode(strSignature, Base64.DEFAULT)))
				return null;
			// getString throws when productId is absent, and the catch below turns that into null.
			return new JSONObject(strData).getString("productId");
		}
		catch (Exception e)
		{
			Log.e("zealous", "InApp verify : " + e);
			return null;
		}
	}
}
