/*
 * Ties each StepType to the view ids of its row on the settings screen, meaning its show, lock and
 * size views, plus a string resource for content descriptions. ALL_STEPS holds one entry per
 * StepType, and the private constructor keeps that set fixed, so settings code can loop over it to
 * read and write each step's StepData.
 */
package com.solrivan.abp.conf;

import com.solrivan.abp.R;
import com.solrivan.abp.conf.Configuration.StepType;

/**
 * The views of one step row on the settings screen, and the step they edit.
 */
public class StepGuiData {

	/**
	 * Listed in StepType's declaration order; a StepType without an entry here gets no settings
	 * row.
	 */
	public static final StepGuiData[] ALL_STEPS = {
			new StepGuiData(StepType.SHORT_BACK, R.id.settings_ssb_show, R.id.settings_ssb_lock, R.id.settings_ssb_size, R.string.short_step_back),
			new StepGuiData(StepType.SHORT_FORWARD, R.id.settings_ssf_show, R.id.settings_ssf_lock, R.id.settings_ssf_size, R.string.short_step_forward),
			new StepGuiData(StepType.LONG_BACK, R.id.settings_lsb_show, R.id.settings_lsb_lock, R.id.settings_lsb_size, R.string.long_step_back),
			new StepGuiData(StepType.LONG_FORWARD, R.id.settings_lsf_show, R.id.settings_lsf_lock, R.id.settings_lsf_size, R.string.long_step_forward)
	};

	private final StepType type;
	private final int settingsShowId;
	private final int settingsLockId;
	private final int settingsSizeId;
	private final int contentDescriptionPrefix;

	private StepGuiData(StepType type, int settingsShowId, int settingsLockId, int settingsSizeId, int contentDescriptionPrefix) {
		this.type = type;
		this.settingsShowId = settingsShowId;
		this.settingsLockId = settingsLockId;
		this.settingsSizeId = settingsSizeId;
		this.contentDescriptionPrefix = contentDescriptionPrefix;
	}

	public StepType getType() {
		return type;
	}

	public int getSettingsShowId() {
		return settingsShowId;
	}

	public int getSettingsLockId() {
		return settingsLockId;
	}

	public int getSettingsSizeId() {
		return settingsSizeId;
	}

	/**
	 * A string resource id.
	 */
	public int getContentDescriptionPrefix() {
		return contentDescriptionPrefix;
	}
}
