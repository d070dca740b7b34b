// Stand-in for the store's billing service, which is not served here. It says whether billing is
// available (the store needs a Google account on the device) and gives the purchase screen's
// Intent for a product. The screen answers unpaid (canceled, no purchase) unless a test's own call
// to setPays(true) makes it pay; a paid answer carries the purchase data (product id, order id) and
// its SHA1withRSA signature, made with this stand-in's own key pair.
package com.android.vending.billing;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService
{
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String EXTRA_PRODUCT_ID = "productId";
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	private static boolean s_bPays = false;
	private static KeyPair s_KeyPair = null;
	private static int s_nOrder = 0;

	public static boolean isBillingSupported(Context context)
	{
		return AccountManager.get(context).getAccountsByType("com.google").length > 0;
	}

	public static Intent getBuyIntent(String strProductID)
	{
		return new Intent(ACTION_PURCHASE).putExtra(EXTRA_PRODUCT_ID, strProductID);
	}

	/**
	 * The purchase screen's result code.
	 */
	public static int getResultCode()
	{
		return s_bPays ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
	}

	/**
	 * The purchase screen's answer to the Intent from getBuyIntent.
	 */
	public static Intent getResultData(Intent buyIntent) throws GeneralSecurityException, JSONException
	{
		Intent data = new Intent();
		if (!s_bPays)
			return data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);

		JSONObject purchase = new JSONObject();
		purchase.put("productId", buyIntent.getStringExtra(EXTRA_PRODUCT_ID));
		purchase.put("orderId", "order." + (++s_nOrder));
		String strData = purchase.toString();

		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(KeyPair().getPrivate());
		signature.update(strData.getBytes(StandardCharsets.UTF_8));
		return data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK)
				.putExtra(INAPP_PURCHASE_DATA, strData)
				.putExtra(INAPP_DATA_SIGNATURE, Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
	}

	/**
	 * Only a test's own call sets this.
	 */
	public static void setPays(boolean bPays)
	{
		s_bPays = bPays;
	}

	/**
	 * The public half of the stand-in's key, X.509 in base64. Only a test's own call fetches it.
	 */
	public static String getPublicKey() throws GeneralSecurityException
	{
		return Base64.encodeToString(KeyPair().getPublic().getEncoded(), Base64.NO_WRAP);
	}

	private static KeyPair KeyPair() throws GeneralSecurityException
	{
		if (s_KeyPair == null)
		{
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			s_KeyPair = generator.generateKeyPair();
		}
		return s_KeyPair;
	}
}
