/*
 * Declares the binder calls between the app and the media player service: loading a book with its
 * chapters, playing, pausing and resuming, speed and volume, position queries, and adding or
 * removing IRemoteServiceCallback listeners. Any call may throw RemoteException when the remote
 * side fails.
 */
package com.solrivan.abp;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls the app makes on the media player service.
 */
public interface MPSInterface extends IInterface {

	/**
	 * The chapters are passed as one serialized byte array next to the plain book fields.
	 */
	void setBook(int book, int chapter, String title, String author, double playSpeed, byte[] serializedChaptersData) throws RemoteException;

	double setPlaySpeed(double newSpeed) throws RemoteException;

	double getPlaySpeed() throws RemoteException;

	boolean isPlaySpeedSupported() throws RemoteException;

	String getPauseSource() throws RemoteException;

	void updateConfigurationData() throws RemoteException;

	void playChapter(int chapterId, int seekToTime, boolean resetTimer) throws RemoteException;

	void signal(String deviceEvent) throws RemoteException;

	int getBook() throws RemoteException;

	int getPositionInBook() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	void pause(String pauseSource) throws RemoteException;

	void resume() throws RemoteException;

	void stop() throws RemoteException;

	void shutdown() throws RemoteException;

	int getCurrentPosition() throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	void setVolume(float volume) throws RemoteException;

	void onAppResume() throws RemoteException;
}
