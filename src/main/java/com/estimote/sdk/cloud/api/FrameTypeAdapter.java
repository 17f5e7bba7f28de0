/*
 * Maps FrameType values to and from their cloud JSON names through two fixed tables built when the
 * class loads; the reverse table is derived from the forward one.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.model.FrameType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FrameTypeAdapter implements JsonSerializer<FrameType>, JsonDeserializer<FrameType> {

  final static Map nameToType;
  final static Map typeToName;

  static {
    // Only three frame types have names here, so the reverse table gets exactly these three
    // entries.
    Map tempNameToType = new HashMap();
    tempNameToType.put("estimote", FrameType.ESTIMOTE_DEFAULT);
    tempNameToType.put("eddystone_uid", FrameType.EDDYSTONE_UID);
    tempNameToType.put("eddystone_url", FrameType.EDDYSTONE_URL);

    Map tempTypeToName = new HashMap();
    for (String key : ((Set<String>) tempNameToType.keySet())) {
      tempTypeToName.put(tempNameToType.get(key), key);
    }

    // The tables are read-only once filled, so every adapter instance shares the same fixed
    // mapping.
    nameToType = Collections.unmodifiableMap(tempNameToType);
    typeToName = Collections.unmodifiableMap(tempTypeToName);
  }

  @Override
  public FrameType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // An unmatched name falls back to ESTIMOTE_DEFAULT. Matching is case-sensitive, so
    // "EDDYSTONE_UID" also becomes ESTIMOTE_DEFAULT.
    return nameToType.containsKey(json.getAsString()) ? (FrameType) nameToType.get(json.getAsString()) : FrameType.ESTIMOTE_DEFAULT;
  }

  @Override
  public JsonElement serialize(FrameType src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes the table's name for the value; for example, EDDYSTONE_URL becomes "eddystone_url".
    return new JsonPrimitive((String) typeToName.get(src));
  }
}
