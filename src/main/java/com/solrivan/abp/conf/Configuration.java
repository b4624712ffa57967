/*
 * Keeps every user setting in plain fields whose initialisers are the defaults, read and changed
 * through getters and setters that store values as given. Step buttons get their own mutable
 * StepData objects in an EnumMap that the constructor fills for each StepType and that
 * StepType.getStepData reads. Each choice enum pairs its constants with a Russian display text,
 * and the shared byDescription search turns such a text back into a constant, or into null when
 * none matches. stepSizeToText and textToStepSize turn step sizes in milliseconds into button
 * labels and back.
 */
package com.solrivan.abp.conf;

import android.media.AudioManager;

import com.solrivan.abp.library.SortUtilities.SortField;
import com.solrivan.abp.library.SortUtilities.SortItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The program's settings. A new configuration holds the defaults.
 */
public class Configuration {

	private boolean showStepSize = true;
	private boolean keepVolumePerBook = false;
	/**
	 * The defaults come from these initialisers; the constructor only fills the step map.
	 */
	private AudioFocusLossAction audioFocusLossAction = AudioFocusLossAction.PAUSE;
	private int rewindOnPauseSeconds = 2;
	/**
	 * Speed control starts off while defaultSpeedRatio is 1.0; the two values are stored
	 * independently of each other.
	 */
	private boolean enabledSpeedControl = false;
	private double defaultSpeedRatio = 1.0;
	private int voiceVolume = 5;
	private int maxNumCoversFromWeb = 3;
	private int chapterMaximumPositionToRewind = 5000;
	private boolean playNextBookOnFinish = false;
	/**
	 * Copied into an ArrayList because Arrays.asList gives a fixed-size list, and the copy lets
	 * the list grow or shrink. The keys in order: LAST_PLAYED with false, then AUTHOR and TITLE
	 * with true.
	 */
	private List<SortItem> librarySortItems = new ArrayList<SortItem>(Arrays.asList(new SortItem(SortField.LAST_PLAYED, false), new SortItem(SortField.AUTHOR, true), new SortItem(SortField.TITLE, true)));
	/**
	 * The two folders are separate fields, so changing the library folder leaves the covers folder
	 * at its old default subfolder.
	 */
	private File libraryMainFolder = new File("/sdcard/AudioBooks");
	private File coversMainFolder = new File("/sdcard/AudioBooks/covers");
	/**
	 * Extensions are stored in lower case without a dot, and copied into an ArrayList so entries
	 * can be added or removed.
	 */
	private List<String> bookFileExtensions = new ArrayList<String>(Arrays.asList("mp3", "mp4", "m4b", "m4a", "wma", "ogg", "flac", "awb"));
	private List<String> coverExtensions = new ArrayList<String>(Arrays.asList("jpg", "jpeg", "png"));
	/**
	 * Four independent flags; nothing here makes mergeMp3 or mergeMp4 depend on mergeAny.
	 */
	private boolean mergeAny = true;
	private boolean mergeMp3 = true;
	private boolean mergeMp4 = true;
	private boolean mergePodcasts = false;
	private boolean saveLibraryInInternalStorage = false;
	private boolean bigPlayButton = false;
	private boolean showBookmarkButton = true;
	private boolean displayLyrics = false;
	private boolean showSleepButton = true;
	private StartupMode startupMode = StartupMode.LIBRARY;
	/**
	 * A three-way NotificationMode, not an on/off flag.
	 */
	private NotificationMode showNotification = NotificationMode.WHILE_PLAYING;
	private LockPreventionMode lockPreventionMode = LockPreventionMode.NEVER;
	private LockButtonMode lockButtonMode = LockButtonMode.HIDDEN;
	private DisplayMode displayMode = DisplayMode.AUTO;
	private boolean standardNotificationIcon = true;
	private AccessibilityMode accessibilityMode = AccessibilityMode.NONE;
	/**
	 * VoiceTrack carries no description text, so unlike the other choice enums it has no
	 * getByDescription.
	 */
	private VoiceTrack voiceTrack = VoiceTrack.FEMALE;
	private boolean requireDoublePress = false;
	private boolean useSpinners = false;
	/**
	 * Power plug events use HeadphoneAction too, so all four plug events choose from NOTHING, PLAY
	 * and PAUSE.
	 */
	private HeadphoneAction headphonePlugIn = HeadphoneAction.NOTHING;
	private HeadphoneAction headphonePlugOut = HeadphoneAction.PAUSE;
	private HeadphoneAction powerPlugIn = HeadphoneAction.NOTHING;
	private HeadphoneAction powerPlugOut = HeadphoneAction.NOTHING;
	/**
	 * Stored apart from the key actions below; switching it off leaves those actions unchanged.
	 */
	private boolean enableHeadset = true;
	private int buttonReceiverPriority = 1000;
	/**
	 * Each headset key can hold any of the seven HeadsetAction values, and two keys may share one,
	 * as hook and play/pause do by default.
	 */
	private HeadsetAction headsetHook = HeadsetAction.PLAY_PAUSE;
	private HeadsetAction headsetPlayPause = HeadsetAction.PLAY_PAUSE;
	private HeadsetAction headsetStop = HeadsetAction.STOP;
	private HeadsetAction headsetNext = HeadsetAction.NEXT_CHAPTER;
	private HeadsetAction headsetPrev = HeadsetAction.PREV_CHAPTER;
	private HeadsetAction headsetRewind = HeadsetAction.REWIND;
	private HeadsetAction headsetFastForward = HeadsetAction.FAST_FORWARD;
	/**
	 * The widget's left button and coverAction take the same HeadsetAction choices as the headset
	 * keys.
	 */
	private HeadsetAction widgetLeftButton = HeadsetAction.REWIND;
	private HeadsetAction coverAction = HeadsetAction.PLAY_PAUSE;
	/**
	 * Holds an AudioManager stream constant; getAudioStreamAsBoolean and setAudioStreamFromBoolean
	 * are its only accessors.
	 */
	private int audioStream = AudioManager.STREAM_MUSIC;
	/**
	 * Final, so the map is never replaced; its StepData values are changed in place through
	 * StepType.getStepData.
	 */
	private final Map<StepType, StepData> steps = new EnumMap<StepType, StepData>(StepType.class);

