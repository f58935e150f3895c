package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.portal.PortalUser.Access via
 * the API.
 */
public final class PortalUserAccessAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public PortalUserAccessAdapter() {
  }

  /**
   * Deserialize Json element into PortalUser.Access object. Unknown Access value given in JSON will be mapped to
   * UNKNOWN.
   */
  public PortalUser.Access readAccess(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {

    PortalUser.Access access = PortalUser.Access.UNKNOWN;
    // Parse the JSON into a com.esri.arcgisruntime.portal.PortalUser.Access
    final String item = json.toString();

    // Strips the surrounding quotes from toString() output; two characters or fewer, such as an
    // empty string, keeps UNKNOWN.
    if (item.length() > 2) {
      final String value = item.substring(1, item.length() - 1);
      for (PortalUser.Access anti : PortalUser.Access.values()) {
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
