package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.mapping.Basemap;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.mapping.Basemap via
 * the API.
 */
public final class BasemapAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public BasemapAdapter() {
  }
  /**
   * Deserialize Json element into Basemap object.
   */
  public Basemap readBasemap(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // The element is turned back into text and parsing is left to Basemap.fromJson, so any failure
    // comes from that call rather than from Gson.
    return Basemap.fromJson(json.toString());
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readBasemap(json, typeOfT, context);
  }
}
