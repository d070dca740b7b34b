package com.EvvaRa.mm;

import android.app.ProgressDialog;

/**
 * The busy spinner over the game. Only one is shown at a time.
 */
public class NIndicator
{
	private ProgressDialog m_Dialog = null;

	public void Start()
	{
		if (m_Dialog != null)
			return;
		m_Dialog = ProgressDialog.show(Marbles.GetMarbles(), null, null, true);
	}

	public void Stop()
	{
		if (m_Dialog == null)
			return;
		m_Dialog.dismiss();
		m_Dialog = null;
	}
}
