/*
 * Keeps the signed-in player's id and a started/stopped flag, and turns each sign-in or
 * achievement request from the game into a GamesService call with one answer through
 * nativeGooglePlusCallback. The activity's lifecycle drives the state: onStart and onStop toggle
 * the flag, and onSaveInstanceState with onCreate carry the id across a recreate. Requests that
 * need a player check GetHasToken first. ShowAchievement answers later, from onActivityResult; the
 * other requests answer straight away.
 */
package com.EvvaRa.mm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.GamesService;

/**
 * Google sign-in and achievements. Each answer goes back to the game through
 * NNative.nativeGooglePlusCallback(event, error, player id).
 */
public class NGooglePlus
{
	/**
	 * Error field of each callback; 0 goes with success and the player id, the others with a null
	 * id.
	 */
	public static final int eGP_Error_None = 0;
	public static final int eGP_Error_SignIn = 1;
	public static final int eGP_Error_NotSignedIn = 2;

	/**
	 * Request code of the achievements screen; onActivityResult answers only for this code.
	 */
	public static final int eGP_Result_Code_Achievement = 5001;

	private static final String KEY_PLAYER_ID = "NGooglePlus_PlayerID";

	/**
	 * Null means not signed in; Login sets it, and Logout or Unregister clears it.
	 */
	private String m_strPlayerID = null;
	/**
	 * True only between onStart and onStop, so a stopped activity has no usable token even while
	 * an id is held.
	 */
	private boolean m_bConnected = false;

	public void onCreate(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
			m_strPlayerID = savedInstanceState.getString(KEY_PLAYER_ID);
	}

	public void onStart()
	{
		m_bConnected = true;
	}

	public void onStop()
	{
		m_bConnected = false;
	}

	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString(KEY_PLAYER_ID, m_strPlayerID);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resultCode and data are not read, so any return from the achievements screen is answered
		// as success with the current id.
		if (requestCode == eGP_Result_Code_Achievement)
			NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_ShowAchievement, eGP_Error_None, m_strPlayerID);
	}

	public boolean Initialize()
	{
		return GamesService.isAvailable(Marbles.GetMarbles());
	}

	public boolean GetHasToken()
	{
		// Both are needed: an id restored in onCreate counts only after onStart.
		return m_bConnected && m_strPlayerID != null;
	}

	public void Login()
	{
		// A null id is taken as a failed sign-in and answered with eGP_Error_SignIn.
		m_strPlayerID = GamesService.signIn(Marbles.GetMarbles());
		Log.i("zealous", "GooglePlus Login : " + m_strPlayerID);
		Answer(NNative.e_GooglePlus_Account_LogIn, m_strPlayerID != null, eGP_Error_SignIn);
	}

	public void GetUserInfo()
	{
		Answer(NNative.e_GooglePlus_Account_GetUserInfo, GetHasToken(), eGP_Error_NotSignedIn);
	}

	public void Logout()
	{
		// Answers success even when no one was signed in, and the connected flag is left as it is.
		m_strPlayerID = null;
		NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_LogOut, eGP_Error_None, null);
	}

	public void Unregister()
	{
		// Revoked before the id is cleared, since revoke is given the id.
		GamesService.revoke(m_strPlayerID);
		m_strPlayerID = null;
		NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_Unregister, eGP_Error_None, null);
	}

	public void UnlockAchievement(String strID)
	{
		// The && skips unlock when there is no token; a false from unlock is answered with the
		// same eGP_Error_NotSignedIn.
		boolean bDone = GetHasToken() && GamesService.unlock(m_strPlayerID, strID);
		Answer(NNative.e_GooglePlus_UnlockAchievement, bDone, eGP_Error_NotSignedIn);
	}

	public void IncrementAchievement(String strID, int nCount)
	{
		// A negative return from increment counts as failure, as does having no token.
		boolean bDone = GetHasToken() && GamesService.increment(m_strPlayerID, strID, nCount) >= 0;
		Answer(NNative.e_GooglePlus_IncrementAchievement, bDone, eGP_Error_NotSignedIn);
	}

	public void ShowAchievement()
	{
		if (!GetHasToken())
		{
			Answer(NNative.e_GooglePlus_ShowAchievement, false, eGP_Error_NotSignedIn);
			return;
		}
		// No answer is sent here; it comes from onActivityResult once the screen returns with
		// request code 5001.
		Marbles.GetMarbles().startActivityForResult(GamesService.getAchievementsIntent(m_strPlayerID), eGP_Result_Code_Achievement);
	}

	/**
	 * Tells the game the signed-in player when the request was done, else the error and no id.
	 */
	private void Answer(int eEvent, boolean bDone, int eError)
	{
		if (bDone)
			NNative.nativeGooglePlusCallback(eEvent, eGP_Error_None, m_strPlayerID);
		else
			NNative.nativeGooglePlusCallback(eEvent, eError, null);
	}
}
