/*
 * Converts portal group JSON to and from PortalGroup objects for Gson. readGroup walks the
 * top-level keys of the JSON object once, copying recognised keys into locals and collecting every
 * other key in a map. That map goes to PortalJsonUtil with UNSUPPORTED_PROPERTY_NAMES and two
 * empty maps, and both maps are then passed to the PortalGroup constructor. writeGroup goes the
 * other way through a private Gson and then lets PortalJsonUtil add the group's unsupported JSON
 * to the tree. The only state the adapter keeps is that Gson, built once in the constructor.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.serialization.adapters.CommonTypeAdapterFactory;
import com.esri.arcgisruntime.portal.PortalGroup;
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

/**
 * Internal 'glue' to support JSON serialization/deserialization of com.esri.arcgisruntime.portal.PortalGroup via
 * the API.
 */
public final class PortalGroupAdapter implements JsonDeserializer, JsonSerializer {

  /**
   * Property names that are not supported.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{
      "isFav",
      "userMembership"
  };

  /** JSON serializer/deserializer. */
  private final Gson mGson;

  /**
   * Initializes a new instance of this class.
   */
  public PortalGroupAdapter() {
    // This private Gson has no PortalGroupAdapter registered, so toJsonTree in writeGroup uses
    // Gson's own handling of PortalGroup instead of calling back into this serializer.
    final GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapterFactory(new CommonTypeAdapterFactory());
    mGson = builder.create();
  }

  /**
   * Convert from object to JSON element.
   *
   * @param src the group to convert
   * @param typeOfSrc the actual generic type used to declare the root object
   * @param context the context used to serialize objects for this serialization
   */
  public JsonElement writeGroup(final PortalGroup src, final Type typeOfSrc, final JsonSerializationContext context) {
    // The cast expects an object tree. A null src makes toJsonTree return JsonNull, and the cast
    // then throws ClassCastException.
    final JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);
    // This runs after the tree is built, so whatever PortalJsonUtil adds from src ends up in the
    // object that is returned.
    PortalJsonUtil.addUnsupportedJson(src, jsonObject);

    return jsonObject;
  }

  /**
   * Deserialize Json element into PortalGroup object.
   */
  public PortalGroup readGroup(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {

    // These are the values used when a key is absent: null for strings and enums, an empty tag
    // list, Long.MIN_VALUE for created and modified, and false for both flags.
    String id = null;
    String description = null;
    String owner = null;
    String snippet = null;
    String title = null;
    String phone = null;
    String thumbnailFileName = null;
    PortalGroup.SortField sortField = null;
    PortalGroup.SortOrder sortOrder = null;
    List<String> tags = new ArrayList<String>();
    long created = Long.MIN_VALUE;
    long modified = Long.MIN_VALUE;
    PortalGroup.Access access = null;
    boolean isViewOnly = false;
    boolean isInvitationOnly = false;

    // Create a map to hold data unrelated to current implemented properties.
    final Map<String, JsonElement> remaining =
        new Hashtable<String, JsonElement>(json.getAsJsonObject().entrySet().size());

    // Parse the JSON into a PortalGroup
    final Iterator<Map.Entry<String, JsonElement>> iterator =
        json.getAsJsonObject().entrySet().iterator();

    // Each key is compared against the known names in order. A JsonObject holds each key only
    // once, so every local is assigned at most once. Values are not type-checked first: a JSON
    // object given for created, for example, makes getAsLong throw out of this method.
    while (iterator.hasNext()) {
      final Map.Entry<String, JsonElement> item = iterator.next();
      if (item.getKey().equals("id")) {
        id = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("title")) {
        title = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("isInvitationOnly")) {
        isInvitationOnly = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("owner")) {
        owner = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("description")) {
        description = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("snippet")) {
        snippet = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("tags")) {
        // Tags are read through the caller's context as a raw List and replace the empty default.
        // A JSON null here leaves tags null.
        tags = context.deserialize(item.getValue(), List.class);
      } else if (item.getKey().equals("phone")) {
        phone = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("thumbnail")) {
        thumbnailFileName = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("created")) {
        created = item.getValue().getAsLong();
      } else if (item.getKey().equals("modified")) {
        modified = item.getValue().getAsLong();
      } else if (item.getKey().equals("access")) {
        // Access, sort field and sort order are read through the caller's context, so the adapters
        // registered in that Gson decide how these enum values are read.
        access = context.deserialize(item.getValue(), PortalGroup.Access.class);
      } else if (item.getKey().equals("sortField")) {
        sortField = context.deserialize(item.getValue(), PortalGroup.SortField.class);
      } else if (item.getKey().equals("sortOrder")) {
        sortOrder = context.deserialize(item.getValue(), PortalGroup.SortOrder.class);
      } else if (item.getKey().equals("isViewOnly")) {
        isViewOnly = item.getValue().getAsBoolean();
      } else {
        // Save anything unrelated to current implemented properties for later
        remaining.put(item.getKey(), item.getValue());
      }
    }

    // Reconcile data in remaining
    final Map<String, Object> unsupportedProperties =
        new HashMap<String, Object>(remaining.size());
    // Both maps start empty and are sized to the number of leftover keys.
    final Map<String, Object> unsupportedJson =
        new HashMap<String, Object>(remaining.size());

    // Only keys that matched none of the names above reach this call.
    PortalJsonUtil.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, remaining,
        unsupportedProperties, unsupportedJson);

    // The arguments follow the constructor's order, not the order the keys are parsed (title comes
    // before owner, phone before snippet). Keep the two aligned when adding a property.
    return new PortalGroup(id, title, owner, description, phone, snippet, thumbnailFileName,
        sortField, sortOrder, tags, created, modified, access, isInvitationOnly, isViewOnly,
        unsupportedProperties, unsupportedJson);
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // Gson calls this method. It delegates to readGroup, which gives direct callers a typed
    // result.
    return readGroup(json, typeOfT, context);
  }

  @Override
  public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    // The cast throws ClassCastException if this serializer is applied to anything other than a
    // PortalGroup.
    return writeGroup((PortalGroup) src, typeOfSrc, context);
  }
}
