/*
 * Adds three kinds of header to each outgoing request: a JSON Accept header, the fixed user agent,
 * and at most one credential.
 */
package com.estimote.sdk.cloud.api;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.EstimoteSDK;
import okio.ByteString;
import retrofit.RequestInterceptor;

final class HeaderInterceptor implements RequestInterceptor {

  final String userAgent;
  final SharedPreferences prefs;

  HeaderInterceptor(String userAgent, SharedPreferences prefs) {
    this.userAgent = userAgent;
    this.prefs = prefs;
  }

  @Override
  public void intercept(RequestFacade request) {
    request.addHeader("Accept", "application/json");
    request.addHeader("User-Agent", userAgent);
    // A stored auth cookie takes precedence. Otherwise, if an app ID is set, Basic auth sends the
    // base64 of the UTF-8 text appId:appToken. With neither, no credential header is added.
    if (prefs.contains("auth_cookie")) {
      request.addHeader("Cookie", prefs.getString("auth_cookie", "-"));
    } else if (!TextUtils.isEmpty(EstimoteSDK.getAppId())) {
      request.addHeader("Authorization", "Basic " + ByteString.encodeUtf8(EstimoteSDK.getAppId() + ":" + EstimoteSDK.getAppToken()).base64());
    }
  }
}
