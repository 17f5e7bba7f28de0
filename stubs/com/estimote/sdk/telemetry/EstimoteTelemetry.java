// Stand-in for the beacon SDK's telemetry packet type (the SDK is not served anywhere). Nothing in
// the app produces telemetry; ServiceMessageHandler only names the type.
package com.estimote.sdk.telemetry;

import android.os.Parcelable;

public abstract class EstimoteTelemetry implements Parcelable {
}
