package com.EvvaRa.mm;

import android.telephony.PhoneStateListener;
import android.util.Log;

/**
 * Registered by Marbles with LISTEN_CALL_STATE. Each call-state change is told to the game.
 */
public class CallCheck extends PhoneStateListener
{
	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		Log.i("zealous", "CallCheck state : " + state);
		NNative.nativeMarblesCallback(Marbles.NMarbles_Event_CallState, incomingNumber, state);
	}
}
