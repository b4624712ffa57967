/*
 * Stands in for the media player service without any playback: every call only writes a debug line
 * through MainLogger and returns a fixed value, so callers see an idle player at normal speed.
 * Setters, playback controls and callback registration store nothing, so no later getter reflects
 * an earlier call.
 */
package com.solrivan.abp.utils;

import android.os.IBinder;
import android.os.RemoteException;

import com.solrivan.abp.IRemoteServiceCallback;
import com.solrivan.abp.MPSInterface;
import com.solrivan.abp.ds.ActionSource;

/**
 * MPS service reimplemented as a dummy
 */
public class DummyMediaPlayerService implements MPSInterface {

	/**
	 * Ignores the book, chapter and serialized chapter data, so getBook still returns -1
	 * afterwards.
	 */
	@Override
	public void setBook(int book, int chapter, String title, String author, double playSpeed, byte[] serializedChaptersData) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService setBook called");
	}

	@Override
	public double setPlaySpeed(double newSpeed) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService setPlaySpeed called");
		// Returns 1.0 whatever speed was requested, matching getPlaySpeed.
		return 1.0;
	}

	@Override
	public double getPlaySpeed() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService getPlaySpeed called");
		return 1.0;
	}

	@Override
	public boolean isPlaySpeedSupported() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService isPlaySpeedSupported called");
		// Reports speed changes as unsupported, in line with the fixed speed of 1.0.
		return false;
	}

	@Override
	public String getPauseSource() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService getPauseSource called");
		// Returns the enum constant's name as text, so the pause source always reads as a user
		// action.
		return ActionSource.USER_ACTION.name();
	}

	@Override
	public void updateConfigurationData() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService updateConfigurationData called");
	}

	@Override
	public void playChapter(int chapterId, int seekToTime, boolean resetTimer) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService playChapter called");
	}

	@Override
	public void signal(String deviceEvent) throws RemoteException {
		// Only this log line includes its argument, the device event text.
		MainLogger.debug("Dummy MediaPlayerService signal " + deviceEvent + " called");
	}

	@Override
	public int getBook() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService getBook called");
		// -1 is returned no matter what setBook received.
		return -1;
	}

	@Override
	public int getPositionInBook() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService getPositionInBook called");
		return 0;
	}

	@Override
	public boolean isPlaying() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService isPlaying called");
		// Always false, since playChapter and resume change nothing.
		return false;
	}

	@Override
	public void pause(String pauseSource) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService pause called");
	}

	@Override
	public void resume() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService resume called");
	}

	@Override
	public void stop() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService stop called");
	}

	@Override
	public void shutdown() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService shutdown called");
	}

	@Override
	public int getCurrentPosition() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService getCurrentPosition called");
		return 0;
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService registerCallback called");
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService unregisterCallback called");
	}

	@Override
	public IBinder asBinder() {
		MainLogger.debug("Dummy MediaPlayerService asBinder called");
		return null;
	}

	@Override
	public void setVolume(float volume) throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService setVolume called");
	}

	@Override
	public void onAppResume() throws RemoteException {
		MainLogger.debug("Dummy MediaPlayerService onAppResume called");
	}

	
}
