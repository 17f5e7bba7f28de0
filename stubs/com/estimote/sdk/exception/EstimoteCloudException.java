// Stand-in for the beacon SDK's cloud exception (the SDK is not served anywhere): a failed cloud
// call, either an error answer of the server or the transport failure itself.
package com.estimote.sdk.exception;

public class EstimoteCloudException extends Exception {

    public EstimoteCloudException(int status, String message) {
        super(status + " " + message);
    }

    public EstimoteCloudException(Throwable cause) {
        super(cause);
    }
}
