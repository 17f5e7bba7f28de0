// Stand-in for the beacon SDK's location packet type (the SDK is not served anywhere). Nothing in
// the app produces locations; ServiceMessageHandler only names the type.
package com.estimote.sdk.location;

import android.os.Parcelable;

public abstract class EstimoteLocation implements Parcelable {
}
