/*
 * Final and memberless: it holds no state and cannot be subclassed.
 */
package com.estimote.sdk;

public final class SdkUtils {
}
