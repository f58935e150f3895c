package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.portal.PortalUser.Role via
 * the API.
 */
public final class PortalUserRoleAdapter implements JsonDeserializer {

  /**
   * Initializes a new instance of this class.
   */
  public PortalUserRoleAdapter() {
  }

  /**
   * Deserialize Json element into PortalUser.Role object. Unknown Role value given in JSON will be mapped to
   * UNKNOWN.
   */
  public PortalUser.Role readRole(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {

    PortalUser.Role role = PortalUser.Role.UNKNOWN;
    // Parse the JSON into a com.esri.arcgisruntime.portal.PortalUser.Role
    final String item = json.toString();

    // Strips the surrounding quotes from toString() output; two characters or fewer, such as an
    // empty string, keeps UNKNOWN.
    if (item.length() > 2) {
      final String value = item.substring(1, item.length() - 1);
      for (PortalUser.Role rl : PortalUser.Role.values()) {
        // Case-sensitive match on toString(); an unmatched role stays UNKNOWN.
        if (rl.toString().equals(value)) {
          role = rl;
          break;
        }
      }
    }
    return role;
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readRole(json, typeOfT, context);
  }
}
