// Stand-in for the beacon SDK's cloud callback (the SDK is not served anywhere).
package com.estimote.sdk.cloud;

import com.estimote.sdk.exception.EstimoteCloudException;

public interface CloudCallback<T> {

    void onSuccess(T result);

    void onFailure(EstimoteCloudException error);
}
