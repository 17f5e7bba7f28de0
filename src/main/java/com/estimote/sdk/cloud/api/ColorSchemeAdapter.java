/*
 * Maps ColorScheme values to the short lower-case names used in cloud JSON and back, through two
 * fixed lookup tables built once when the class loads.
 */
package com.estimote.sdk.cloud.api;

import com.estimote.sdk.cloud.model.ColorScheme;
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

public class ColorSchemeAdapter implements JsonSerializer<ColorScheme>, JsonDeserializer<ColorScheme> {

  final static Map nameToColor;
  final static Map colorToName;

  static {
    // Each name maps to a distinct constant, so the reverse table built below gets one entry per
    // constant and none is overwritten.
    Map tempNameToColor = new HashMap();
    tempNameToColor.put("mint", ColorScheme.MINT_COCKTAIL);
    tempNameToColor.put("blueberry", ColorScheme.BLUEBERRY_PIE);
    tempNameToColor.put("ice", ColorScheme.ICY_MARSHMALLOW);
    tempNameToColor.put("beetroot", ColorScheme.SWEET_BEETROOT);
    tempNameToColor.put("lemon", ColorScheme.LEMON_TART);
    tempNameToColor.put("candy", ColorScheme.CANDY_FLOSS);
    tempNameToColor.put("vanilla", ColorScheme.VANILLA_JELLO);
    tempNameToColor.put("liquorice", ColorScheme.LIQUORICE_SWIRL);
    tempNameToColor.put("white", ColorScheme.WHITE);
    tempNameToColor.put("transparent", ColorScheme.TRANSPARENT);
    tempNameToColor.put("unknown", ColorScheme.UNKNOWN);

    Map tempColorToName = new HashMap();
    // The reverse table is derived from the forward one, so a new name only needs adding above to
    // work in both directions.
    for (String key : ((Set<String>) tempNameToColor.keySet())) {
      tempColorToName.put(tempNameToColor.get(key), key);
    }

    // Both tables are wrapped read-only after filling, so this shared static state cannot change
    // later.
    nameToColor = Collections.unmodifiableMap(tempNameToColor);
    colorToName = Collections.unmodifiableMap(tempColorToName);
  }

  @Override
  public ColorScheme deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Lookup is exact and case-sensitive: a name not in the table, such as "Mint", yields UNKNOWN,
    // and so does "unknown" itself.
    return nameToColor.containsKey(json.getAsString()) ? (ColorScheme) nameToColor.get(json.getAsString()) : ColorScheme.UNKNOWN;
  }

  @Override
  public JsonElement serialize(ColorScheme src, Type typeOfSrc, JsonSerializationContext context) {
    // Writes the table's name for the value; for example, LEMON_TART becomes "lemon".
    return new JsonPrimitive((String) colorToName.get(src));
  }
}
