package com.estimote.sdk.cloud.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes dates as text with millisecond precision and a trailing Z.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

  /**
   * The quoted 'Z' is matched as literal text, not read as a zone offset.
   */
  private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

  @Override
  public JsonElement serialize(final Date input, final Type type, final JsonSerializationContext jdc) {
    return new JsonPrimitive(DATE_FORMAT.format(input));
  }

  @Override
  public Date deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jdc)
      {
    try {
      // A string that doesn't match the pattern is rethrown as JsonParseException so Gson reports
      // a parse failure.
      return DATE_FORMAT.parse(jsonElement.getAsString());
    } catch (final ParseException e) {
      throw new JsonParseException(e);
    }
  }
}
