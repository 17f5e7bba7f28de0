/*
 * Declares one Retrofit call that sends a JSON tree as the UTF-8 JSON request body and answers
 * through the callback.
 */
package com.estimote.sdk.cloud.api;

import com.google.gson.JsonElement;
import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;

public interface JsonRequestService {
  @Headers("Content-type: application/json; charset=utf-8")
  void sendJson(@Body JsonElement json, Callback requestListener);
}
