/*
 * Holds the process-wide cloud client, created lazily from the SDK's application context. The
 * client owns two Retrofit services that share one Gson with the model adapters, the user agent, a
 * header interceptor reading shared preferences, and an error handler that builds cloud
 * exceptions. The second service runs its requests on its own fixed pool of five threads.
 * Telemetry is converted to a JSON tree and sent through the first service, with a callback that
 * only logs failures.
 */
package com.estimote.sdk.cloud.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.estimote.sdk.DeviceId;
import com.estimote.sdk.EstimoteSDK;
import com.estimote.sdk.MacAddress;
import com.estimote.sdk.cloud.CloudCallback;
import com.estimote.sdk.cloud.model.ColorCode;
import com.estimote.sdk.cloud.model.ColorScheme;
import com.estimote.sdk.cloud.model.FlipMode;
import com.estimote.sdk.cloud.model.FrameType;
import com.estimote.sdk.cloud.model.ObjectType;
import com.estimote.sdk.internal.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class CloudClient {

  private final Context context;
  private final JsonRequestService syncService;
  private final JsonRequestService asyncService;
  /**
   * Volatile so that the double-checked lock in getInstance gives other threads a fully built
   * client.
   */
  private static volatile CloudClient instance;

  private CloudClient(Context context, String endpoint) {
    this.context = context;

    Gson gson = createGson();
    String userAgent = CloudHelper.getUserAgent(context);
    SharedPreferences preferences = CloudHelper.getPreferences(context);

    syncService = buildSyncService(endpoint, gson, userAgent, preferences).create(JsonRequestService.class);
    asyncService = buildAsyncService(endpoint, gson, userAgent, preferences).create(JsonRequestService.class);
  }

  public static CloudClient getInstance() {
    // The SDK must be initialized before the first call, because the context and the credentials
    // come from it.
    Preconditions.checkNotNull(EstimoteSDK.getApplicationContext(), "You need to initialize SDK first. EstimoteSDK.initialize(applicationContext, appId, appToken)");
    if (instance == null) {
      synchronized (CloudClient.class) {
        // The second null check, made inside the lock, stops two racing threads from each building
        // a client.
        if (instance == null) instance = new CloudClient(EstimoteSDK.getApplicationContext(), "https://cloud.estimote.com");
      }
    }

    return instance;
  }

  public static Callback wrapCallback(final CloudCallback<?> callback) {
    return new CallbackAdapter(callback);
  }

  /**
   * Each service gets its own interceptor, but all of them read the same preferences store, so a
   * stored cookie applies to every request.
   */
  public static RequestInterceptor createHeaderInterceptor(String userAgent, SharedPreferences preferences) {
    return new HeaderInterceptor(userAgent, preferences);
  }

  private RestAdapter buildSyncService(String endpoint, Gson gson, String userAgent, SharedPreferences preferences) {
    return new RestAdapter.Builder().setLogLevel(getLogLevel()).setConverter(new GsonConverter(gson)).setRequestInterceptor(createHeaderInterceptor(userAgent, preferences)).setErrorHandler(createErrorHandler()).setEndpoint(endpoint).build();
  }

  public static boolean hasAuthCookie(Context context) {
    return CloudHelper.getPreferences(context).contains("auth_cookie");
  }

  private RestAdapter buildAsyncService(String endpoint, Gson gson, String userAgent, SharedPreferences preferences) {
    // A null callback executor makes Retrofit run callbacks on the pool thread that made the
    // request, not on a separate callback thread.
    return new RestAdapter.Builder().setLogLevel(getLogLevel()).setExecutors(Executors.newFixedThreadPool(5), null).setConverter(new GsonConverter(gson)).setRequestInterceptor(createHeaderInterceptor(userAgent, preferences)).setErrorHandler(createErrorHandler()).setEndpoint(endpoint).build();
  }

  public static boolean hasCredentials() {
    // && binds tighter than ||, so an app ID alone is enough, while a stored auth cookie counts
    // only when the context exists; for example, no context but a non-empty app ID gives true.
    return (EstimoteSDK.getApplicationContext() != null && hasAuthCookie(EstimoteSDK.getApplicationContext()) || !TextUtils.isEmpty(EstimoteSDK.getAppId()));
  }

  /**
   * Returns a new Gson on each call, in which every registered model type is written and read
   * through the matching adapter in this package, for example Date as a UTC timestamp string.
   */
  public static Gson createGson() {
    return new GsonBuilder()
        .registerTypeAdapter(MacAddress.class, new MacAddressAdapter())
        .registerTypeAdapter(DeviceId.class, new DeviceIdAdapter())
        .registerTypeAdapter(FrameType.class, new FrameTypeAdapter())
        .registerTypeAdapter(ColorScheme.class, new ColorSchemeAdapter())
        .registerTypeAdapter(ColorCode.class, new ColorCodeAdapter())
        .registerTypeAdapter(FlipMode.class, new FlipModeAdapter())
        .registerTypeAdapter(ObjectType.class, new ObjectTypeAdapter())
        .registerTypeAdapter(Date.class, new DateAdapter())
        .create();
  }

  public static RestAdapter.LogLevel getLogLevel() {
    return RestAdapter.LogLevel.NONE;
  }

  private ErrorHandler createErrorHandler() {
    return new ApiErrorHandler(this);
  }

  public void sendTelemetry(List data) {
    Gson gson = createGson();

    // The list is converted with the same adapters the services use, and the outcome goes only to
    // TelemetryCallback.
    syncService.sendJson(gson.toJsonTree(data), wrapCallback(new TelemetryCallback(this)));
  }
}
