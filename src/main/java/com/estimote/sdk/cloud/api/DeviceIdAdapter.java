/*
 * Converts DeviceId to and from a JSON string, using DeviceId.asString for writing and
 * DeviceId.fromString for reading.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.DeviceId;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DeviceIdAdapter implements JsonSerializer<DeviceId>, JsonDeserializer<DeviceId> {

  @Override
  public DeviceId deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // getAsString throws on a JSON object, so the value must be a string for fromString to receive
    // it.
    return DeviceId.fromString(json.getAsString());
  }

  @Override
  public JsonElement serialize(DeviceId src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.asString());
  }
}
