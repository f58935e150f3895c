package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.portal.PortalItem.Access via
 * the API.
 */
public final class PortalItemAccessAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public PortalItemAccessAdapter() {
  }

  /**
   * Deserialize Json element into PortalItem.Access object. Unknown Access value given in JSON will be mapped to
   * UNKNOWN.
   */
  public PortalItem.Access readAccess(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {

    PortalItem.Access access = PortalItem.Access.UNKNOWN;
    // Parse the JSON into a com.esri.arcgisruntime.portal.PortalItem.Access
    final String item = json.toString();

    // Strips the surrounding quotes from toString() output, e.g. "\"private\"" gives private; two
    // characters or fewer keeps UNKNOWN.
    if (item.length() > 2) {
      final String value = item.substring(1, item.length() - 1);
      for (PortalItem.Access anti : PortalItem.Access.values()) {
        // Case-sensitive match on toString(); an unmatched value stays UNKNOWN.
        if (anti.toString().equals(value)) {
          access = anti;
          break;
        }
      }
    }
    return access;
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readAccess(json, typeOfT, context);
  }
}
