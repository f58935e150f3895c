package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.UnitSystem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON serialization/deserialization of com.esri.arcgisruntime.UnitSystem via
 * the API.
 */
public final class UnitSystemAdapter implements JsonDeserializer, JsonSerializer {

  /** Serialized name for imperial unit system. */
  private static final String SERIALIZED_NAME_IMPERIAL = "english";

  /** Serialized name for metric unit system. */
  private static final String SERIALIZED_NAME_METRIC = "metric";

  /**
   * Initializes a new instance of this class.
   */
  public UnitSystemAdapter() {
  }

  /**
   * Serializes the given unit system value into JSON.
   *
   * @param src the unit system value
   * @param typeOfSrc the type of the source unit system
   * @param context the serialization context
   * @return JSON representation of the unit system
   */
  public JsonElement writeUnitSystem(final UnitSystem src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    String serializedName = null;
    // The switch on src throws NullPointerException for a null src; any other constant leaves
    // serializedName null.
    switch (src) {
      case IMPERIAL:
        serializedName = SERIALIZED_NAME_IMPERIAL;
        break;
      case METRIC:
        serializedName = SERIALIZED_NAME_METRIC;
        break;
      default:
        break;
    }

    // A null name gives a JsonPrimitive that cannot hold it, so only IMPERIAL and METRIC can be
    // written.
    return new JsonPrimitive(serializedName);
  }

  /**
   * Deserialize Json element into UnitSystem object. Unknown UnitSystem value given in JSON will be mapped to null.
   *
   * @param json the json object containing the unit system
   * @param typeOfT the type of the unit system
   * @param context the deserialization context
   * @return an instance of the unit system represented by the JSON
   */
  public UnitSystem readUnitSystem(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {
    // Unlike the Access adapters, an unknown or empty value gives null here, not an UNKNOWN
    // constant.
    UnitSystem unitSystem = null;
    final String item = json.toString();

    if (item.length() > 2) {
      // Strips the quotes from toString() output, e.g. "\"Metric\"" gives Metric.
      final String value = item.substring(1, item.length() - 1);
      // Matching ignores case, so "ENGLISH" and "english" both read as IMPERIAL.
      if (SERIALIZED_NAME_IMPERIAL.equalsIgnoreCase(value)) {
        unitSystem = UnitSystem.IMPERIAL;
      } else if (SERIALIZED_NAME_METRIC.equalsIgnoreCase(value)) {
        unitSystem = UnitSystem.METRIC;
      }
    }
    return unitSystem;
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readUnitSystem(json, typeOfT, context);
  }

  @Override
  public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    // Throws ClassCastException if src is not a UnitSystem.
    return writeUnitSystem((UnitSystem) src, typeOfSrc, context);
  }
}
