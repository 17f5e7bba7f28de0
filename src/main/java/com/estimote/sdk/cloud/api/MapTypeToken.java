/*
 * Captures the Map<String, Object> type so that Gson can parse an error body into a string-keyed
 * map.
 */
package com.estimote.sdk.cloud.api;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {
  final ApiErrorHandler handler;

  MapTypeToken(ApiErrorHandler handler) {
    this.handler = handler;
  }
}
