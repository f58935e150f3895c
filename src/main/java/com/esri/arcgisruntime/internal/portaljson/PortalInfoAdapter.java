/*
 * Converts portal information JSON to and from PortalInfo objects for Gson. readInfo makes one
 * pass over the top-level keys and stores recognised keys in locals. Nested basemaps, the default
 * extent, featured groups, helper services and enum values are read through the caller's context.
 * Every other key is collected and passed to PortalJsonUtil with UNSUPPORTED_PROPERTY_NAMES. The
 * PortalInfo is built from those values together with the full original JSON text. writeInfo
 * serializes through a private Gson that has the basemap, geometry and group adapters registered,
 * then lets PortalJsonUtil add the object's unsupported JSON.
 */
package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.serialization.adapters.CommonTypeAdapterFactory;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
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
 * Internal 'glue' to support JSON serialization/deserialization of com.esri.arcgisruntime.portal.PortalInfo via
 * the API.
 */
public final class PortalInfoAdapter implements JsonDeserializer, JsonSerializer {

  /**
   * Property names that are not supported.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{
      "analysisLayersGroupQuery",
      "appInfo",
      "authorizedCrossOriginDomains",
      "availableCredits",
      "backgroundImage",
      "canListApps",
      "canListData",
      "canListPreProvisionedItems",
      "canProvisionDirectPurchase",
      "canSignInArcGIS",
      "canSignInIDP",
      "colorSetsGroupQuery",
      "creditAssignments",
      "defaultUserCreditAssignment",
      "galleryTemplatesGroupQuery",
      "helpBase",
      "httpPort",
      "httpsPort",
      "layerTemplatesGroupQuery",
      "livingAtlasGroupQuery",
      "maxTokenExpirationMinutes",
      "metadataEditable",
      "metadataFormats",
      "orgEmail",
      "orgPhone",
      "orgUrl",
      "portalHostname",
      "portalProperties",
      "region",
      "rotatorPanels",
      "stylesGroupQuery",
      "supportsHostedServices",
      "symbolSetsGroupQuery",
      "templatesGroupQuery",
      "units",
      "updateUserProfileDisabled",
      "useStandardizedQuery",
      "mfaAdmins",
      "contacts",
      "mfaEnabled",
      "user",
      "subscriptionInfo"
  };

  /** JSON serializer/deserializer. */
  private final Gson mGson;

