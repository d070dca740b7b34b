package com.EvvaRa.mm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarblesTest
{
	static List<String> GameLog()
	{
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
			lines.add(item.msg);
		return lines;
	}

	@Test
	public void startTellsTheGame()
	{
		Marbles marbles = Robolectric.buildActivity(Marbles.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(GameLog());
	}
}
