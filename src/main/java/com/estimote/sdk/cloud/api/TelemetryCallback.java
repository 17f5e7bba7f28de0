/*
 * Receives the result of a telemetry upload. Success is ignored and failure only logs a warning,
 * so nothing is retried or rethrown.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.exception.EstimoteCloudException;
import com.estimote.sdk.internal.utils.Logger;

class TelemetryCallback implements CloudCallback<Void> {

  final CloudClient client;

  TelemetryCallback(CloudClient client) {
    this.client = client;
  }

  @Override
  public void onSuccess(Void response) {
    // nothing to do after a successful upload
  }

  @Override
  public void onFailure(EstimoteCloudException error) {
    // Only the error's message is logged, appended directly to the fixed text.
    Logger.warn("Unable to send telemetry data " + error.getMessage());
  }
}
