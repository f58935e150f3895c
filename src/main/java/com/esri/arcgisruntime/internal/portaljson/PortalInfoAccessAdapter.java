package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalInfo;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.portal.PortalInfo.Access via
 * the API.
 */
public final class PortalInfoAccessAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public PortalInfoAccessAdapter() {
  }

  /**
   * Deserialize Json element into PortalInfo.Access object. Unknown Access value given in JSON will be mapped to
   * UNKNOWN.
   */
  public PortalInfo.Access readAccess(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {

    PortalInfo.Access access = PortalInfo.Access.UNKNOWN;
    // Parse the JSON into a com.esri.arcgisruntime.portal.PortalInfo.Access
    final String item = json.toString();

    // json.toString() of a string primitive includes its quotes, so stripping the first and last
    // character gives the bare value, e.g. "\"public\"" gives public. Length 2 or less, such as an
    // empty string, keeps UNKNOWN.
    if (item.length() > 2) {
      final String value = item.substring(1, item.length() - 1);
      for (PortalInfo.Access anti : PortalInfo.Access.values()) {
        // Matching is on toString() and is case-sensitive; a value with no match stays UNKNOWN
        // rather than throwing.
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
