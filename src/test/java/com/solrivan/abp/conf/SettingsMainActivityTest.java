/*
 * Robolectric tests of the settings screen. start builds a configuration that differs from the
 * defaults, installs it as the live one, and only then builds the activity, so each test can tell
 * shown values from defaults. The helpers click widgets and idle the main looper so that dialogs
 * and posted work finish, and choose drives the latest wheel dialog. The tests cover what the
 * screen shows, Save copying widgets into the same object, Cancel and Reset, dialog choices, the
 * spinner flag, the step dialog, the accessibility and merge toggles, the sort rows and the shared
 * focus listener.
 */
package com.solrivan.abp.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solrivan.abp.R;
import com.solrivan.abp.conf.Configuration.AccessibilityMode;
import com.solrivan.abp.conf.Configuration.HeadsetAction;
import com.solrivan.abp.conf.Configuration.StartupMode;
import com.solrivan.abp.conf.Configuration.StepType;
import com.solrivan.abp.library.SortUtilities.SortField;
import com.solrivan.abp.library.SortUtilities.SortItem;
import com.solrivan.abp.utils.GeneralFocusListener;
import com.solrivan.abp.utils.Repository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainActivityTest {

	/**
	 * The object installed as live in start; Save must write into it.
	 */
	private Configuration configuration;
	private SettingsMainActivity activity;

	@Before
	public void start() {
		configuration = new Configuration();
		// The defaults differ in each of these, as the reset test shows: LIBRARY, volume 5 and
		// merge any on.
		configuration.setStartupMode(StartupMode.LAST_BOOK);
		configuration.setVoiceVolume(7);
		configuration.setMergeAny(false);
		configuration.setLibraryMainFolder(new File("/books"));
		// Three items, one per sort row, with directions mixed.
		configuration.setLibrarySortItems(Arrays.asList(new SortItem(SortField.AUTHOR, true), new SortItem(SortField.TITLE, false), new SortItem(SortField.DURATION, true)));
		// 90000 ms is 1 min 30 s, shown later as "+1:30".
		StepType.LONG_FORWARD.getStepData(configuration).setStepSize(90000);
		// Set before the activity is built, so the screen created next shows these values.
		Repository.setConfiguration(configuration);
		activity = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ToggleButton toggle(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Lets clicks that open dialogs or post work finish before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first with the parent before its children, so views come in layout order and the
	 * indexes passed to choose match the wheels.
	 */
	private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	/**
	 * Robolectric's latest dialog, the wheel dialog that the last click opened.
	 */
	private static WheelDialog wheelDialog() {
		return (WheelDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Turns the wheels of the dialog that is open to the given indexes and presses OK.
	 */
	private static void choose(int... indexes) {
		WheelDialog dialog = wheelDialog();
		List<NumberPicker> pickers = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>());
		for (int i = 0; i < indexes.length; i++) {
			// The i-th index goes to the i-th wheel; pass one index per wheel in use.
			pickers.get(i).setValue(indexes[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnFourTabsShowingTheConfiguration() {
		ShadowTabHost tabs = shadowOf(activity.getTabHost());
		for (String tag : new String[] {"Плеер", "Библиотека", "Звук", "Управление"}) {
			assertNotNull(tag, tabs.getSpecByTag(tag));
		}
		// The first tab is the one shown on opening.
		assertEquals("Плеер", tabs.getCurrentTabSpec().getTag());

		assertEquals(StartupMode.LAST_BOOK.getDescription(), text(R.id.settings_startup_mode));
		assertEquals("7", text(R.id.settings_volume_text));
		// Not set in start, so this is the default, 5, with its suffix.
		assertEquals("5 сек", text(R.id.settings_prev_at_text));
		assertEquals("/books", text(R.id.settings_library_root_folder));
		// The default extension list, joined without spaces.
		assertEquals("mp3,mp4,m4b,m4a,wma,ogg,flac,awb", text(R.id.settings_audio_extensions));
		assertEquals("+1:30", text(R.id.settings_lsf_size));
		// The same 90000 ms, in spoken form, as the content description.
		assertEquals("Длинный шаг вперёд на 1 мин 30 сек", activity.findViewById(R.id.settings_lsf_size).getContentDescription());
		assertEquals("1.0", text(R.id.settings_default_speed));
		assertEquals("2", text(R.id.settings_rewind_on_pause));
		assertFalse(toggle(R.id.settings_merge_any).isChecked());
		assertTrue(toggle(R.id.settings_show_step_size).isChecked());
		assertEquals(HeadsetAction.NEXT_CHAPTER.getDescription(), text(R.id.settings_headset_next));
	}

	@Test
	public void saveCopiesEveryWidgetIntoTheLiveConfiguration() {
		// Widgets are changed directly; testing Save needs no dialog.
		toggle(R.id.settings_show_step_size).setChecked(false);
		toggle(R.id.settings_ssb_show).setChecked(false);
		toggle(R.id.settings_lsf_lock).setChecked(true);
		((TextView) activity.findViewById(R.id.settings_cover_extensions)).setText("png, ,gif");
		((TextView) activity.findViewById(R.id.settings_library_root_folder)).setText("/other");
		((SeekBar) activity.findViewById(R.id.settings_prev_at_seekbar)).setProgress(8);
		// A checked voice track toggle saves as MALE.
		toggle(R.id.settings_voice_track).setChecked(true);
		click(R.id.settings_submit);

		// RESULT_OK and finishing show that the screen closed through Save.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		// Save writes into the object already installed rather than replacing it.
		assertSame(configuration, Repository.getConfiguration());
		assertFalse(configuration.isShowStepSize());
		assertFalse(StepType.SHORT_BACK.getStepData(configuration).isShow());
		assertTrue(StepType.LONG_FORWARD.getStepData(configuration).isAllowLock());
		// The screen does not touch this size, so the one set in start survives.
		assertEquals(90000, StepType.LONG_FORWARD.getStepData(configuration).getStepSize());
		assertEquals(Arrays.asList("png", "gif"), configuration.getCoverExtensions());
		assertEquals(new File("/other"), configuration.getLibraryMainFolder());
		assertEquals(8000, configuration.getChapterMaximumPositionToRewind());
		assertEquals(Configuration.VoiceTrack.MALE, configuration.getVoiceTrack());
		// Untouched widgets keep what they showed.
		assertEquals(StartupMode.LAST_BOOK, configuration.getStartupMode());
		assertEquals(HeadsetAction.NEXT_CHAPTER, configuration.getHeadsetNext());
		assertEquals(7, configuration.getVoiceVolume());
		assertEquals(2, configuration.getRewindOnPauseSeconds());
		assertEquals(1.0, configuration.getDefaultSpeedRatio(), 0);
		assertFalse(configuration.isMergeAny());
	}

	@Test
	public void cancelLeavesTheConfigurationAsItWas() {
		toggle(R.id.settings_show_step_size).setChecked(false);
		click(R.id.settings_startup_mode);
		// Changes only the startup button; Cancel then drops the change.
		choose(0);
		click(R.id.settings_cancel);

		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertTrue(configuration.isShowStepSize());
		assertEquals(StartupMode.LAST_BOOK, configuration.getStartupMode());
	}

	@Test
	public void resetPutsANewDefaultConfigurationAndRedraws() {
		click(R.id.settings_reset);

		// Reset installs a new object, so the one from start is no longer live.
		assertNotSame(configuration, Repository.getConfiguration());
		assertEquals(StartupMode.LIBRARY, Repository.getConfiguration().getStartupMode());
		assertEquals(StartupMode.LIBRARY.getDescription(), text(R.id.settings_startup_mode));
		assertEquals("5", text(R.id.settings_volume_text));
		// The long forward step falls back to 60000 ms.
		assertEquals("+1:00", text(R.id.settings_lsf_size));
		assertTrue(toggle(R.id.settings_merge_any).isChecked());
		// The default sort rows are redrawn too, with LAST_PLAYED first.
		assertEquals(SortField.LAST_PLAYED.getDescription(), text(R.id.sort_field_1));
	}

	@Test
	public void aChoiceGoesOnTheButtonAndSaveMapsItBack() {
		click(R.id.settings_startup_mode);
		// The wheel opens on the current choice, index 1 for LAST_BOOK.
		assertEquals(1, views(wheelDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>()).get(0).getValue());
		choose(2);
		assertEquals(StartupMode.RESUME_PLAYING.getDescription(), text(R.id.settings_startup_mode));

		click(R.id.settings_headset_next);
		// Index 2 of the headset wheel is STOP.
		choose(2);
		click(R.id.settings_default_speed);
		// Speed index 10 saves as 1.5.
		choose(10);
		click(R.id.settings_rewind_on_pause);
		// Rewind index 0 saves as -1.
		choose(0);
		click(R.id.settings_button_receiver_priority);
		// Priority index 9 saves as Integer.MAX_VALUE.
		choose(9);
		// Cancel in a dialog leaves the button as it was.
		click(R.id.settings_display_mode);
		wheelDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The button keeps AUTO, and Save stores AUTO.
		assertEquals(Configuration.DisplayMode.AUTO.getDescription(), text(R.id.settings_display_mode));

		click(R.id.settings_submit);
		assertEquals(StartupMode.RESUME_PLAYING, configuration.getStartupMode());
		assertEquals(HeadsetAction.STOP, configuration.getHeadsetNext());
		assertEquals(1.5, configuration.getDefaultSpeedRatio(), 1e-9);
		assertEquals(-1, configuration.getRewindOnPauseSeconds());
		assertEquals(Integer.MAX_VALUE, configuration.getButtonReceiverPriority());
		assertEquals(Configuration.DisplayMode.AUTO, configuration.getDisplayMode());
	}

	@Test
	public void useSpinnersSwitchesTheDialogsThatTakeTheFlag() {
		// The toggle is read when the dialog opens, before any Save.
		toggle(R.id.settings_use_spinners).setChecked(true);
		click(R.id.settings_lock_button_mode);
		View content = wheelDialog().getWindow().getDecorView();
		// There are no wheels; the dialog holds a Spinner instead, and its item 2 is LOCK_SCREEN.
		assertEquals(0, views(content, NumberPicker.class, new ArrayList<NumberPicker>()).size());
		Spinner spinner = views(content, Spinner.class, new ArrayList<Spinner>()).get(0);
		spinner.setSelection(2);
		wheelDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Configuration.LockButtonMode.LOCK_SCREEN.getDescription(), text(R.id.settings_lock_button_mode));

		click(R.id.settings_submit);
		assertTrue(configuration.isUseSpinners());
		assertEquals(Configuration.LockButtonMode.LOCK_SCREEN, configuration.getLockButtonMode());
	}

	@Test
	public void theStepDialogWritesTheLiveConfigurationAndRedrawsItsButton() {
		click(R.id.settings_ssb_size);
		// Two wheels, minutes and seconds: 2 × 60000 + 30 × 1000 = 150000 ms, shown as "-2:30" for
		// a backward step.
		choose(2, 30);

		assertEquals(150000, StepType.SHORT_BACK.getStepData(configuration).getStepSize());
		// The button is redrawn from the live configuration.
		assertEquals("-2:30", text(R.id.settings_ssb_size));
		// The dialog's change stays even when the screen is cancelled.
		click(R.id.settings_cancel);
		assertEquals(150000, StepType.SHORT_BACK.getStepData(configuration).getStepSize());
	}

	@Test
	public void theAccessibilitySpinnerAppliesTheModeAtOnce() {
		// Disabled at start, since the starting accessibility mode is not VOICE.
		assertFalse(toggle(R.id.settings_voice_track).isEnabled());
		Spinner spinner = activity.findViewById(R.id.settings_accessibility_mode);

		// Spinner items follow the enum order, so the ordinal is the position; idling runs the
		// selection listener, which writes the configuration at once.
		spinner.setSelection(AccessibilityMode.VOICE.ordinal());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AccessibilityMode.VOICE, configuration.getAccessibilityMode());
		assertTrue(toggle(R.id.settings_voice_track).isEnabled());
		assertTrue(activity.findViewById(R.id.settings_volume_seekbar).isEnabled());
		assertTrue(toggle(R.id.settings_double_press).isEnabled());

		spinner.setSelection(AccessibilityMode.TEXT.ordinal());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AccessibilityMode.TEXT, configuration.getAccessibilityMode());
		// TEXT disables the voice widgets but keeps double press enabled.
		assertFalse(toggle(R.id.settings_voice_track).isEnabled());
		assertFalse(activity.findViewById(R.id.settings_volume_seekbar).isEnabled());
		assertTrue(toggle(R.id.settings_double_press).isEnabled());
	}

	@Test
	public void mergeAnyEnablesThePerFormatToggles() {
		// Disabled because start turned merge any off; the toggle enables the per-format toggles
		// without Save.
		assertFalse(toggle(R.id.settings_merge_mp3).isEnabled());
		toggle(R.id.settings_merge_any).setChecked(true);
		assertTrue(toggle(R.id.settings_merge_mp3).isEnabled());
		assertTrue(toggle(R.id.settings_merge_mp4).isEnabled());
		assertTrue(toggle(R.id.settings_merge_podcasts).isEnabled());
		toggle(R.id.settings_merge_any).setChecked(false);
		// Turning merge any off disables them again.
		assertFalse(toggle(R.id.settings_merge_podcasts).isEnabled());
	}

	@Test
	public void theSortRowsShowAndSaveTheSortItems() {
		assertEquals(SortField.AUTHOR.getDescription(), text(R.id.sort_field_1));
		assertFalse(toggle(R.id.sort_direction_2).isChecked());

		click(R.id.sort_field_3);
		// The wheel lists fields by ordinal, so LAST_PLAYED's ordinal selects it.
		choose(SortField.LAST_PLAYED.ordinal());
		toggle(R.id.sort_direction_3).setChecked(false);
		click(R.id.settings_submit);

		List<SortItem> items = configuration.getLibrarySortItems();
		// Rows 1 and 2 keep their fields and directions.
		assertEquals(SortField.AUTHOR, items.get(0).getField());
		assertTrue(items.get(0).isAscending());
		assertEquals(SortField.TITLE, items.get(1).getField());
		assertEquals(SortField.LAST_PLAYED, items.get(2).getField());
		// Row 3's toggle is read as unchecked, so the sort is descending.
		assertFalse(items.get(2).isAscending());
	}

	@Test
	public void theFocusViewsShowTheirDescriptionInTextMode() {
		// One shared listener on toggles and buttons across the tabs.
		for (int id : new int[] {R.id.sort_direction_1, R.id.settings_lsf_lock, R.id.settings_widget_left_button, R.id.settings_use_spinners}) {
			assertSame(GeneralFocusListener.SIMPLE_FOCUS_LISTENER, activity.findViewById(id).getOnFocusChangeListener());
		}
		View button = activity.findViewById(R.id.settings_startup_mode);
		// The starting accessibility mode has no text, so no toast appears.
		GeneralFocusListener.SIMPLE_FOCUS_LISTENER.onFocusChange(button, true);
		assertEquals(0, ShadowToast.shownToastCount());

		configuration.setAccessibilityMode(AccessibilityMode.TEXT);
		// In TEXT mode, losing focus still shows nothing.
		GeneralFocusListener.SIMPLE_FOCUS_LISTENER.onFocusChange(button, false);
		assertEquals(0, ShadowToast.shownToastCount());
		GeneralFocusListener.SIMPLE_FOCUS_LISTENER.onFocusChange(button, true);
		// There is no content description yet, so the button's text is shown.
		assertEquals(StartupMode.LAST_BOOK.getDescription(), ShadowToast.getTextOfLatestToast());
		button.setContentDescription("Режим запуска");
		GeneralFocusListener.SIMPLE_FOCUS_LISTENER.onFocusChange(button, true);
		// A content description now takes precedence over the text.
		assertEquals("Режим запуска", ShadowToast.getTextOfLatestToast());
	}
}
