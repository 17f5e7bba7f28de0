/*
 * Declares one Retrofit call that binds mac to the MAC path parameter.
 */
package com.estimote.sdk.cloud.api;

import retrofit.Callback;

public interface MacLookupService {
  void fetchByMac(@retrofit.http.Path("MAC") String mac, Callback requestListener);
}
