package com.estimote.sdk;

/**
 * Implementation of this interface allows an object to get called when an operation is completed.
 */
public interface CompletionListener {

    /**
     * Called when an operation has completed.
     */
    void onCompleted();
}
