package com.estimote.sdk;

/**
 * Implementation of this interface allow an object to receive updates about service starting and stopping.
 */
public interface ServiceStateListener {

    /**
     * Called when service is started.
     */
    void onServiceStarted();

    /**
     * Called when service stops.
     */
    void onServiceStopped();

}
