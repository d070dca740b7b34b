// Stand-in for Google's sign-in and achievements service, which is not served here. The player it
// signs in is the device's Google account (AccountManager, type com.google); it keeps each player's
// unlocked achievements and increment counts, and gives the Intent of the achievements screen.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesService
{
	public static final String ACCOUNT_TYPE = "com.google";
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String EXTRA_PLAYER_ID = "playerId";

	private static final Set<String> s_Granted = new HashSet<String>();
	private static final Map<String, Set<String>> s_Unlocked = new HashMap<String, Set<String>>();
	private static final Map<String, Map<String, Integer>> s_Counts = new HashMap<String, Map<String, Integer>>();

	public static boolean isAvailable(Context context)
	{
		return context.getSystemService(Context.ACCOUNT_SERVICE) != null;
	}

	/**
	 * Signs in the device's first Google account and grants it the service. Gives its player id, or
	 * null when the device has no Google account.
	 */
	public static String signIn(Context context)
	{
		Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
		if (accounts.length == 0)
			return null;
		s_Granted.add(accounts[0].name);
		return accounts[0].name;
	}

	public static void revoke(String strPlayerID)
	{
		s_Granted.remove(strPlayerID);
	}

	public static boolean unlock(String strPlayerID, String strAchievementID)
	{
		if (!s_Granted.contains(strPlayerID))
			return false;
		if (!s_Unlocked.containsKey(strPlayerID))
			s_Unlocked.put(strPlayerID, new HashSet<String>());
		s_Unlocked.get(strPlayerID).add(strAchievementID);
		return true;
	}

	/**
	 * Gives the achievement's new count, or -1 when the player holds no grant.
	 */
	public static int increment(String strPlayerID, String strAchievementID, int nCount)
	{
		if (!s_Granted.contains(strPlayerID))
			return -1;
		if (!s_Counts.containsKey(strPlayerID))
			s_Counts.put(strPlayerID, new HashMap<String, Integer>());
		Map<String, Integer> counts = s_Counts.get(strPlayerID);
		Integer nOld = counts.get(strAchievementID);
		int nNew = (nOld == null ? 0 : nOld) + nCount;
		counts.put(strAchievementID, nNew);
		return nNew;
	}

	public static Intent getAchievementsIntent(String strPlayerID)
	{
		return new Intent(ACTION_SHOW_ACHIEVEMENTS).putExtra(EXTRA_PLAYER_ID, strPlayerID);
	}
}
