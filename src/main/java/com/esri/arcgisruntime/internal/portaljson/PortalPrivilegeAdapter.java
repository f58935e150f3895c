package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON serialization/deserialization of com.esri.arcgisruntime.portal.PortalPrivilege via
 * the API.
 */
public final class PortalPrivilegeAdapter implements JsonDeserializer, JsonSerializer {

  /**
   * Initializes a new instance of this class.
   */
  public PortalPrivilegeAdapter() {
  }

  /**
   * Convert from object to JSON element.
   */
  public JsonElement writePrivilege(final PortalPrivilege src, final Type typeOfSrc,
      final JsonSerializationContext context) {
    // Writes realm:role:type, e.g. a realm R, role S and type T give "R:S:T", which readPrivilege
    // splits back apart.
    final StringBuilder sb = new StringBuilder(src.getRealm().toString());
    sb.append(':').append(src.getRole());
    sb.append(':').append(src.getType());

    return new JsonPrimitive(sb.toString());
  }

  /**
   * Deserialize Json element into PortalPrivilege object.
   */
  public PortalPrivilege readPrivilege(final JsonElement json, final Type typeOfT,
      final JsonDeserializationContext context) throws JsonParseException {

    PortalPrivilege.Realm realm = PortalPrivilege.Realm.UNKNOWN;
    PortalPrivilege.Role role = PortalPrivilege.Role.UNKNOWN;
    PortalPrivilege.Type type = PortalPrivilege.Type.UNKNOWN;

    // Parse the JSON into a PortalPrivilege
    final String item = json.toString();
    // Strips the surrounding quotes; input shorter than two characters throws
    // StringIndexOutOfBoundsException.
    final String value = item.substring(1, item.length() -1);
    // The limit of 3 keeps any further colons inside the third part, e.g. "a:b:c:d" gives type
    // text "c:d".
    final String[] privilege = value.split(":", 3);
    // With fewer than three parts, realm, role and type all stay UNKNOWN.
    if (privilege.length == 3){
      for (final PortalPrivilege.Realm rlm: PortalPrivilege.Realm.values()) {
        if (rlm.toString().equals(privilege[0])) {
          realm = rlm;
          break;
        }
      }
      for (final PortalPrivilege.Role rl: PortalPrivilege.Role.values()) {
        if (rl.toString().equals(privilege[1])) {
          role = rl;
          break;
        }
      }
      for (final PortalPrivilege.Type tp: PortalPrivilege.Type.values()) {
        if (tp.toString().equals(privilege[2])) {
          type = tp;
          break;
        }
      }
    }

    // The raw third part is kept next to the matched Type so an unrecognised type name is not
    // lost; with fewer than three parts the whole text is kept instead.
    return new PortalPrivilege(realm, role, type, privilege.length == 3 ? privilege[2] : value);
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
    throws JsonParseException {
    return readPrivilege(json, typeOfT, context);
  }

  @Override
  public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    return writePrivilege((PortalPrivilege) src, typeOfSrc, context);
  }
}
