/*
 * Plain JUnit checks of Configuration's text conversions: step sizes to text and back,
 * descriptions to enum values, and extension lists to comma text and back.
 */
package com.solrivan.abp.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrivan.abp.conf.Configuration.HeadsetAction;
import com.solrivan.abp.conf.Configuration.StartupMode;

import org.junit.Test;

import java.util.Arrays;

/**
 * The conversions that Save rests on.
 */
public class ConfigurationTest {

	@Test
	public void aStepSizeTextConvertsBackToTheSameSize() {
		assertEquals("-0:10", Configuration.stepSizeToText(false, 10000, false));
		// 725000 ms is 12 min 5 s; the first flag picks the sign.
		assertEquals("+12:05", Configuration.stepSizeToText(true, 725000, false));
		assertEquals(" назад на 45 сек", Configuration.stepSizeToText(false, 45000, true));
		// Either sign parses back to the same unsigned size, for sizes from 0 up to 599000, which
		// is 9:59.
		for (long size : new long[] {0, 10000, 59000, 60000, 599000, 725000}) {
			assertEquals(size, Configuration.textToStepSize(Configuration.stepSizeToText(false, size, false)));
			assertEquals(size, Configuration.textToStepSize(Configuration.stepSizeToText(true, size, false)));
		}
	}

	@Test
	public void getByDescriptionFindsEachValueAndNullForAnUnknownText() {
		for (HeadsetAction action : HeadsetAction.values()) {
			assertEquals(action, HeadsetAction.getByDescription(action.getDescription()));
		}
		// An unknown or null description gives null, not an exception.
		assertNull(StartupMode.getByDescription("Off"));
		assertNull(StartupMode.getByDescription(null));
		assertEquals(Arrays.asList(Configuration.AudioFocusLossAction.PAUSE.getDescription(), "Тише", "Не реагировать"),
				Configuration.AudioFocusLossAction.getPromptValues());
	}

	@Test
	public void aStringListAndItsTextAreEachOthersInverse() {
		// Entries are trimmed, and empty ones, the trailing comma's included, are dropped.
		assertEquals(Arrays.asList("mp3", "ogg", "m4b"), ConfigurationDal.readStringList(" mp3,ogg , ,m4b,"));
		assertEquals("mp3,ogg", ConfigurationDal.collectionToString(Arrays.asList("mp3", "ogg")));
		// The default extension list survives the round trip unchanged.
		assertEquals(new Configuration().getBookFileExtensions(),
				ConfigurationDal.readStringList(ConfigurationDal.collectionToString(new Configuration().getBookFileExtensions())));
		// Empty text gives an empty list.
		assertEquals(Arrays.asList(), ConfigurationDal.readStringList(""));
	}
}
