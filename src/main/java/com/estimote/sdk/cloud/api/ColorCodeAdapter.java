/*
 * Converts ColorCode to and from its integer code in JSON: serialization writes the code field,
 * and deserialization passes the JSON integer to ColorCode.fromCode.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.model.ColorCode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ColorCodeAdapter implements JsonSerializer<ColorCode>, JsonDeserializer<ColorCode> {

  @Override
  public ColorCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // A non-numeric JSON value makes getAsInt throw, so the failure surfaces as a parse error.
    return ColorCode.fromCode(json.getAsInt());
  }

  @Override
  public JsonElement serialize(ColorCode src, Type typeOfSrc, JsonSerializationContext context) {
    return new JsonPrimitive(src.code);
  }
}
