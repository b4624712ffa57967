/*
 * Shows a tabbed editor over the shared Configuration held by Repository, and copies the edited
 * values back into it only when the submit button is pressed. updateScreenData fills every widget
 * from the configuration and re-attaches the click listeners. Those listeners open wheel dialogs
 * that write the picked text back onto the button that opened them. SaveOnClickListener later
 * reads every widget, converting button texts back into enum values or numbers through their
 * descriptions. Two paths bypass that rule and write into the live configuration at once: the
 * step-size dialogs and the accessibility-mode spinner.
 */
package com.solrivan.abp.conf;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.ToggleButton;

import com.solrivan.abp.R;
import com.solrivan.abp.conf.Configuration.AccessibilityMode;
import com.solrivan.abp.conf.Configuration.AudioFocusLossAction;
import com.solrivan.abp.conf.Configuration.DisplayMode;
import com.solrivan.abp.conf.Configuration.HeadphoneAction;
import com.solrivan.abp.conf.Configuration.HeadsetAction;
import com.solrivan.abp.conf.Configuration.LockButtonMode;
import com.solrivan.abp.conf.Configuration.LockPreventionMode;
import com.solrivan.abp.conf.Configuration.NotificationMode;
import com.solrivan.abp.conf.Configuration.StartupMode;
import com.solrivan.abp.conf.Configuration.StepData;
import com.solrivan.abp.conf.Configuration.VoiceTrack;
import com.solrivan.abp.library.SortUtilities;
import com.solrivan.abp.utils.GeneralAndroidUtilities;
import com.solrivan.abp.utils.GeneralFocusListener;
import com.solrivan.abp.utils.GeneralUtilities;
import com.solrivan.abp.utils.MainLogger;
import com.solrivan.abp.utils.Repository;
import com.solrivan.abp.utils.SeekBarTextManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.ArrayWheelAdapter;
import kankan.wheel.widget.NumericWheelAdapter;
import kankan.wheel.widget.WheelDialog;
import kankan.wheel.widget.WheelDialog.WheelData;

import static com.solrivan.abp.conf.Configuration.stepSizeToText;
import static com.solrivan.abp.utils.GeneralAndroidUtilities.findButton;
import static com.solrivan.abp.utils.GeneralAndroidUtilities.readText;
import static com.solrivan.abp.utils.GeneralUtilities.hasData;
import static com.solrivan.abp.utils.GeneralUtilities.stringToDouble;

/**
 * Holds no copy of the configuration. Between load and save, the visible widgets, mostly button
 * texts and toggle states, are the only record of the user's edits, so save parses them back.
 */
public class SettingsMainActivity extends TabActivity {
    /**
     * Upper bound of the "previous restarts the chapter" seek bar, in whole seconds. The stored
     * value is in milliseconds and is divided by 1000 on load and multiplied by 1000 on save.
     */
    private static final int MAX_PREV_VALUE = 10;

    /**
     * Views that each get the shared SIMPLE_FOCUS_LISTENER at the end of onCreate. Every id here
     * must exist in the inflated layout, or findViewById returns null and the loop in onCreate
     * fails.
     */
    private static final int [] FOCUS_IDS = {
            R.id.sort_direction_1,
            R.id.sort_direction_2,
            R.id.sort_direction_3,

            R.id.settings_ssb_show,
            R.id.settings_ssb_lock,
            R.id.settings_ssf_show,
            R.id.settings_ssf_lock,
            R.id.settings_lsb_show,
            R.id.settings_lsb_lock,
            R.id.settings_lsf_show,
            R.id.settings_lsf_lock,

            R.id.settings_show_step_size,
            R.id.settings_volume_per_book,
            R.id.settings_audio_focus_loss_mode,
            R.id.settings_enable_speed_control,
            R.id.settings_default_speed,
            R.id.settings_audio_stream_type,
            R.id.settings_rewind_on_pause,
            R.id.settings_show_bookmark,
            R.id.settings_startup_mode,
            R.id.settings_cover_action,
            R.id.settings_display_lyrics,
            R.id.settings_show_notification,
            R.id.settings_notification_type,
            R.id.settings_disable_lock,
            R.id.settings_lock_button_mode,
            R.id.settings_display_mode,
            R.id.settings_play_next_book,
            R.id.settings_big_play_button,
            R.id.settings_show_sleep_timer,

            R.id.settings_headphone_plug_in,
            R.id.settings_headphone_plug_out,
            R.id.settings_power_plug_in,
            R.id.settings_power_plug_out,
            R.id.settings_headset_enabled,
            R.id.settings_button_receiver_priority,
            R.id.settings_headset_hook,
            R.id.settings_headset_play_pause,
            R.id.settings_headset_stop,
            R.id.settings_headset_next,
            R.id.settings_headset_prev,
            R.id.settings_headset_fast_forward,
            R.id.settings_headset_rewind,
            R.id.settings_widget_left_button,

            R.id.settings_voice_track,
            R.id.settings_double_press,

            R.id.settings_use_spinners
    };

    /**
     * Seek-bar helpers are rebuilt on every updateScreenData call, so they always refer to the
     * current widgets. Save reads voice volume, cover count and the previous-chapter threshold
     * from them instead of from views.
     */
    private SeekBarTextManager volumeManager = null;
    private SeekBarTextManager coverManager = null;
    private SeekBarTextManager prevAtManager = null;

    /**
     * Cached because enableDisableAccessibility runs from the spinner listener and needs these two
     * buttons without looking them up again. Both are assigned in updateScreenData, which must run
     * before any accessibility change.
     */
    private ToggleButton track = null;
    private ToggleButton doublePress = null;


