/*
 * Declares no members, so it contributes no state or behaviour.
 */
package com.estimote.sdk;

public class SdkBase {
}
