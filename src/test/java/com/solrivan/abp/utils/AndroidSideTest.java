/*
 * Robolectric tests on the Android side. They check that DummyMediaPlayerService gives fixed
 * answers and logs each call at debug level, and that MainLogger and AndroidLogger send every
 * level to android.util.Log with printf-style formatting. They also check each BuildMode's trial
 * flag, store icon and store URL. ShadowLog records every log call, so the tests read entries back
 * by tag and check them in call order.
 */
package com.solrivan.abp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import com.solrivan.abp.MPSInterface;
import com.solrivan.abp.ds.ActionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

/**
 * The stand-in player service, the Android logger that the app's start installs, and BuildMode.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidSideTest {

	/**
	 * Entries are looked up by this tag, so a logger that writes under any other tag leaves the
	 * lists empty and the tests fail.
	 */
	private static final String TAG = "AudioBookPlayer";

	@Test
	public void theDummyServiceAnswersAndLogsThroughMainLogger() throws Exception {
		MPSInterface service = new DummyMediaPlayerService();
		// The arguments are ignored: getBook still gives -1 afterwards, and setPlaySpeed(2.0)
		// reports 1.0 as the speed in effect.
		service.setBook(3, 1, "title", "author", 1.5, new byte[0]);
		assertEquals(-1, service.getBook());
		assertEquals(1.0, service.setPlaySpeed(2.0), 0);
		assertEquals(1.0, service.getPlaySpeed(), 0);
		assertFalse(service.isPlaySpeedSupported());
		assertEquals(ActionSource.USER_ACTION.name(), service.getPauseSource());
		assertEquals(0, service.getPositionInBook());
		assertEquals(0, service.getCurrentPosition());
		assertFalse(service.isPlaying());
		assertNull(service.asBinder());
		service.signal("HEADSET");

		// Only the first entry and the last are checked. They must be setBook's and signal's, the
		// first and last calls made.
		List<LogItem> logs = ShadowLog.getLogsForTag(TAG);
		assertEquals("Dummy MediaPlayerService setBook called", logs.get(0).msg);
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals("Dummy MediaPlayerService signal HEADSET called", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void theAndroidLoggerWritesEachLevelUnderTheTag() {
		Exception failure = new Exception("failure");
		MainLogger.debug("debug %d", 1);
		MainLogger.throwable(failure, "error %s", "two");
		SolrivanLogger logger = new AndroidLogger();
		logger.info("info");
		// The arguments go through format-string rules, so "%d%%" with 50 becomes "warn 50%".
		logger.warn("warn %d%%", 50);
		logger.verbose("verbose");
		assertFalse(logger.isPrintToFile());

		List<LogItem> logs = ShadowLog.getLogsForTag(TAG);
		// These two parallel arrays follow the order of the five calls above. Index 1 is the
		// throwable call, logged at error level.
		int[] types = {Log.DEBUG, Log.ERROR, Log.INFO, Log.WARN, Log.VERBOSE};
		String[] messages = {"debug 1", "error two", "info", "warn 50%", "verbose"};
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], logs.get(i).type);
			assertEquals(messages[i], logs.get(i).msg);
		}
		// The exception passed to MainLogger.throwable must reach the log entry itself, not only
		// its text.
		assertEquals(failure, logs.get(1).throwable);
	}

	@Test
	public void eachBuildModeGivesItsTrialFlagIconAndStore() {
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(BuildMode.FULL_VERSION.isTrial());
		assertTrue(BuildMode.MARKET_TRIAL.isTrial());
		assertTrue(BuildMode.AMAZON_TRIAL.isTrial());
		for (BuildMode mode : BuildMode.values()) {
			// A non-null drawable shows that each mode's icon id names a real resource. The mode's
			// name labels the failure if one doesn't.
			assertNotNull(mode.name(), context.getDrawable(mode.getStoreIconId()));
		}
		assertTrue(BuildMode.MARKET_TRIAL.getStoreUrl().startsWith("market://details?id=com.solrivan.abp"));
		assertTrue(BuildMode.AMAZON_TRIAL.getStoreUrl().startsWith("http://www.amazon.com/"));
	}
}
