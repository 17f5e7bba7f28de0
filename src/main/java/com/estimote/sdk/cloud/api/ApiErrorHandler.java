/*
 * Turns a failed cloud call into an EstimoteCloudException when the response body is JSON with a
 * message field; otherwise Retrofit gets the original RetrofitError back.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.exception.EstimoteCloudException;
import com.google.gson.Gson;
import okio.Okio;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;

import java.lang.reflect.Type;
import java.util.Map;

class ApiErrorHandler implements ErrorHandler {

  final CloudClient client;

  ApiErrorHandler(CloudClient client) {
    this.client = client;
  }

  @Override
  public Throwable handleError(RetrofitError error) {
    Throwable result = error;
    try {
      // With no response or no body this line throws, and the catch below leaves result as the
      // original error.
      String body = Okio.buffer(Okio.source(error.getResponse().getBody().in())).readUtf8();

      Type mapType = new MapTypeToken(this).getType();
      Map<String, Object> bodyMap = new Gson().fromJson(body, mapType);
      int status = error.getResponse() != null ? error.getResponse().getStatus() : 0;
      // An empty body parses to null and throws here, which the catch absorbs; a JSON body without
      // a message key also keeps the original error.
      if (bodyMap.containsKey("message")) {
        result = new EstimoteCloudException(status, (String) bodyMap.get("message"));
      }

    } catch (Exception e) {
      // the original error is returned when the body can't be parsed
    }

    return result;
  }
}
