/*
 * Declares an empty public class with no fields or methods.
 */
package com.estimote.sdk.cloud.api;

public class Placeholder {

}
