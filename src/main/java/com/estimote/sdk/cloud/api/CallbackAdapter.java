/*
 * Adapts a Retrofit Callback to a CloudCallback, passing success data straight through and
 * reporting every failure as an EstimoteCloudException.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.exception.EstimoteCloudException;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class CallbackAdapter implements Callback {
  final CloudCallback callback;

  CallbackAdapter(CloudCallback<?> callback) {
    this.callback = callback;
  }

  @Override
  public void success(Object data, Response response) {
    callback.onSuccess(data);
  }

  @Override
  public void failure(RetrofitError error) {
    // When the error handler has already built the exception, it is unwrapped from the cause; any
    // other failure is wrapped whole.
    if (error.getCause() instanceof EstimoteCloudException) {
      callback.onFailure((EstimoteCloudException) error.getCause());
    } else {
      callback.onFailure(new EstimoteCloudException(error));
    }
  }
}