    /**
     * Builds four tabs whose tags and labels are literal strings, then fills the widgets before
     * wiring the buttons that never change. The merge-any listener is added after the first fill,
     * so the explicit enableSecondaryMergeButtons call inside updateScreenData sets the initial
     * enabled state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.settings_single_layout);
        TabHost tabHost = getTabHost();

        // Setup the tabs
        Resources res = getResources(); // Resource object to get Drawables
        // Each tab shows an existing child of settings_single_layout selected by id; no views are
        // created here.
        tabHost.addTab(tabHost.newTabSpec("Плеер")
                .setIndicator("Плеер", res.getDrawable(R.drawable.ic_menu_play_clip))
                .setContent(R.id.settings_player_tab));

        tabHost.addTab(tabHost.newTabSpec("Библиотека")
                .setIndicator("Библиотека", res.getDrawable(R.drawable.ic_menu_archive))
                .setContent(R.id.settings_library_tab));

        tabHost.addTab(tabHost.newTabSpec("Звук")
                .setIndicator("Звук", res.getDrawable(R.drawable.ic_menu_accessibility))
                .setContent(R.id.settings_accessibility_tab));

        tabHost.addTab(tabHost.newTabSpec("Управление")
                .setIndicator("Управление", res.getDrawable(R.drawable.ic_bluetooth))
                .setContent(R.id.settings_controls_tab));

        tabHost.setCurrentTab(0);


        // Main lists
        updateScreenData();

        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_any).setOnCheckedChangeListener(new OnMergeAnyCheckedChange());

        // Cancel only sets the result and closes. It does not undo step sizes or the accessibility
        // mode that were already written into the shared configuration.
        GeneralAndroidUtilities.findButton(this, R.id.settings_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Reset swaps a default Configuration into Repository and redraws all widgets from it. The
        // old settings are not restored by Cancel afterwards, because the replacement already
        // happened in Repository.
        GeneralAndroidUtilities.findButton(this, R.id.settings_reset).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Repository.setConfiguration(new Configuration());
                updateScreenData();
            }
        });

        // Only this button copies the widget values into the configuration and returns RESULT_OK
        // to the caller.
        GeneralAndroidUtilities.findButton(this, R.id.settings_submit).setOnClickListener(new SaveOnClickListener());

        for (final int id : FOCUS_IDS) {
            this.findViewById(id).setOnFocusChangeListener(GeneralFocusListener.SIMPLE_FOCUS_LISTENER);
        }
    }

    /**
     * Keeps the three format-specific merge toggles usable only while "merge any" is on. Their
     * checked state is left unchanged, so save still stores them.
     */
    private class OnMergeAnyCheckedChange implements CompoundButton.OnCheckedChangeListener {
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            enableSecondaryMergeButtons(isChecked);
        }
    }

    private void enableSecondaryMergeButtons(boolean enabled) {
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_mp3).setEnabled(enabled);
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_mp4).setEnabled(enabled);
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_podcasts).setEnabled(enabled);
    }


    /**
     * The use-spinners toggle is read live by each dialog opener. Flipping it changes the dialog
     * style at once, before anything is saved.
     */
    private ToggleButton getUseSpinners() {
        return this.findViewById(R.id.settings_use_spinners);
    }

    /**
     * Can run more than once, at creation and after reset. Each run installs new listener objects
     * on the buttons, replacing earlier ones, and builds new seek-bar managers, so nothing from a
     * previous configuration stays attached.
     */
    private void updateScreenData() {
        // Step screen updates
        final Configuration configuration = conf();
        updateStepTable(configuration);

        final ToggleButton showStepSize = this.findViewById(R.id.settings_show_step_size);
        showStepSize.setChecked(configuration.isShowStepSize());

        final ToggleButton volumePerBook = this.findViewById(R.id.settings_volume_per_book);
        volumePerBook.setChecked(configuration.isKeepVolumePerBook());

        // Enum-backed buttons show the enum description as text. Save maps that exact text back
        // with getByDescription, so descriptions must stay unique and unchanged while the screen
        // is open.
        GeneralAndroidUtilities.findButton(this, R.id.settings_audio_focus_loss_mode).setText(configuration.getAudioFocusLossAction().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_audio_focus_loss_mode).setOnClickListener(
                new GenericWheelListener(R.id.settings_audio_focus_loss_mode, getString(R.string.audio_focus_loss), this, Configuration.AudioFocusLossAction.getPromptValues(), null, false));


        ToggleButton audioStreamType = findViewById(R.id.settings_audio_stream_type);
        audioStreamType.setChecked(configuration.getAudioStreamAsBoolean());

        Button rewindOnPause = findViewById(R.id.settings_rewind_on_pause);
        rewindOnPause.setText(intToString(configuration.getRewindOnPauseSeconds()));
        // The wheel offers these literal entries; save turns "Откл." into -1 through parseInteger.
        // A stored negative value is shown as "Off", which is not in the list, so the wheel opens
        // on its first entry.
        rewindOnPause.setOnClickListener(
                new GenericWheelListener(R.id.settings_rewind_on_pause, "Перемотка на паузе", this,
                        Arrays.asList("Откл.", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "15", "20", "30", "60"),
                        "сек", true));

        ToggleButton enableSpeedControl = findViewById(R.id.settings_enable_speed_control);
        enableSpeedControl.setChecked(configuration.isEnabledSpeedControl());

        // Formats with one decimal, the same way DefaultSpeedClickListener formats its entries, so
        // a stored ratio such as 1.0 matches the "1.0" entry when the wheel opens.
        GeneralAndroidUtilities.findButton(this, R.id.settings_default_speed).setText(String.format("%.1f", configuration.getDefaultSpeedRatio()));
        GeneralAndroidUtilities.findButton(this, R.id.settings_default_speed).setOnClickListener(new DefaultSpeedClickListener());

        // Repository.getConfiguration() here returns the same object as the local configuration
        // read at the top of this method.
        volumeManager = new SeekBarTextManager(R.id.settings_volume_text, R.id.settings_volume_seekbar, 0, 10, this, null);
        volumeManager.setValue(Repository.getConfiguration().getVoiceVolume());

        // Covers from the web
        coverManager = new SeekBarTextManager(R.id.settings_covers_text, R.id.settings_covers_seekbar, 1, 5, this, null);
        // Cover count is bounded by the 1 and 5 passed to the manager above.
        coverManager.setValue(Repository.getConfiguration().getMaxNumCoversFromWeb());

        // Previous should start playing back from the beginning if past this point in the chapter
        prevAtManager = new SeekBarTextManager(R.id.settings_prev_at_text, R.id.settings_prev_at_seekbar, 0, MAX_PREV_VALUE, this, getString(R.string.seconds));
        // Milliseconds to whole seconds by integer division, e.g. 5500 becomes 5, so sub-second
        // parts are lost once saved.
        prevAtManager.setValue(Repository.getConfiguration().getChapterMaximumPositionToRewind() / 1000);

        ToggleButton playNextBook = this.findViewById(R.id.settings_play_next_book);
        playNextBook.setChecked(configuration.isPlayNextBookOnFinish());


        // Sort criteria
        SortUtilities.populateSortGuiViews(this, this, configuration, configuration.isUseSpinners());

        // 'Library' tab fields
        GeneralAndroidUtilities.findEditText(this, R.id.settings_library_root_folder).setText(configuration.getLibraryMainFolder().getAbsolutePath());
        // Both folders are shown as absolute paths and saved by wrapping the edited text in new
        // File objects.
        GeneralAndroidUtilities.findEditText(this, R.id.settings_covers_root_folder).setText(configuration.getCoversMainFolder().getAbsolutePath());
        GeneralAndroidUtilities.findEditText(this, R.id.settings_audio_extensions).setText(ConfigurationDal.collectionToString(configuration.getBookFileExtensions()));
        GeneralAndroidUtilities.findEditText(this, R.id.settings_cover_extensions).setText(ConfigurationDal.collectionToString(configuration.getCoverExtensions()));

        // The setChecked calls on the merge toggles fire the merge-any listener only when it is
        // already attached, as after a reset. On the first call the explicit call below does that
        // work.
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_any).setChecked(configuration.isMergeAny());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_mp3).setChecked(configuration.isMergeMp3());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_mp4).setChecked(configuration.isMergeMp4());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_merge_podcasts).setChecked(configuration.isMergePodcasts());
        // Needed on first load because the listener is not yet registered when merge-any is
        // checked above.
        enableSecondaryMergeButtons(configuration.isMergeAny());

        // Remaining toggles are plain booleans mirrored one to one by the save listener.
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_library_location).setChecked(configuration.isSaveLibraryInInternalStorage());

        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_big_play_button).setChecked(configuration.isBigPlayButton());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_show_bookmark).setChecked(configuration.isShowBookmarkButton());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_display_lyrics).setChecked(configuration.isDisplayLyrics());
        GeneralAndroidUtilities.findToggleButton(this, R.id.settings_show_sleep_timer).setChecked(configuration.isShowSleepButton());

        // Startup, notification, lock-prevention, lock-button and display modes all follow the
        // same pattern. The button text is the description, and a dedicated listener replaces it
        // from a wheel.
        GeneralAndroidUtilities.findButton(this, R.id.settings_startup_mode).setText(configuration.getStartupMode().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_startup_mode).setOnClickListener(new StartupModeClickListener());

        GeneralAndroidUtilities.findButton(this, R.id.settings_show_notification).setText(configuration.getShowNotification().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_show_notification).setOnClickListener(new NotificationModeClickListener());
        GeneralAndroidUtilities.findButton(this, R.id.settings_disable_lock).setText(configuration.getLockPreventionMode().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_disable_lock).setOnClickListener(new DisableLockClickListener());
        GeneralAndroidUtilities.findButton(this, R.id.settings_lock_button_mode).setText(configuration.getLockButtonMode().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_lock_button_mode).setOnClickListener(new LockButtonModeListener());
        GeneralAndroidUtilities.findButton(this, R.id.settings_display_mode).setText(configuration.getDisplayMode().getDescription());
        GeneralAndroidUtilities.findButton(this, R.id.settings_display_mode).setOnClickListener(new DisplayModeListener());
        ((ToggleButton) findViewById(R.id.settings_notification_type)).setChecked(configuration.isStandardNotificationIcon());

        // 'Accessibility' tab fields
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        // Adapter positions follow AccessibilityMode.values() order, so position equals the enum's
        // ordinal.
        for (final AccessibilityMode mode : AccessibilityMode.values()) {
            spinnerAdapter.add(mode.getDescription());
        }
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner accessibilitySpinner = GeneralAndroidUtilities.findSpinner(this, R.id.settings_accessibility_mode);
        accessibilitySpinner.setAdapter(spinnerAdapter);

        AccessibilityMode mode = Repository.getConfiguration().getAccessibilityMode();
        AccessibilityModeSelectedListener spinnerListener = new AccessibilityModeSelectedListener();
        accessibilitySpinner.setOnItemSelectedListener(spinnerListener);
        // Arrays.binarySearch works on the enum array because values() is already sorted by
        // ordinal, which is the enum's natural order. The result is therefore the ordinal,
        // matching the adapter position.
        accessibilitySpinner.setSelection(Arrays.binarySearch(AccessibilityMode.values(), mode));

        // Records the position just selected programmatically. The selection event the spinner
        // delivers for it then matches lastSelectedItem and writes nothing back to the
        // configuration.
        spinnerListener.lastSelectedItem = accessibilitySpinner.getSelectedItemPosition();

        track = GeneralAndroidUtilities.findToggleButton(this, R.id.settings_voice_track);
        // Checked means the MALE voice track; save maps unchecked to FEMALE.
        track.setChecked(Repository.getConfiguration().getVoiceTrack() == VoiceTrack.MALE);

        doublePress = findViewById(R.id.settings_double_press);
        doublePress.setChecked(Repository.getConfiguration().isRequireDoublePress());


        // Drives both the sort views above, through isUseSpinners, and the style of every wheel
        // dialog opened later.
        ToggleButton spinners = getUseSpinners();
        spinners.setChecked(configuration.isUseSpinners());

        // The four headphone and power events all use the HeadphoneAction list, while the buttons
        // further down use HeadsetAction.
        setGuiHeadphone(getString(R.string.headphone_plug_in), R.id.settings_headphone_plug_in, configuration.getHeadphonePlugIn().getDescription());
        setGuiHeadphone(getString(R.string.headphone_plug_out), R.id.settings_headphone_plug_out, configuration.getHeadphonePlugOut().getDescription());
        setGuiHeadphone(getString(R.string.power_plug_in), R.id.settings_power_plug_in, configuration.getPowerPlugIn().getDescription());
        setGuiHeadphone(getString(R.string.power_plug_out), R.id.settings_power_plug_out, configuration.getPowerPlugOut().getDescription());

        ToggleButton enableHeadset = findViewById(R.id.settings_headset_enabled);
        enableHeadset.setChecked(configuration.isEnableHeadset());

        // Priority uses the same wheel and parser as rewind-on-pause. "Макс." stores
        // Integer.MAX_VALUE and is shown again as "Макс." by intToString.
        Button buttonReceiverButton = findViewById(R.id.settings_button_receiver_priority);
        buttonReceiverButton.setText(intToString(configuration.getButtonReceiverPriority()));
        buttonReceiverButton.setOnClickListener(
                new GenericWheelListener(R.id.settings_button_receiver_priority, "Приоритет", this,
                        Arrays.asList("Откл.", "1", "10", "100", "1000", "10000", "100000", "1000000", "10000000", "Макс."),
                        "", true));

        // The cover action and widget left button share the HeadsetAction choices with the headset
        // keys.
        setGuiHeadset(getString(R.string.cover_action), R.id.settings_cover_action, configuration.getCoverAction().getDescription());
        setGuiHeadset(getString(R.string.headset_hook), R.id.settings_headset_hook, configuration.getHeadsetHook().getDescription());
        setGuiHeadset(getString(R.string.headset_stop), R.id.settings_headset_stop, configuration.getHeadsetStop().getDescription());
        setGuiHeadset(getString(R.string.headset_play_pause), R.id.settings_headset_play_pause, configuration.getHeadsetPlayPause().getDescription());
        setGuiHeadset(getString(R.string.headset_prev), R.id.settings_headset_prev, configuration.getHeadsetPrev().getDescription());
        setGuiHeadset(getString(R.string.headset_next), R.id.settings_headset_next, configuration.getHeadsetNext().getDescription());
        setGuiHeadset(getString(R.string.headset_rewind), R.id.settings_headset_rewind, configuration.getHeadsetRewind().getDescription());
        setGuiHeadset(getString(R.string.headset_fast_forward), R.id.settings_headset_fast_forward, configuration.getHeadsetFastForward().getDescription());
        setGuiHeadset(getString(R.string.widget_left_button), R.id.settings_widget_left_button, configuration.getWidgetLeftButton().getDescription());

        // Must come after track, doublePress and volumeManager are assigned above, since it
        // touches all three.
        enableDisableAccessibility(mode);
    }

    /**
     * Shows the current description and attaches a wheel over all HeadsetAction descriptions that
     * writes the choice back to the same button.
     */
    private void setGuiHeadset(String name, int id, String description) {
        Button button = GeneralAndroidUtilities.findButton(this, id);
        button.setText(description);
        button.setOnClickListener(new HeadsetActionListener(id, name, this));
    }

    /**
     * Same as setGuiHeadset but offers HeadphoneAction descriptions.
     */
    private void setGuiHeadphone(String name, int id, String description) {
        Button button = GeneralAndroidUtilities.findButton(this, id);
        button.setText(description);
        button.setOnClickListener(new HeadphoneActionListener(id, name, this));
    }

    /**
     * The voice track and volume apply only to modes with voice. Double press stays usable when
     * the mode has either voice or text.
     */
    private void enableDisableAccessibility(AccessibilityMode mode) {
        track.setEnabled(mode.hasVoice());
        volumeManager.setEnabled(mode.hasVoice());
        doublePress.setEnabled(mode.hasVoice() || mode.hasText());
    }

    /**
     * Fills each row of the step table: show toggle, lock toggle and size button.
     */
    private void updateStepTable(Configuration configuration) {
        for (StepGuiData data : StepGuiData.ALL_STEPS) {
            setSpecificStepScreenData(data, configuration);
        }
    }

    private Configuration conf() {
        return Repository.getConfiguration();
    }

    /**
     * Each StepGuiData row knows its widget ids and its step type; the type picks the matching
     * StepData out of the configuration. The button text is the short form of the size. The
     * content description prepends the row's prefix string to the long form, for screen readers.
     */
    private void setSpecificStepScreenData(StepGuiData stepGuiData, Configuration configuration) {
        final StepData stepData = stepGuiData.getType().getStepData(configuration);
        GeneralAndroidUtilities.findToggleButton(this, stepGuiData.getSettingsShowId()).setChecked(stepData.isShow());
        GeneralAndroidUtilities.findToggleButton(this, stepGuiData.getSettingsLockId()).setChecked(stepData.isAllowLock());
        Button step = GeneralAndroidUtilities.findButton(this, stepGuiData.getSettingsSizeId());
        step.setText(stepSizeToText(stepGuiData.getType().isPositive(), stepData.getStepSize(), false));
        step.setContentDescription(getString(stepGuiData.getContentDescriptionPrefix())
                + stepSizeToText(stepGuiData.getType().isPositive(), stepData.getStepSize(), true));

        // Every redraw installs a fresh listener bound to this row.
        step.setOnClickListener(new StepSizeClickListener(stepGuiData));
    }

    /**
     * Writes the chosen mode straight into the live configuration and updates the dependent
     * widgets. Save later writes the same value again from the spinner.
     */
    private class AccessibilityModeSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Compared against each reported position to skip repeated or initial selections.
         * updateScreenData overwrites it after setting the spinner's position.
         */
        private int lastSelectedItem = 0;

        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            if (position != lastSelectedItem) {
                lastSelectedItem = position;
                MainLogger.debug("Accessibility item %d selected", position);

                // The mode is recovered from the displayed description, not from the position, so
                // it depends on getByDescription matching the text added to the adapter.
                AccessibilityMode mode = AccessibilityMode.getByDescription(adapterView.getItemAtPosition(position).toString());
                Repository.getConfiguration().setAccessibilityMode(mode);
                enableDisableAccessibility(mode);
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Opens a two-wheel minutes/seconds picker for one step row and stores the result in
     * milliseconds.
     */
    private class StepSizeClickListener implements View.OnClickListener {
        private final StepGuiData guiData;

        private StepSizeClickListener(StepGuiData guiData) {
            this.guiData = guiData;
        }

        public void onClick(View v) {
            // Starts from the size in the live configuration, not from the button text, in whole
            // seconds; e.g. 150000 ms gives 150.
            int seconds = (int) (guiData.getType().getStepData(conf()).getStepSize() / 1000);

            final boolean isUseSpinners = getUseSpinners().isChecked();

            // Minutes come from seconds / 60 capped at 9, the top of the 0..9 wheel, and seconds
            // from seconds % 60; 150 s opens at 2 and 30. A size of 600 s or more opens at 9
            // minutes with its leftover seconds. The labels switch between long and short words
            // depending on the spinner toggle.
            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, new StepDismissListener(), "Размер шага", getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new NumericWheelAdapter(0, 9), Math.min(9, seconds / 60), isUseSpinners ? "Минуты" : "мин", false), new WheelData(new NumericWheelAdapter(0, 59), seconds % 60, isUseSpinners ? "Секунды" : "сек", true));
            dlg.show();
        }

        /**
         * Does nothing when the dialog returns no values. This covers any dismissal where
         * getValues has no data, and leaves the size untouched.
         */
        private class StepDismissListener implements DialogInterface.OnDismissListener {
            public void onDismiss(DialogInterface dialogInterface) {
                WheelDialog holder = (WheelDialog) dialogInterface;

                if (!hasData(holder.getValues())) {
                    return;
                }

                // The first value is the minutes wheel and the second the seconds wheel, in the
                // order the WheelData were passed.
                int min = Integer.valueOf(holder.getValues().get(0));
                int sec = Integer.valueOf(holder.getValues().get(1));

                // Back to milliseconds: 2 minutes 30 seconds gives (120 + 30) * 1000 = 150000. The
                // largest input, 9:59, is 599000, well inside int range before widening to long.
                long value = (min * 60 + sec) * 1000;
                // Written to the live configuration, not only to the button, and then only this
                // row's size button is redrawn, so unsaved toggle edits stay.
                guiData.getType().getStepData(conf()).setStepSize(value);

                // Redraws only this row's size button with the same short and long text forms that
                // setSpecificStepScreenData uses.
                Button step = findButton(SettingsMainActivity.this, guiData.getSettingsSizeId());
                step.setText(stepSizeToText(guiData.getType().isPositive(), value, false));
                step.setContentDescription(getString(guiData.getContentDescriptionPrefix())
                        + stepSizeToText(guiData.getType().isPositive(), value, true));
            }
        }
    }

    /**
     * Offers fixed speed ratios and writes the choice onto the speed button only; save parses that
     * text.
     */
    private class DefaultSpeedClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        private final String [] speeds;
        /**
         * Builds the entries 0.5 to 4.0 in tenths, 36 strings. The 4.01 bound lets the last step
         * still pass after repeated additions of 0.1 drift slightly above 4.0. Formatting to one
         * decimal hides that drift.
         */
        private DefaultSpeedClickListener() {
            List<String> values = new ArrayList<String>();
            for (double r = 0.5; r <= 4.01; r+=0.1) {
                values.add(String.format("%.1f", r));
            }

            speeds = new String[values.size()];
            values.toArray(speeds);
        }

        /**
         * Preselects the entry equal to the button text; with no match it falls back to the middle
         * index, 36 / 2 = 18, the "2.3" entry.
         */
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_default_speed);
            int defaultSpeedIndex = speeds.length / 2;
            for (int i = 0; i < speeds.length; i++)  {
                if (speeds[i].equals(curValue)) {
                    defaultSpeedIndex = i;
                }
            }

            // Read when the dialog opens, so it follows the toggle's current unsaved state.
            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.default_speed), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(speeds), defaultSpeedIndex));
            dlg.show();
        }

        /**
         * The dialog's single value is the chosen string and becomes the button text unchanged.
         */
        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_default_speed).setText(modeString);
        }
    }

    /**
     * Lets the user pick a StartupMode. The button text carries the choice until save maps it back
     * with getByDescription.
     */
    private class StartupModeClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        /**
         * Descriptions are rebuilt on each open in values() order. The wheel starts on the one
         * matching the button text, or on the first mode if none matches.
         */
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_startup_mode);

            final StartupMode [] values = StartupMode.values();
            final String [] modes = new String [values.length];
            int defaultModeIndex = 0;
            for (int i = 0; i < values.length; i++)  {
                modes[i] = values[i].getDescription();
                if (modes[i].equals(curValue))  {
                    defaultModeIndex = i;
                }
            }

            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.startup_mode_dialog_title), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(modes), defaultModeIndex));
            dlg.show();
        }

        /**
         * Leaves the button unchanged when the dialog comes back without values.
         */
        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_startup_mode).setText(modeString);
        }
    }

    /**
     * Same flow as the startup-mode listener, over NotificationMode and the show-notification
     * button.
     */
    private class NotificationModeClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_show_notification);

            final NotificationMode [] values = NotificationMode.values();
            final String [] modes = new String [values.length];
            int defaultModeIndex = 0;
            for (int i = 0; i < values.length; i++)  {
                modes[i] = values[i].getDescription();
                if (modes[i].equals(curValue))  {
                    defaultModeIndex = i;
                }
            }

            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.show_notification), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(modes), defaultModeIndex));
            dlg.show();
        }

        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_show_notification).setText(modeString);
        }
    }



    /**
     * Same flow over LockPreventionMode and the disable-lock button.
     */
    private class DisableLockClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_disable_lock);

            final LockPreventionMode [] values = LockPreventionMode.values();
            final String [] modes = new String [values.length];
            int defaultModeIndex = 0;
            for (int i = 0; i < values.length; i++)  {
                modes[i] = values[i].getDescription();
                if (modes[i].equals(curValue))  {
                    defaultModeIndex = i;
                }
            }

            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.disable_lock), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(modes), defaultModeIndex));
            dlg.show();
        }

        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_disable_lock).setText(modeString);
        }
    }

    /**
     * Same flow over LockButtonMode and the lock-button-mode button.
     */
    private class LockButtonModeListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_lock_button_mode);

            final LockButtonMode [] values = LockButtonMode.values();
            final String [] modes = new String [values.length];
            int defaultModeIndex = 0;
            for (int i = 0; i < values.length; i++)  {
                modes[i] = values[i].getDescription();
                if (modes[i].equals(curValue))  {
                    defaultModeIndex = i;
                }
            }

            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.lock_button_mode), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(modes), defaultModeIndex));
            dlg.show();
        }

        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_lock_button_mode).setText(modeString);
        }
    }

    /**
     * Same flow over DisplayMode and the display-mode button.
     */
    private class DisplayModeListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        public void onClick(View view) {
            String curValue = readText(SettingsMainActivity.this, R.id.settings_display_mode);

            final DisplayMode[] values = DisplayMode.values();
            final String[] modes = new String[values.length];
            int defaultModeIndex = 0;
            for (int i = 0; i < values.length; i++) {
                modes[i] = values[i].getDescription();
                if (modes[i].equals(curValue)) {
                    defaultModeIndex = i;
                }
            }

            final boolean isUseSpinners = getUseSpinners().isChecked();

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, getString(R.string.display_mode), getString(R.string.ok), getString(R.string.cancel), isUseSpinners, new WheelData(new ArrayWheelAdapter(modes), defaultModeIndex));
            dlg.show();
        }

        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog holder = (WheelDialog) dialogInterface;
            if (!hasData(holder.getValues())) {
                return;
            }

            final String modeString = holder.getValues().get(0);

            findButton(SettingsMainActivity.this, R.id.settings_display_mode).setText(modeString);
        }
    }

    /**
     * Copies every widget into the shared configuration, then closes with RESULT_OK. Enum fields
     * are recovered from button descriptions. Some lookups are checked for null and keep the
     * previous value when the text is unknown; the headphone and headset setters receive whatever
     * getByDescription returns.
     */
    private class SaveOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // This is the same object the screen was filled from, or the fresh default one after a
            // reset.
            final Configuration conf = conf();

            MainLogger.debug("Starting save, conf is %s", conf);

            final SettingsMainActivity activity = SettingsMainActivity.this;
            // Step sizes are parsed back from the size buttons' text. The dialog also wrote them
            // directly, so both paths must agree through textToStepSize and stepSizeToText.
            for (StepGuiData stepGuiData : StepGuiData.ALL_STEPS) {
                final StepData stepData = stepGuiData.getType().getStepData(conf);

                stepData.setShow(GeneralAndroidUtilities.findToggleButton(activity, stepGuiData.getSettingsShowId()).isChecked());
                stepData.setAllowLock(GeneralAndroidUtilities.findToggleButton(activity, stepGuiData.getSettingsLockId()).isChecked());

                Button step = GeneralAndroidUtilities.findButton(activity, stepGuiData.getSettingsSizeId());
                stepData.setStepSize(Configuration.textToStepSize(GeneralUtilities.toString(step.getText())));
            }

            conf.setShowStepSize(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_show_step_size).isChecked());
            conf.setKeepVolumePerBook(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_volume_per_book).isChecked());

            // Unknown text yields null here, and the current action is kept.
            AudioFocusLossAction audioAction = AudioFocusLossAction.getByDescription(GeneralAndroidUtilities.readText(activity, R.id.settings_audio_focus_loss_mode));
            if (audioAction != null) {
                conf.setAudioFocusLossAction(audioAction);
            }

            conf.setAudioStreamFromBoolean(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_audio_stream_type).isChecked());

            // Seconds back to milliseconds; 5 becomes 5000 and 0 stays 0.
            int prevAt = prevAtManager.getValue();
            conf.setChapterMaximumPositionToRewind(prevAt == 0 ? 0 : prevAt * 1000);
            // "Откл." is stored as -1, "Макс." as Integer.MAX_VALUE. Text that cannot be parsed
            // leaves the value already in the configuration.
            conf.setRewindOnPauseSeconds(parseInteger(R.id.settings_rewind_on_pause, conf.getRewindOnPauseSeconds()));
            conf.setEnabledSpeedControl(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_enable_speed_control).isChecked());
            // Falls back to a ratio of 1.0 through stringToDouble's default argument.
            conf.setDefaultSpeedRatio(readDefaultSpeed(activity));
            
            // Sort items are read from whichever sort widgets populateSortGuiViews created.
            conf.setLibrarySortItems(SortUtilities.readSortItemsFromScreen(activity));
            conf.setLibraryMainFolder(new File(GeneralAndroidUtilities.readText(activity, R.id.settings_library_root_folder)));
            conf.setCoversMainFolder(new File(GeneralAndroidUtilities.readText(activity, R.id.settings_covers_root_folder)));
            conf.setPlayNextBookOnFinish(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_play_next_book).isChecked());
            conf.setMaxNumCoversFromWeb(coverManager.getValue());
            // The comma-joined extension text shown at load is split back into a list by
            // ConfigurationDal.
            conf.setBookFileExtensions(ConfigurationDal.readStringList(GeneralAndroidUtilities.readText(activity, R.id.settings_audio_extensions)));
            conf.setCoverExtensions(ConfigurationDal.readStringList(GeneralAndroidUtilities.readText(activity, R.id.settings_cover_extensions)));

            // Accessibility
            Spinner accessibility = GeneralAndroidUtilities.findSpinner(activity, R.id.settings_accessibility_mode);
            // Uses the spinner's displayed description, the same mapping the selection listener
            // uses.
            final AccessibilityMode newMode = AccessibilityMode.getByDescription(accessibility.getSelectedItem().toString());
            conf.setAccessibilityMode(newMode);

            ToggleButton trackButton = GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_voice_track);
            // Checked maps to MALE and unchecked to FEMALE, mirroring how the toggle was set on
            // load.
            final VoiceTrack voiceTrack = (trackButton.isChecked() ? VoiceTrack.MALE : VoiceTrack.FEMALE);
            conf.setVoiceTrack(voiceTrack);
            conf.setVoiceVolume(volumeManager.getValue());

            // The secondary merge flags are saved even while their toggles are disabled.
            conf.setMergeAny(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_merge_any).isChecked());
            conf.setMergeMp3(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_merge_mp3).isChecked());
            conf.setMergeMp4(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_merge_mp4).isChecked());
            conf.setMergePodcasts(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_merge_podcasts).isChecked());

            conf.setSaveLibraryInInternalStorage(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_library_location).isChecked());

            // Accessibility
            final ToggleButton doublePressTb = findViewById(R.id.settings_double_press);
            conf.setRequireDoublePress(doublePressTb.isChecked());

            // These take the lookup result directly, without the null check used for the mode
            // buttons below.
            conf.setHeadphonePlugIn(HeadphoneAction.getByDescription(readText(activity, R.id.settings_headphone_plug_in)));
            conf.setHeadphonePlugOut(HeadphoneAction.getByDescription(readText(activity, R.id.settings_headphone_plug_out)));
            conf.setPowerPlugIn(HeadphoneAction.getByDescription(readText(activity, R.id.settings_power_plug_in)));
            conf.setPowerPlugOut(HeadphoneAction.getByDescription(readText(activity, R.id.settings_power_plug_out)));

            conf.setEnableHeadset(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_headset_enabled).isChecked());
            // Same parsing as rewind-on-pause, keeping the current priority if the text does not
            // parse.
            conf.setButtonReceiverPriority(parseInteger(R.id.settings_button_receiver_priority, conf.getButtonReceiverPriority()));

            // Each headset key, the widget button and the cover action map back through
            // HeadsetAction descriptions.
            conf.setHeadsetHook(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_hook)));
            conf.setHeadsetPlayPause(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_play_pause)));
            conf.setHeadsetStop(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_stop)));
            conf.setHeadsetNext(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_next)));
            conf.setHeadsetPrev(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_prev)));
            conf.setHeadsetRewind(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_rewind)));
            conf.setHeadsetFastForward(HeadsetAction.getByDescription(readText(activity, R.id.settings_headset_fast_forward)));
            conf.setWidgetLeftButton(HeadsetAction.getByDescription(readText(activity, R.id.settings_widget_left_button)));
            conf.setCoverAction(HeadsetAction.getByDescription(readText(activity, R.id.settings_cover_action)));

            // The notification, lock and display modes follow the null-check rule: an unmatched
            // description keeps the current value.
            NotificationMode notificationMode = NotificationMode.getByDescription(readText(activity, R.id.settings_show_notification));
            if (notificationMode != null) {
                conf.setShowNotification(notificationMode);
            }
            conf.setStandardNotificationIcon(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_notification_type).isChecked());

            LockPreventionMode preventionMode = LockPreventionMode.getByDescription(readText(activity, R.id.settings_disable_lock));
            if (preventionMode != null) {
                conf.setLockPreventionMode(preventionMode);
            }

            LockButtonMode lockButtonMode = LockButtonMode.getByDescription(readText(activity, R.id.settings_lock_button_mode));
            if (lockButtonMode != null) {
                conf.setLockButtonMode(lockButtonMode);
            }

            DisplayMode displayMode = DisplayMode.getByDescription(readText(activity, R.id.settings_display_mode));
            if (displayMode != null) {
                conf.setDisplayMode(displayMode);
            }

            conf.setBigPlayButton(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_big_play_button).isChecked());
            conf.setShowBookmarkButton(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_show_bookmark).isChecked());
            conf.setDisplayLyrics(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_display_lyrics).isChecked());
            conf.setShowSleepButton(GeneralAndroidUtilities.findToggleButton(activity, R.id.settings_show_sleep_timer).isChecked());

            // GeneralUtilities.toString converts the button's CharSequence before the description
            // lookup.
            final String startupMode = GeneralUtilities.toString(findButton(activity, R.id.settings_startup_mode).getText());
            final StartupMode mode = StartupMode.getByDescription(startupMode);
            if (mode != null) {
                conf.setStartupMode(mode);
            }

            // Saved last, after all dialogs that depend on it have closed.
            final boolean spinnersChecked = getUseSpinners().isChecked();
            MainLogger.debug("Saving settings, spinner checked is %s", spinnersChecked);
            conf.setUseSpinners(spinnersChecked);
            MainLogger.debug("Finished save, conf is %s", conf);

            // Only here does the caller receive RESULT_OK; Cancel returns RESULT_CANCELED.
            setResult(RESULT_OK);
            finish();
        }

        /**
         * Reads the text placed by the default-speed dialog or by load, both formatted with
         * "%.1f".
         */
        private Double readDefaultSpeed(SettingsMainActivity activity) {
            String defaultSpeedText = GeneralAndroidUtilities.readText(activity, R.id.settings_default_speed);
            MainLogger.debug("Default speed value is %s", defaultSpeedText);
            return stringToDouble(defaultSpeedText, 1.0);
        }
    }


    /**
     * Wheel picker for a HeadphoneAction button. The button's own text carries the choice until
     * save.
     */
    private class HeadphoneActionListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        private final int id;
        private final String name;
        private final Object owner;

        /**
         * Descriptions are captured once, in values() order, when updateScreenData creates the
         * listener.
         */
        private final List<String> actionValues = new ArrayList<String>();

        /**
         * owner is passed to readText and findButton to locate views by id; the activity passes
         * itself.
         */
        private HeadphoneActionListener(int id, String name, Object owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;

            for (final HeadphoneAction curAction : HeadphoneAction.values()) {
                actionValues.add(curAction.getDescription());
            }
        }

        /**
         * indexOf returns -1 for an unknown text, and Math.max turns that into 0, so the wheel
         * then opens on the first action.
         */
        public void onClick(View view) {
            String curValue = readText(owner, id);
            int currentIndex = Math.max(0, actionValues.indexOf(curValue));

            String [] modeArray = new String[actionValues.size()];
            actionValues.toArray(modeArray);

            // This constructor call passes no spinner flag, unlike the mode pickers, so this
            // dialog does not follow the use-spinners toggle.
            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, "Set " + name + " action", getString(R.string.ok), getString(R.string.cancel), new WheelData(new ArrayWheelAdapter(modeArray), currentIndex));
            dlg.show();
        }

        /**
         * Puts the selected description on the button, or leaves it when the dialog returns no
         * values.
         */
        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog dlg = (WheelDialog)dialogInterface;
            if (!hasData(dlg.getValues())) {
                return;
            }

            final String newValue = dlg.getValues().get(0);
            GeneralAndroidUtilities.findButton(owner, id).setText(newValue);
        }
    }


    /**
     * Same as HeadphoneActionListener but over HeadsetAction descriptions; used for the headset
     * keys, widget button and cover action.
     */
    private class HeadsetActionListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        private final int id;
        private final String name;
        private final Object owner;

        private final List<String> actionValues = new ArrayList<String>();

        private HeadsetActionListener(int id, String name, Object owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;

            for (final HeadsetAction curAction : HeadsetAction.values()) {
                actionValues.add(curAction.getDescription());
            }
        }

        /**
         * Opens on the current button text's entry, or on the first entry when the text is not in
         * the list.
         */
        public void onClick(View view) {
            String curValue = readText(owner, id);
            int currentIndex = Math.max(0, actionValues.indexOf(curValue));

            String [] modeArray = new String[actionValues.size()];
            actionValues.toArray(modeArray);

            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, "Set " + name + " action", getString(R.string.ok), getString(R.string.cancel), new WheelData(new ArrayWheelAdapter(modeArray), currentIndex));
            dlg.show();
        }

        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog dlg = (WheelDialog)dialogInterface;
            if (!hasData(dlg.getValues())) {
                return;
            }

            final String newValue = dlg.getValues().get(0);
            GeneralAndroidUtilities.findButton(owner, id).setText(newValue);
        }
    }

    /**
     * Turns a wheel button's text into an int: "Откл." gives -1, "max" or "Макс." in any case
     * gives Integer.MAX_VALUE, and other text goes through Integer.valueOf. Any exception is
     * logged and the default is returned, e.g. "abc" keeps defaultValue.
     */
    private int parseInteger(int id, int defaultValue) {
        int returnValue = defaultValue;
        try {
            String text = GeneralAndroidUtilities.readText(this, id).trim();

            // Text is trimmed first, so surrounding spaces do not block these matches.
            if (text.equalsIgnoreCase("Откл.")) {
                returnValue = -1;
            } else if (text.equalsIgnoreCase("max") || text.equalsIgnoreCase("Макс.")) {
                returnValue = Integer.MAX_VALUE;
            } else {
                // A number beyond int range throws here and is handled by the catch below.
                returnValue = Integer.valueOf(text);
            }
        } catch (Exception e) {
            // Swallowing the error keeps save running through the remaining fields.
            MainLogger.throwable(e, "Error trying to parse text from view id %d: %s", id, e);
        }

        return returnValue;
    }

    /**
     * Single-wheel picker over a fixed list of strings with an optional label and cyclic flag;
     * used for rewind-on-pause, priority and audio-focus-loss mode.
     */
    private class GenericWheelListener implements View.OnClickListener, DialogInterface.OnDismissListener {
        private final int viewId;
        private final String title;
        private final Object owner;
        private final List<String> actionValues;
        private final String label;
        private final boolean cyclic;

        /**
         * The list is kept as given and used for lookup and display on every click.
         */
        private GenericWheelListener(int viewId, String title, Object owner, List<String> actionValues, String label, boolean cyclic) {
            this.viewId = viewId;
            this.title = title;
            this.owner = owner;
            this.actionValues = actionValues;
            this.label = label;
            this.cyclic = cyclic;
        }

        public void onClick(View view) {
            String curValue = readText(owner, viewId);
            // Unmatched text, such as "Off" or a stored number not in the list, opens the wheel on
            // index 0.
            int currentIndex = Math.max(0, actionValues.indexOf(curValue));

            String [] modeArray = new String[actionValues.size()];
            actionValues.toArray(modeArray);

            // label may be null, as for the audio-focus-loss button, and cyclic controls whether
            // the wheel wraps around.
            WheelData data = new WheelData(new ArrayWheelAdapter(modeArray), currentIndex, label, cyclic);
            WheelDialog dlg = new WheelDialog(SettingsMainActivity.this, this, title, getString(R.string.ok), getString(R.string.cancel), data);
            dlg.show();
        }

        /**
         * Writes the chosen string back onto the same button; save then converts it.
         */
        public void onDismiss(DialogInterface dialogInterface) {
            WheelDialog dlg = (WheelDialog)dialogInterface;
            if (!hasData(dlg.getValues())) {
                return;
            }

            // The first and only value from the one-wheel dialog.
            final String newValue = dlg.getValues().get(0);
            GeneralAndroidUtilities.findButton(owner, viewId).setText(newValue);
        }
    }

    /**
     * Display form for stored integers: negative gives "Off", Integer.MAX_VALUE gives "Макс.",
     * anything else its decimal digits, e.g. 15 becomes "15".
     */
    private String intToString(int value) {
        return value < 0 ? "Off" : (value == Integer.MAX_VALUE ? "Макс." : String.valueOf(value));
    }
}
