/*
 * Maps ObjectType values to the lower-case names used in cloud JSON and back, through two
 * read-only tables filled once when the class loads.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.model.ObjectType;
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

public class ObjectTypeAdapter implements JsonSerializer<ObjectType>, JsonDeserializer<ObjectType> {

  final static Map nameToType;
  final static Map typeToName;

  static {
    // Twelve names map to twelve distinct constants, so the reverse table built below also has
    // twelve entries, with none overwritten.
    Map tempNameToType = new HashMap();
    tempNameToType.put("all", ObjectType.ALL);
    tempNameToType.put("dog", ObjectType.DOG);
    tempNameToType.put("car", ObjectType.CAR);
    tempNameToType.put("fridge", ObjectType.FRIDGE);
    tempNameToType.put("bag", ObjectType.BAG);
    tempNameToType.put("bike", ObjectType.BIKE);
    tempNameToType.put("chair", ObjectType.CHAIR);
    tempNameToType.put("bed", ObjectType.BED);
    tempNameToType.put("door", ObjectType.DOOR);
    tempNameToType.put("shoe", ObjectType.SHOE);
    tempNameToType.put("generic", ObjectType.GENERIC);
    tempNameToType.put("unknown", ObjectType.UNKNOWN);

    Map tempTypeToName = new HashMap();
    // The reverse table comes from the forward one, so a new name only needs adding above.
    for (String key : ((Set<String>) tempNameToType.keySet())) {
      tempTypeToName.put(tempNameToType.get(key), key);
    }

    nameToType = Collections.unmodifiableMap(tempNameToType);
    typeToName = Collections.unmodifiableMap(tempTypeToName);
  }

  @Override
  public ObjectType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Names are matched exactly, so an unlisted or differently cased name such as "Dog" becomes
    // UNKNOWN.
    return nameToType.containsKey(json.getAsString()) ? (ObjectType) nameToType.get(json.getAsString()) : ObjectType.UNKNOWN;
  }

  @Override
  public JsonElement serialize(ObjectType src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes the table's name for the value; for example, BIKE becomes "bike".
    return new JsonPrimitive((String) typeToName.get(src));
  }
}