	/**
	 * Gives every StepType a StepData that is shown, not lockable and at the type's default size,
	 * so LONG_FORWARD starts at 60000 ms; without this loop getStepData would return null for that
	 * type.
	 */
	public Configuration() {
		for (StepType type : StepType.values()) {
			// A new StepData each time, so no two step types and no two configurations share one.
			steps.put(type, new StepData(true, false, type.defaultStepSize));
		}
	}

	/**
	 * True for the music stream, false for the voice call stream.
	 */
	public boolean getAudioStreamAsBoolean() {
		// Any stream other than STREAM_MUSIC reads as false, not just STREAM_VOICE_CALL.
		return audioStream == AudioManager.STREAM_MUSIC;
	}

	public void setAudioStreamFromBoolean(boolean musicStream) {
		// As the one setter for audioStream, this keeps it at STREAM_MUSIC or STREAM_VOICE_CALL.
		audioStream = musicStream ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
	}

	public boolean isShowStepSize() {
		return showStepSize;
	}

	public void setShowStepSize(boolean showStepSize) {
		this.showStepSize = showStepSize;
	}

	public boolean isKeepVolumePerBook() {
		return keepVolumePerBook;
	}

	public void setKeepVolumePerBook(boolean keepVolumePerBook) {
		this.keepVolumePerBook = keepVolumePerBook;
	}

	public AudioFocusLossAction getAudioFocusLossAction() {
		return audioFocusLossAction;
	}

	public void setAudioFocusLossAction(AudioFocusLossAction audioFocusLossAction) {
		this.audioFocusLossAction = audioFocusLossAction;
	}

	public int getRewindOnPauseSeconds() {
		return rewindOnPauseSeconds;
	}

	public void setRewindOnPauseSeconds(int rewindOnPauseSeconds) {
		// Stored as given: zero or negative values are not rejected.
		this.rewindOnPauseSeconds = rewindOnPauseSeconds;
	}

	public boolean isEnabledSpeedControl() {
		return enabledSpeedControl;
	}

	public void setEnabledSpeedControl(boolean enabledSpeedControl) {
		this.enabledSpeedControl = enabledSpeedControl;
	}

	public double getDefaultSpeedRatio() {
		return defaultSpeedRatio;
	}

	public void setDefaultSpeedRatio(double defaultSpeedRatio) {
		// Stored as given, with no check against zero or negative ratios.
		this.defaultSpeedRatio = defaultSpeedRatio;
	}

