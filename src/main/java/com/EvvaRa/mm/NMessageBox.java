package com.EvvaRa.mm;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The message box that the game asks for. The pressed button's flag and the box type go back
 * through NNative.nativeMessageBoxCallback.
 */
public class NMessageBox
{
	public static final int e_Btn_OK = 0x01;
	public static final int e_Btn_Cancel = 0x02;

	/**
	 * texts holds the title, the message, the OK title and the Cancel title, in that order.
	 */
	public void Show(final int eMessageBox, int BtnFlag, String[] texts)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(Marbles.GetMarbles());
		builder.setTitle(texts[0]);
		builder.setMessage(texts[1]);
		if ((BtnFlag & e_Btn_OK) != 0)
			builder.setPositiveButton(texts[2], Answer(e_Btn_OK, eMessageBox));
		if ((BtnFlag & e_Btn_Cancel) != 0)
			builder.setNegativeButton(texts[3], Answer(e_Btn_Cancel, eMessageBox));
		builder.show();
	}

	private DialogInterface.OnClickListener Answer(final int nButtonFlag, final int eMessageBox)
	{
		return new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				NNative.nativeMessageBoxCallback(nButtonFlag, eMessageBox);
			}
		};
	}
}
