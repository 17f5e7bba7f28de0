/*
 * Receives integer error codes, delivered from the service's errorId value.
 */
package com.estimote.sdk;

public interface ErrorListener {
    void onError(Integer result);
}