  /**
   * Initializes a new instance of this class.
   */
  public PortalInfoAdapter() {
    // Only writeInfo uses this Gson. BasemapAdapter and GeometryAdapter are deserializers only, so
    // this Gson writes basemaps and geometries its default way. PortalGroupAdapter is also a
    // serializer, so featured groups are written through writeGroup. No PortalInfoAdapter is
    // registered here, so serializing a PortalInfo does not call back into this class.
    final GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapterFactory(new CommonTypeAdapterFactory());
    builder.registerTypeAdapter(Basemap.class, new BasemapAdapter());
    builder.registerTypeAdapter(Geometry.class, new GeometryAdapter());
    builder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter());
    mGson = builder.create();
  }

  /**
   * Convert from object to JSON element.
   */
  public JsonElement writeInfo(final PortalInfo src, final Type typeOfSrc, final JsonSerializationContext context) {
    // This follows the same steps as PortalGroupAdapter.writeGroup. A null src gives JsonNull, and
    // the cast to JsonObject then throws.
    final JsonObject jsonObject = (JsonObject) mGson.toJsonTree(src);
    PortalJsonUtil.addUnsupportedJson(src, jsonObject);

    return jsonObject;
  }

  /**
   * Deserialize Json element into PortalInfo object.
   */
  public PortalInfo readInfo(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {

    // The defaults for absent keys differ per field. canSearchPublic, canSharePublic and
    // commentsEnabled start true, while the other flags start false. The count starts at 0,
    // timestamps at Long.MIN_VALUE, featuredGroups as an empty list, and the rest as null.
    PortalInfo.Access access = null;
    boolean allSSL = false;
    String basemapGalleryGroupQuery = null;
    String bingKey = null;
    boolean canSearchPublic = true;
    boolean canShareBingPublic = false;
    boolean canSharePublic = true;
    boolean commentsEnabled = true;
    long created = Long.MIN_VALUE;
    String culture = null;
    String customBaseUrl = null;
    Basemap defaultBasemap = null;
    Geometry defaultExtent = null;
    String description = null;
    List<PortalGroup> featuredGroups = new ArrayList<PortalGroup>();
    String featuredItemsGroupQuery = null;
    HelperServices helperServices = null;
    String homePageFeaturedContent = null;
    int homePageFeaturedContentCount = 0;
    String id = null;
    String ipCntryCode = null;
    boolean isPortal = false;
    long modified = Long.MIN_VALUE;
    String name = null;
    Portal.Mode portalMode = null;
    String portalName = null;
    String portalThumbnail = null;
    boolean showHomePageDescription = false;
    boolean supportsOAuth = false;
    String thumbnail = null;
    String urlKey = null;
    Basemap defaultVectorBasemap = null;
    boolean useVectorBasemaps = false;
    String vectorBasemapGalleryGroupQuery = null;

    // Create a map to hold data unrelated to current implemented properties.
    final Map<String, JsonElement> remaining =
        new Hashtable<String, JsonElement>(json.getAsJsonObject().entrySet().size());

    // Parse the JSON into a PortalInfo
    final Set<Map.Entry<String, JsonElement>> jsonEntrySet =
        json.getAsJsonObject().entrySet();
    final Iterator<Map.Entry<String, JsonElement>> iterator =
        jsonEntrySet.iterator();

    // Each entry is tested against the names in order and lands in exactly one branch. An
    // unrecognised key falls through to the else branch and is kept for later.
    while (iterator.hasNext()) {
      final Map.Entry<String, JsonElement> item = iterator.next();
      if (item.getKey().equals("access")) {
        // The caller's Gson decides how access is read. If it uses PortalInfoAccessAdapter, an
        // unrecognised string becomes UNKNOWN instead of null.
        access = context.deserialize(item.getValue(), PortalInfo.Access.class);
      } else if (item.getKey().equals("allSSL")) {
        // getAsBoolean and getAsLong on a JSON object or array value throw, which aborts the whole
        // read.
        allSSL = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("basemapGalleryGroupQuery")) {
        basemapGalleryGroupQuery = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("bingKey")) {
        bingKey = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("canSearchPublic")) {
        canSearchPublic = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("canShareBingPublic")) {
        canShareBingPublic = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("canSharePublic")) {
        canSharePublic = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("commentsEnabled")) {
        commentsEnabled = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("created")) {
        created = item.getValue().getAsLong();
      } else if (item.getKey().equals("culture")) {
        culture = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("customBaseUrl")) {
        customBaseUrl = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("defaultBasemap")) {
        // If the caller's Gson registers BasemapAdapter, the element is turned back into JSON text
        // and parsed by Basemap.fromJson. defaultVectorBasemap below is read the same way.
        defaultBasemap = context.deserialize(item.getValue(), Basemap.class);
      } else if (item.getKey().equals("defaultExtent")) {
        // The geometry type is left to Geometry.fromJson when GeometryAdapter is registered; it is
        // not chosen here.
        defaultExtent = context.deserialize(item.getValue(), Geometry.class);
      } else if (item.getKey().equals("description")) {
        description = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("featuredGroups")) {
        // Groups are read as an array and appended in order, so [{...},{...}] adds two groups
        // after any already in the list. A JSON null makes the context return null, and the loop
        // then throws NullPointerException.
        PortalGroup[] groups = context.deserialize(item.getValue(), PortalGroup[].class);
        for (PortalGroup group : groups) {
          featuredGroups.add(group);
        }
      } else if (item.getKey().equals("featuredItemsGroupQuery")) {
        featuredItemsGroupQuery = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("helperServices")) {
        // Helper services have no adapter in this class, so the caller's Gson alone decides how
        // they are built.
        helperServices = context.deserialize(item.getValue(), HelperServices.class);
      } else if (item.getKey().equals("homePageFeaturedContent")) {
        homePageFeaturedContent = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("homePageFeaturedContentCount")) {
        // getAsInt narrows the JSON number to an int.
        homePageFeaturedContentCount = item.getValue().getAsInt();
      } else if (item.getKey().equals("id")) {
        id = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("ipCntryCode")) {
        ipCntryCode = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("isPortal")) {
        isPortal = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("modified")) {
        modified = item.getValue().getAsLong();
      } else if (item.getKey().equals("name")) {
        name = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("portalMode")) {
        // Portal mode is read through the caller's context, like access.
        portalMode = context.deserialize(item.getValue(), Portal.Mode.class);
      } else if (item.getKey().equals("portalName")) {
        portalName = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("portalThumbnail")) {
        portalThumbnail = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("showHomePageDescription")) {
        showHomePageDescription = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("supportsOAuth")) {
        supportsOAuth = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("thumbnail")) {
        thumbnail = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("urlKey")) {
        urlKey = PortalJsonUtil.getStringValue(item);
      } else if (item.getKey().equals("defaultVectorBasemap")) {
        defaultVectorBasemap = context.deserialize(item.getValue(), Basemap.class);
      } else if (item.getKey().equals("useVectorBasemaps")) {
        useVectorBasemaps = item.getValue().getAsBoolean();
      } else if (item.getKey().equals("vectorBasemapGalleryGroupQuery")) {
        vectorBasemapGalleryGroupQuery = PortalJsonUtil.getStringValue(item);
      } else {
        // Save anything unrelated to current implemented properties for later
        remaining.put(item.getKey(), item.getValue());
      }
    }

    // Reconcile data in remaining
    final Map<String, Object> unsupportedProperties =
        new HashMap<String, Object>(remaining.size());
    final Map<String, Object> unsupportedJson =
        new HashMap<String, Object>(remaining.size());

    // Only keys that matched none of the branches above reach this call. The unsupported-name list
    // here is much longer than in PortalGroupAdapter, and both result maps start empty.
    PortalJsonUtil.splitUnsupportedProperties(UNSUPPORTED_PROPERTY_NAMES, remaining,
        unsupportedProperties, unsupportedJson);

    // The arguments follow the constructor's order, which differs from the parsing order. The last
    // argument passes the complete input text, including keys already turned into fields.
    final PortalInfo returnObj = new PortalInfo(
        access, allSSL, basemapGalleryGroupQuery, bingKey,
        canSearchPublic, canShareBingPublic, canSharePublic,
        commentsEnabled, created, culture, customBaseUrl,
        defaultBasemap, defaultExtent, description, featuredGroups, featuredItemsGroupQuery,
        helperServices, homePageFeaturedContent, homePageFeaturedContentCount, id, ipCntryCode, isPortal, modified,
        name, portalMode, portalName, portalThumbnail,
        showHomePageDescription, supportsOAuth, thumbnail, urlKey,
        defaultVectorBasemap, useVectorBasemaps, vectorBasemapGalleryGroupQuery,
        unsupportedProperties, unsupportedJson, json.toString());

    return returnObj;
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // Gson calls this method. It delegates to readInfo, which gives direct callers a typed result.
    return readInfo(json, typeOfT, context);
  }

  @Override
  public JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    // The cast throws ClassCastException if this serializer is applied to anything other than a
    // PortalInfo.
    return writeInfo((PortalInfo) src, typeOfSrc, context);
  }
}
