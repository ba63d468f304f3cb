/*
 * Checks the Logger's output through ShadowLog under the tag debug. An info line carries the
 * thread's name and id and the caller's file and line, and with debug off only e gets through.
 * tearDown turns debug back on because setDebug is set on the class and would carry over to later
 * tests.
 */
package com.garsavel.schultegrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@After
	public void tearDown() {
		Logger.setDebug(true);
	}

	@Test
	public void aMessageCarriesItsCallersFileAndLine() {
		Thread thread = Thread.currentThread();
		// The expected line is this statement's line plus one, which is where the i call sits.
		int line = new Throwable().getStackTrace()[0].getLineNumber() + 1;
		Logger.getLogger().i("hello");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("debug");
		assertEquals(1, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals("[" + thread.getName() + "(" + thread.getId() + "): LoggerTest.java:" + line + "] - hello",
				logs.get(0).msg);
	}

	@Test
	public void withDebugOffOnlyEStillLogs() {
		Logger.setDebug(false);
		Logger.getLogger().i("quiet");
		Logger.getLogger().error(new Exception("quiet"));
		Logger.getLogger().e("loud");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("debug");
		assertEquals(1, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		assertTrue(logs.get(0).msg, logs.get(0).msg.endsWith(" - loud"));
	}
}
