/*
 * Converts PortalUser objects to and from JSON for Gson. Serialization renders the user through a
 * private Gson instance and then appends the user's stored unsupported JSON. Deserialization walks
 * the object's entries once and assigns each known key to a local value. Leftover keys are then
 * split into known-unsupported properties and custom properties. All of it is passed to
 * populateProperties on either a new PortalUser or the one given to the constructor.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.internal.util.gson.CommonTypeAdapterFactory;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manages JSON serialization and deserialization of {@link PortalUser} objects.
 */
public final class PortalUserAdapter implements JsonDeserializer<PortalUser>, JsonSerializer<PortalUser> {
  /**
   * Leftover keys with one of these names go into the unsupported map. Every other unmatched key
   * becomes a custom property.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {
      "availableCredits", "assignedCredits", "firstName", "lastName", "preferredView", "idpUsername",
      "lastLogin", "mfaEnabled", "storageUsage", "storageQuota", "roleId", "disabled", "culture", "region",
      "provider"
  };

  /**
   * Has no adapter registered for PortalUser, so calling toJsonTree in serialize does not call
   * back into this adapter. Group, privilege and unit-system values still go through their own
   * adapters.
   */
  private final Gson mGson;
  /**
   * When non-null, deserialize fills this instance instead of creating a new one.
   * PortalJsonUtil.createGson passes null here.
   */
  private final PortalUser mPortalUser;

  public PortalUserAdapter(PortalUser portalUser) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapterFactory(new CommonTypeAdapterFactory());
    gsonBuilder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter());
    gsonBuilder.registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter());
    gsonBuilder.registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
    mGson = gsonBuilder.create();
    mPortalUser = portalUser;
  }

  @Override
  public JsonElement serialize(PortalUser src, Type typeOfSrc, JsonSerializationContext context) {
    // Any unsupported JSON kept on the user is written after the mapped fields, through
    // PortalJsonUtil.objectToJson.
    JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);
    PortalJsonUtil.addUnsupportedJson(src, jsonObject);
    return jsonObject;
  }

  @Override
  public PortalUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    String username = null;
    String fullName = null;
    String description = null;
    String email = null;
    String groupId = null;
    String orgId = null;
    String thumbnailFileName = null;
    PortalUser.Access access = null;
    PortalUser.Role role = null;
    UnitSystem distanceUnit = null;
    List<PortalPrivilege> privileges = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    // Long.MIN_VALUE stands for an absent timestamp, which is the value PortalJsonUtil.toCalendar
    // turns into null.
    long created = Long.MIN_VALUE;
    long modified = Long.MIN_VALUE;
    List<PortalGroup> groups = new ArrayList<>();

    Set<Map.Entry<String, JsonElement>> jsonAttributes = json.getAsJsonObject().entrySet();
    // Collects only entries that no branch below matches. splitUnsupportedProperties removes from
    // this map the names it moves.
    Map<String, JsonElement> customAttributes = new Hashtable<>(jsonAttributes.size());
    for (Iterator<Map.Entry<String, JsonElement>> iterator = jsonAttributes.iterator(); iterator.hasNext(); ) {
      Map.Entry<String, JsonElement> attribute = iterator.next();
      if (attribute.getKey().equals("username")) {
        username = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("fullName")) {
        fullName = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("description")) {
        description = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("email")) {
        email = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("favGroupId")) {
        groupId = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("access")) {
        access = context.deserialize(attribute.getValue(), PortalUser.Access.class);
      } else if (attribute.getKey().equals("orgId")) {
        orgId = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("role")) {
        role = context.deserialize(attribute.getValue(), PortalUser.Role.class);
      } else if (attribute.getKey().equals("privileges")) {
        // Each element goes through the PortalPrivilege adapter registered on the calling Gson.
        // The array is copied into the list that was created up front.
        PortalPrivilege[] privilegesArray = context.deserialize(attribute.getValue(), PortalPrivilege[].class);
        for (PortalPrivilege privilege : privilegesArray) {
          privileges.add(privilege);
        }
      } else if (attribute.getKey().equals("units")) {
        distanceUnit = context.deserialize(attribute.getValue(), UnitSystem.class);
      } else if (attribute.getKey().equals("tags")) {
        // Replaces the empty default list with whatever list Gson builds from the raw JSON array.
        tags = context.deserialize(attribute.getValue(), List.class);
      } else if (attribute.getKey().equals("thumbnail")) {
        thumbnailFileName = PortalJsonUtil.getStringValue(attribute);
      } else if (attribute.getKey().equals("created")) {
        // Reads the number as given. Without this key, the sentinel above stays in place.
        created = attribute.getValue().getAsLong();
      } else if (attribute.getKey().equals("modified")) {
        modified = attribute.getValue().getAsLong();
      } else if (attribute.getKey().equals("groups")) {
        PortalGroup[] groupsArray = context.deserialize(attribute.getValue(), PortalGroup[].class);
        for (PortalGroup group : groupsArray) {
          groups.add(group);
        }
      } else {
        // Unsupported names such as "culture" also land here first. They are separated out only
        // after the loop.
        customAttributes.put(attribute.getKey(), attribute.getValue());
      }
    }
    Map<String, Object> unsupportedJson = new HashMap<>(customAttributes.size());
    Map<String, Object> customProperties = new HashMap<>(customAttributes.size());
    // For example, {"username":"a","culture":"en","foo":1} sets username to "a", puts
    // {culture:"en"} in unsupportedJson and {foo:1} in customProperties, with values converted by
    // jsonToObject.
    PortalJsonUtil.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, customAttributes, unsupportedJson,
        customProperties);

    // Reusing the supplied user updates that existing object in place instead of returning a
    // separate copy.
    PortalUser user = mPortalUser == null ? new PortalUser() : mPortalUser;
    user.populateProperties(username, fullName, description, email, groupId, orgId, thumbnailFileName,
        access, role, distanceUnit, privileges, tags, created, modified, groups, unsupportedJson, customProperties);
    return user;
  }
}
