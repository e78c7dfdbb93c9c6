/*
 * Checks that at AppLog's level, debug and info write nothing, while warnings and errors reach the
 * Android log with a two-digit hour:minute:second prefix. The output is read back through
 * Robolectric's ShadowLog, and the crash-reporting tag must stay empty.
 */
package com.garvafen.screenlock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

/** Logging at AppLog's level NONE. */
@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

	@Test
	public void onlyWarningsAndErrorsAreWrittenWithATimestamp() {
		// Clears entries from earlier code in the same run, so the count below is exact.
		ShadowLog.clear();
		AppLog.debug("T", "debug");
		AppLog.info("T", "info");
		AppLog.warn("T", "careful");
		AppLog.reportError("T", "broken");
		List<LogItem> logs = ShadowLog.getLogsForTag("T");
		// Two entries, the warning then the error, in call order.
		assertEquals(2, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		// The message is passed as the assertion text, so a failure prints the actual line.
		assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\d\\d:\\d\\d:\\d\\d careful"));
		assertEquals(Log.ERROR, logs.get(1).type);
		assertTrue(logs.get(1).msg, logs.get(1).msg.matches("\\d\\d:\\d\\d:\\d\\d broken"));
		// Past its cut-off date nothing goes to crash reporting.
		assertEquals(0, ShadowLog.getLogsForTag("FirebaseCrash").size());
	}
}
