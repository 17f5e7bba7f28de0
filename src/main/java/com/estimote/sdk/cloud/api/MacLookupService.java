package com.estimote.sdk.cloud.api;

import com.estimote.sdk.repackaged.retrofit.retrofit.Callback;

public interface MacLookupService {
  /**
   * Returns nothing; the lookup result is delivered through requestListener.
   */
  void fetchByMac(@com.estimote.sdk.repackaged.e.a.d.m(a = "MAC") String mac, Callback requestListener);
}
