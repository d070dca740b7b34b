/*
 * Checks the message box, the busy spinner and the call-state listener, each reached through
 * NNative or a system service and observed through GameLog or Robolectric's dialog shadows.
 */
package com.EvvaRa.mm;

import static com.EvvaRa.mm.MarblesTest.GameLog;
import static com.EvvaRa.mm.MarblesTest.Idle;
import static com.EvvaRa.mm.MarblesTest.Start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NHelpersTest
{
	@Test
	public void messageBoxAnswersPressedButtonAndType()
	{
		Start();
		// Box type 7 with both flags, 0x01 | 0x02 = 3; the texts are title, message, OK title,
		// Cancel title.
		NNative.CreateMessageBox(7, NMessageBox.e_Btn_OK | NMessageBox.e_Btn_Cancel, "Quit", "Leave the game?", "Yes", "No");
		Idle();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(box.isShowing());
		assertEquals("Leave the game?", ((TextView) box.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Yes", box.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		box.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle();
		// The Cancel press answers flag 2, e_Btn_Cancel, with the box type 7.
		assertTrue(GameLog().contains("nativeMessageBoxCallback(2, 7)"));
	}

	@Test
	public void messageBoxWithOkAloneHasNoCancel()
	{
		Start();
		NNative.CreateMessageBox(3, NMessageBox.e_Btn_OK, "Note", "Saved", "OK", "Cancel");
		Idle();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		// Only the OK flag is set, so no negative button is added and the Cancel text goes unused.
		assertEquals(View.GONE, box.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		// OK answers flag 1 with type 3.
		assertTrue(GameLog().contains("nativeMessageBoxCallback(1, 3)"));
	}

	@Test
	public void indicatorShowsOneSpinnerUntilStopped()
	{
		Start();
		// Stop with no spinner does nothing, and the second Start is ignored because one is
		// already shown.
		NNative.StopIndicator();
		NNative.StartIndicator();
		NNative.StartIndicator();
		Idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		NNative.StopIndicator();
		Idle();
		assertFalse(spinner.isShowing());
	}

	@Test
	public void ringingCallTellsTheGame()
	{
		Marbles marbles = Start();
		TelephonyManager tm = (TelephonyManager) marbles.getSystemService(Context.TELEPHONY_SERVICE);
		// The change reaches the listener Marbles registered; CALL_STATE_RINGING is 1 and the
		// number is passed on as given.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		Idle();
		assertTrue(GameLog().toString(), GameLog().contains("nativeMarblesCallback(6, 5550100, 1)"));
	}
}
