/*
 * Converts MacAddress to and from a JSON string, using MacAddress.asString for writing and
 * MacAddress.fromString for reading.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.MacAddress;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MacAddressAdapter implements JsonSerializer<MacAddress>, JsonDeserializer<MacAddress> {

  @Override
  public MacAddress deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // getAsString throws on a JSON object, so the address must arrive as a string.
    return MacAddress.fromString(json.getAsString());
  }

  @Override
  public JsonElement serialize(MacAddress src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.asString());
  }
}
