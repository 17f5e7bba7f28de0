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
import java.util.TimeZone;

/**
 * Reads and writes dates as text with millisecond precision and a trailing Z.
 */
public class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

  /**
   * The quoted 'Z' is matched as literal text, not read as a zone offset, so the format itself
   * is set to UTC, the zone that Z names. A format is not thread-safe, so each thread has its own.
   */
  private static final ThreadLocal<DateFormat> DATE_FORMAT = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format;
    }
  };

  @Override
  public JsonElement serialize(final Date input, final Type type, final JsonSerializationContext jdc) {
    return new JsonPrimitive(DATE_FORMAT.get().format(input));
  }

  @Override
  public Date deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jdc)
      {
    try {
      // A string that doesn't match the pattern is rethrown as JsonParseException so Gson reports
      // a parse failure.
      return DATE_FORMAT.get().parse(jsonElement.getAsString());
    } catch (final ParseException e) {
      throw new JsonParseException(e);
    }
  }
}