	public int getVoiceVolume() {
		return voiceVolume;
	}

	public void setVoiceVolume(int voiceVolume) {
		this.voiceVolume = voiceVolume;
	}

	public int getMaxNumCoversFromWeb() {
		return maxNumCoversFromWeb;
	}

	public void setMaxNumCoversFromWeb(int maxNumCoversFromWeb) {
		this.maxNumCoversFromWeb = maxNumCoversFromWeb;
	}

	public int getChapterMaximumPositionToRewind() {
		return chapterMaximumPositionToRewind;
	}

	public void setChapterMaximumPositionToRewind(int chapterMaximumPositionToRewind) {
		this.chapterMaximumPositionToRewind = chapterMaximumPositionToRewind;
	}

	public boolean isPlayNextBookOnFinish() {
		return playNextBookOnFinish;
	}

	public void setPlayNextBookOnFinish(boolean playNextBookOnFinish) {
		this.playNextBookOnFinish = playNextBookOnFinish;
	}

	public List<SortItem> getLibrarySortItems() {
		// Returns the live list, so sorting or editing it changes this configuration.
		return librarySortItems;
	}

	public void setLibrarySortItems(List<SortItem> librarySortItems) {
		// Keeps the caller's list, not a copy, so later changes to that list show through here.
		this.librarySortItems = librarySortItems;
	}

	public File getLibraryMainFolder() {
		return libraryMainFolder;
	}

	public void setLibraryMainFolder(File libraryMainFolder) {
		this.libraryMainFolder = libraryMainFolder;
	}

	public File getCoversMainFolder() {
		return coversMainFolder;
	}

	public void setCoversMainFolder(File coversMainFolder) {
		this.coversMainFolder = coversMainFolder;
	}

	public List<String> getBookFileExtensions() {
		// The live list, as with the sort items.
		return bookFileExtensions;
	}

	public void setBookFileExtensions(List<String> bookFileExtensions) {
		this.bookFileExtensions = bookFileExtensions;
	}

	public List<String> getCoverExtensions() {
		return coverExtensions;
	}

	public void setCoverExtensions(List<String> coverExtensions) {
		this.coverExtensions = coverExtensions;
	}

	public boolean isMergeAny() {
		return mergeAny;
	}

	public void setMergeAny(boolean mergeAny) {
		this.mergeAny = mergeAny;
	}

	public boolean isMergeMp3() {
		return mergeMp3;
	}

	public void setMergeMp3(boolean mergeMp3) {
		this.mergeMp3 = mergeMp3;
	}

	public boolean isMergeMp4() {
		return mergeMp4;
	}

	public void setMergeMp4(boolean mergeMp4) {
		this.mergeMp4 = mergeMp4;
	}

	public boolean isMergePodcasts() {
		return mergePodcasts;
	}

	public void setMergePodcasts(boolean mergePodcasts) {
		this.mergePodcasts = mergePodcasts;
	}

	public boolean isSaveLibraryInInternalStorage() {
		return saveLibraryInInternalStorage;
	}

	public void setSaveLibraryInInternalStorage(boolean saveLibraryInInternalStorage) {
		this.saveLibraryInInternalStorage = saveLibraryInInternalStorage;
	}

	public boolean isBigPlayButton() {
		return bigPlayButton;
	}

	public void setBigPlayButton(boolean bigPlayButton) {
		this.bigPlayButton = bigPlayButton;
	}

	public boolean isShowBookmarkButton() {
		return showBookmarkButton;
	}

	public void setShowBookmarkButton(boolean showBookmarkButton) {
		this.showBookmarkButton = showBookmarkButton;
	}

	public boolean isDisplayLyrics() {
		return displayLyrics;
	}

	public void setDisplayLyrics(boolean displayLyrics) {
		this.displayLyrics = displayLyrics;
	}

	public boolean isShowSleepButton() {
		return showSleepButton;
	}

	public void setShowSleepButton(boolean showSleepButton) {
		this.showSleepButton = showSleepButton;
	}

	public StartupMode getStartupMode() {
		return startupMode;
	}

	public void setStartupMode(StartupMode startupMode) {
		this.startupMode = startupMode;
	}

	public NotificationMode getShowNotification() {
		return showNotification;
	}

	public void setShowNotification(NotificationMode showNotification) {
		this.showNotification = showNotification;
	}

