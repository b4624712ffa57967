package com.solrivan.abp;

import android.os.IInterface;

/**
 * Callback that a client registers with the media player service.
 */
public interface IRemoteServiceCallback extends IInterface {
}
