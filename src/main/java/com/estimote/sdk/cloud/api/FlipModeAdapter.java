/*
 * Converts FlipMode to and from its cloud JSON text: FLIP_TO_SLEEP is written as "flip to stop",
 * and OFF as "off".
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.model.FlipMode;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FlipModeAdapter implements JsonSerializer<FlipMode>, JsonDeserializer<FlipMode> {

  @Override
  public FlipMode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Case is ignored, so "Flip To Stop" reads as FLIP_TO_SLEEP; every other string, including
    // "off", reads as OFF.
    return "flip to stop".equalsIgnoreCase(json.getAsString()) ? FlipMode.FLIP_TO_SLEEP : FlipMode.OFF;
  }

  @Override
  public JsonElement serialize(FlipMode src, Type typeOfSrc, JsonSerializationContext context) {
    // Any value other than OFF is written as "flip to stop".
    if (src == FlipMode.OFF) {
      return new JsonPrimitive("off");
    } else {
      return new JsonPrimitive("flip to stop");
    }
  }
}