	public LockPreventionMode getLockPreventionMode() {
		return lockPreventionMode;
	}

	public void setLockPreventionMode(LockPreventionMode lockPreventionMode) {
		this.lockPreventionMode = lockPreventionMode;
	}

	public LockButtonMode getLockButtonMode() {
		return lockButtonMode;
	}

	public void setLockButtonMode(LockButtonMode lockButtonMode) {
		this.lockButtonMode = lockButtonMode;
	}

	public DisplayMode getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		this.displayMode = displayMode;
	}

	public boolean isStandardNotificationIcon() {
		return standardNotificationIcon;
	}

	public void setStandardNotificationIcon(boolean standardNotificationIcon) {
		this.standardNotificationIcon = standardNotificationIcon;
	}

	public AccessibilityMode getAccessibilityMode() {
		return accessibilityMode;
	}

	public void setAccessibilityMode(AccessibilityMode accessibilityMode) {
		this.accessibilityMode = accessibilityMode;
	}

	public VoiceTrack getVoiceTrack() {
		return voiceTrack;
	}

	public void setVoiceTrack(VoiceTrack voiceTrack) {
		this.voiceTrack = voiceTrack;
	}

	public boolean isRequireDoublePress() {
		return requireDoublePress;
	}

	public void setRequireDoublePress(boolean requireDoublePress) {
		this.requireDoublePress = requireDoublePress;
	}

	public boolean isUseSpinners() {
		return useSpinners;
	}

	public void setUseSpinners(boolean useSpinners) {
		this.useSpinners = useSpinners;
	}

	public HeadphoneAction getHeadphonePlugIn() {
		return headphonePlugIn;
	}

	public void setHeadphonePlugIn(HeadphoneAction headphonePlugIn) {
		this.headphonePlugIn = headphonePlugIn;
	}

	public HeadphoneAction getHeadphonePlugOut() {
		return headphonePlugOut;
	}

	public void setHeadphonePlugOut(HeadphoneAction headphonePlugOut) {
		this.headphonePlugOut = headphonePlugOut;
	}

	public HeadphoneAction getPowerPlugIn() {
		return powerPlugIn;
	}

	public void setPowerPlugIn(HeadphoneAction powerPlugIn) {
		this.powerPlugIn = powerPlugIn;
	}

	public HeadphoneAction getPowerPlugOut() {
		return powerPlugOut;
	}

	public void setPowerPlugOut(HeadphoneAction powerPlugOut) {
		this.powerPlugOut = powerPlugOut;
	}

	public boolean isEnableHeadset() {
		return enableHeadset;
	}

	public void setEnableHeadset(boolean enableHeadset) {
		this.enableHeadset = enableHeadset;
	}

	public int getButtonReceiverPriority() {
		return buttonReceiverPriority;
	}

	public void setButtonReceiverPriority(int buttonReceiverPriority) {
		this.buttonReceiverPriority = buttonReceiverPriority;
	}

	public HeadsetAction getHeadsetHook() {
		return headsetHook;
	}

	public void setHeadsetHook(HeadsetAction headsetHook) {
		this.headsetHook = headsetHook;
	}

	public HeadsetAction getHeadsetPlayPause() {
		return headsetPlayPause;
	}

	public void setHeadsetPlayPause(HeadsetAction headsetPlayPause) {
		this.headsetPlayPause = headsetPlayPause;
	}

	public HeadsetAction getHeadsetStop() {
		return headsetStop;
	}

	public void setHeadsetStop(HeadsetAction headsetStop) {
		this.headsetStop = headsetStop;
	}

	public HeadsetAction getHeadsetNext() {
		return headsetNext;
	}

	public void setHeadsetNext(HeadsetAction headsetNext) {
		this.headsetNext = headsetNext;
	}

	public HeadsetAction getHeadsetPrev() {
		return headsetPrev;
	}

	public void setHeadsetPrev(HeadsetAction headsetPrev) {
		this.headsetPrev = headsetPrev;
	}

	public HeadsetAction getHeadsetRewind() {
		return headsetRewind;
	}

	public void setHeadsetRewind(HeadsetAction headsetRewind) {
		this.headsetRewind = headsetRewind;
	}

	public HeadsetAction getHeadsetFastForward() {
		return headsetFastForward;
	}

	public void setHeadsetFastForward(HeadsetAction headsetFastForward) {
		this.headsetFastForward = headsetFastForward;
	}

	public HeadsetAction getWidgetLeftButton() {
		return widgetLeftButton;
	}

	public void setWidgetLeftButton(HeadsetAction widgetLeftButton) {
		this.widgetLeftButton = widgetLeftButton;
	}

	public HeadsetAction getCoverAction() {
		return coverAction;
	}

	public void setCoverAction(HeadsetAction coverAction) {
		this.coverAction = coverAction;
	}

	/**
	 * A step as a button shows it, "-1:30" back or "+0:10" forward, or, for a description, in
	 * words. textToStepSize reads the button form back.
	 */
	public static String stepSizeToText(boolean positive, long stepSize, boolean forDescription) {
		// Integer division drops anything below a second, so 1500 ms counts as 1 second.
		long seconds = stepSize / 1000;
		if (forDescription) {
			// Example: false and 90000 ms give " назад на 1 мин 30 сек"; under a minute the
			// minutes part is dropped, so true and 10000 ms give " вперёд на 10 сек".
			return (positive ? " вперёд на " : " назад на ") + (seconds >= 60 ? seconds / 60 + " мин " : "") + seconds % 60 + " сек";
		}
		// Example: true and 10000 ms give "+0:10", false and 90000 ms give "-1:30"; minutes have
		// no upper limit, so 3600000 ms gives "+60:00".
		return String.format("%s%d:%02d", positive ? "+" : "-", seconds / 60, seconds % 60);
	}

	/**
	 * The step size in milliseconds of a text that stepSizeToText made for a button.
	 */
	public static long textToStepSize(String text) {
		// Skips the first character without reading it, so the sign does not change the result:
		// "-1:30" and "+1:30" both come to 90000.
		String[] parts = text.substring(1).split(":");
		// For "1:30": (1 * 60 + 30) * 1000 = 90000. Text with no colon throws
		// ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException, so the
		// description form cannot be read back.
		return (Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 1000;
	}

	/**
	 * The value whose description equals the text, or null when none does.
	 */
	public static <E> E byDescription(E[] values, Function<E, String> describe, String description) {
		// Walks the array in order and returns the first exact, case-sensitive match, so if two
		// constants had one description the second could not be found.
		for (E value : values) {
			if (describe.apply(value).equals(description)) {
				return value;
			}
		}
		// Also the result for an empty array.
		return null;
	}

	public enum StepType {
		/**
		 * Sizes in milliseconds; positive marks the two forward steps.
		 */
		SHORT_BACK(false, 10000), SHORT_FORWARD(true, 10000), LONG_BACK(false, 60000), LONG_FORWARD(true, 60000);

		private final boolean positive;
		/**
		 * Read by the Configuration constructor as the starting step size; the enum has no getter
		 * for it.
		 */
		private final long defaultStepSize;

		StepType(boolean positive, long defaultStepSize) {
			this.positive = positive;
			this.defaultStepSize = defaultStepSize;
		}

		public boolean isPositive() {
			return positive;
		}

		/**
		 * Hands back the configuration's own StepData, so its setters change that configuration at
		 * once.
		 */
		public StepData getStepData(Configuration configuration) {
			return configuration.steps.get(this);
		}
	}

	/**
	 * Mutable per-step settings; Configuration keeps one per StepType.
	 */
	public static class StepData {
		private boolean show;
		private boolean allowLock;
		private long stepSize;

		/**
		 * Takes values as given; the Configuration constructor passes true, false and the type's
		 * default size.
		 */
		public StepData(boolean show, boolean allowLock, long stepSize) {
			this.show = show;
			this.allowLock = allowLock;
			this.stepSize = stepSize;
		}

		public boolean isShow() {
			return show;
		}

		public void setShow(boolean show) {
			this.show = show;
		}

		public boolean isAllowLock() {
			return allowLock;
		}

		public void setAllowLock(boolean allowLock) {
			this.allowLock = allowLock;
		}

		/**
		 * In milliseconds.
		 */
		public long getStepSize() {
			return stepSize;
		}

		public void setStepSize(long stepSize) {
			// Stored as given; stepSizeToText shows any value, dropping anything below a second.
			this.stepSize = stepSize;
		}
	}

	public enum VoiceTrack {
		MALE, FEMALE
	}

	public enum AccessibilityMode {
		/**
		 * The two flags split each mode: VOICE has voice only, TEXT has text only, VOICE_AND_TEXT
		 * has both, NONE neither.
		 */
		NONE("Нет", false, false), TEXT("Текст", false, true), VOICE("Голос", true, false), VOICE_AND_TEXT("Голос и текст", true, true);

		private final String description;
		private final boolean voice;
		private final boolean text;

		AccessibilityMode(String description, boolean voice, boolean text) {
			this.description = description;
			this.voice = voice;
			this.text = text;
		}

		public String getDescription() {
			return description;
		}

		public boolean hasVoice() {
			return voice;
		}

		public boolean hasText() {
			return text;
		}

		/**
		 * Matches the Russian text exactly, and gives null for anything else.
		 */
		public static AccessibilityMode getByDescription(String description) {
			return byDescription(values(), AccessibilityMode::getDescription, description);
		}
	}

	public enum AudioFocusLossAction {
		PAUSE("Пауза"), LOWER_VOLUME("Тише"), IGNORE("Не реагировать");

		private final String description;

		AudioFocusLossAction(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		/**
		 * Null when no action has exactly this text, such as an English word.
		 */
		public static AudioFocusLossAction getByDescription(String description) {
			return byDescription(values(), AudioFocusLossAction::getDescription, description);
		}

		/**
		 * The descriptions, in order.
		 */
		public static List<String> getPromptValues() {
			// Filled in declaration order, so position i in the list is values()[i], the same
			// order getByDescription searches.
			List<String> descriptions = new ArrayList<String>();
			for (AudioFocusLossAction action : values()) {
				descriptions.add(action.getDescription());
			}
			return descriptions;
		}
	}

	public enum DisplayMode {
		AUTO("Авто"), PORTRAIT("Книжный"), LANDSCAPE("Альбомный");

		private final String description;

		DisplayMode(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static DisplayMode getByDescription(String description) {
			return byDescription(values(), DisplayMode::getDescription, description);
		}
	}

	public enum HeadphoneAction {
		NOTHING("Ничего"), PLAY("Играть"), PAUSE("Пауза");

		private final String description;

		HeadphoneAction(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static HeadphoneAction getByDescription(String description) {
			return byDescription(values(), HeadphoneAction::getDescription, description);
		}
	}

	public enum HeadsetAction {
		/**
		 * The descriptions must differ from each other, since byDescription returns the first
		 * match.
		 */
		NOTHING("Ничего"), PLAY_PAUSE("Играть/пауза"), STOP("Стоп"), NEXT_CHAPTER("Следующая глава"), PREV_CHAPTER("Предыдущая глава"), REWIND("Назад"), FAST_FORWARD("Вперёд");

		private final String description;

		HeadsetAction(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static HeadsetAction getByDescription(String description) {
			return byDescription(values(), HeadsetAction::getDescription, description);
		}
	}

	public enum LockButtonMode {
		HIDDEN("Скрыта"), LOCK_CONTROLS("Блокирует кнопки"), LOCK_SCREEN("Блокирует экран");

		private final String description;

		LockButtonMode(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static LockButtonMode getByDescription(String description) {
			return byDescription(values(), LockButtonMode::getDescription, description);
		}
	}

	public enum LockPreventionMode {
		/**
		 * Uses the same three texts as NotificationMode; each getByDescription searches only its
		 * own enum, so "Всегда" gives the ALWAYS of whichever enum is asked.
		 */
		NEVER("Никогда"), WHILE_PLAYING("Во время игры"), ALWAYS("Всегда");

		private final String description;

		LockPreventionMode(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static LockPreventionMode getByDescription(String description) {
			return byDescription(values(), LockPreventionMode::getDescription, description);
		}
	}

	public enum NotificationMode {
		NEVER("Никогда"), WHILE_PLAYING("Во время игры"), ALWAYS("Всегда");

		private final String description;

		NotificationMode(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static NotificationMode getByDescription(String description) {
			return byDescription(values(), NotificationMode::getDescription, description);
		}
	}

	public enum StartupMode {
		/**
		 * getByDescription returns null for any text outside these three.
		 */
		LIBRARY("Библиотека"), LAST_BOOK("Последняя книга"), RESUME_PLAYING("Продолжить чтение");

		private final String description;

		StartupMode(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		public static StartupMode getByDescription(String description) {
			return byDescription(values(), StartupMode::getDescription, description);
		}
	}
}
