package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.geometry.Geometry;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.geometry.Geometry via
 * the API.
 */
public final class GeometryAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public GeometryAdapter() {
  }
  /**
   * Deserialize Json element into Geometry object.
   */
  public Geometry readGeometry(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // The element is turned back into text for Geometry.fromJson, which does the actual parsing.
    return Geometry.fromJson(json.toString());
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readGeometry(json, typeOfT, context);
  }
}
