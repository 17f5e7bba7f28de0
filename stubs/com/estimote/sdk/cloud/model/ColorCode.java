// Stand-in for the beacon SDK's cloud ColorCode (the SDK is not served anywhere): a colour held by
// its numeric code, as the cloud JSON carries it.
package com.estimote.sdk.cloud.model;

public class ColorCode {

    public final int code;

    private ColorCode(int code) {
        this.code = code;
    }

    public static ColorCode fromCode(int code) {
        return new ColorCode(code);
    }
}
