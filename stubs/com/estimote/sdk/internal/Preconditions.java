// Stand-in for the beacon SDK's internal Preconditions (the SDK is not served anywhere).
package com.estimote.sdk.internal;

public class Preconditions {

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
