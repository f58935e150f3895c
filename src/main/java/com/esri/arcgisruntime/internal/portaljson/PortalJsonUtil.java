package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.ImmutablePart;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointCollection;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.content.packaging.writer.PackageWriter;
import com.esri.arcgisruntime.internal.errors.ExceptionUtil;
import com.esri.arcgisruntime.internal.http.params.RequestParameter;
import com.esri.arcgisruntime.internal.jni.CoreErrorCode;
import com.esri.arcgisruntime.internal.util.DateUtil;
import com.esri.arcgisruntime.internal.util.gson.CommonTypeAdapterFactory;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Provides utility methods used by the JSON adapters.
 */
public final class PortalJsonUtil {

  // Static factory methods.

  public static RequestParameter createGroupsParameter(Iterable<String> groupIds) {
    // Requires at least one id: next() on an empty iterable throws NoSuchElementException.
    // Example: ["a","b"] becomes groups=a,b.
    Iterator<String> iterator = groupIds.iterator();
    StringBuilder builder = new StringBuilder(iterator.next());
    while (iterator.hasNext()) {
      builder.append(',');
      builder.append(iterator.next());
    }
    return new RequestParameter("groups", builder.toString());
  }

  // Static methods for converting a JsonElement to the equivalent Java(Map<String, Object>, List<Object> or Object
  public static Map<String, Object> jsonObjectToMap(JsonElement value) {
    // Nested objects and arrays are converted recursively through jsonToObject.
    Map<String, Object> result = new HashMap<>();
    for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
      result.put(entry.getKey(), jsonToObject(entry.getValue()));
    }
    return result;
  }

  public static List<Object> jsonArrayToList(JsonElement value) {
    List<Object> result = new ArrayList<>();
    for (JsonElement element : value.getAsJsonArray()) {
      result.add(jsonToObject(element));
    }
    return result;
  }

  // Static methods for converting a Java(Map<String, Object>, List<Object> or Object to the equivalent JsonElement
  public static JsonElement mapToJsonObject(Object value) {
    // Unchecked cast; keys must be Strings or a ClassCastException occurs during iteration.
    Map<String, Object> map = (Map<String, Object>) value;

    JsonObject jsonObject = new JsonObject();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      jsonObject.add(entry.getKey(), objectToJson(entry.getValue()));
    }
    return jsonObject;
  }

  public static JsonElement listToJsonArray(Object value) {
    List<Object> list = (List<Object>) value;

    JsonArray jsonArray = new JsonArray();
    for (Object item : list) {
      jsonArray.add(objectToJson(item));
    }
    return jsonArray;
  }

  public static void applyViewpointExtent(Item portalItem, Viewpoint portalViewpoint) {
    if (portalViewpoint == null) {
      return;
    }

    Geometry targetGeometry = portalViewpoint.getTargetGeometry();
    if (targetGeometry != null) {
      Envelope baseEnvelope = null;
      // A point has no useful extent, so a point target never sets the item extent.
      if (!(targetGeometry instanceof Point)) {
        baseEnvelope = targetGeometry.getExtent();
      }
      if (baseEnvelope != null) {
        // Normalizing may split an envelope crossing the antimeridian into a multi-part polygon;
        // only one part is used below.
        Geometry normalizedGeometry = GeometryEngine.normalizeCentralMeridian(baseEnvelope);
        if (normalizedGeometry instanceof Polygon) {

          // Use the extent of the widest part, projected to WGS84
          Envelope envelope = getLargestPartEnvelope((Polygon) normalizedGeometry);
          if (envelope != null) {
            Envelope transformedEnvelope = (Envelope) GeometryEngine.project(envelope,
                SpatialReferences.getWgs84());

            // The projected extent is applied only when all four corners are real numbers; an
            // unprojectable extent leaves the item's extent unchanged.
            if (transformedEnvelope != null && !Double.isNaN(transformedEnvelope.getXMin())
                && !Double.isNaN(transformedEnvelope.getYMin()) && !Double.isNaN(transformedEnvelope.getXMax())
                && !Double.isNaN(transformedEnvelope.getYMax())) {
              portalItem.setExtent(transformedEnvelope);
            }
          }
        }
      }
    }
  }

  public static void checkLicenseForEditing() {
    // Only LITE is refused; every other license level may edit portal content.
    if (ArcGISRuntimeEnvironment.getLicense().getLicenseLevel() == LicenseLevel.LITE) {
      throw new ArcGISRuntimeException(CoreErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
          "Attempt to use functionality that is not supported for the current license level",
          "Editing portal content is not allowed with License Level LITE", null);
    }
  }

  // Returns the extent of the widest part, or null if no part has an extent
  private static Envelope getLargestPartEnvelope(Polygon polygon) {
    ImmutablePart doublePart = null;
    double xWide = 0;

    Envelope result = null;

    for (ImmutablePart part : polygon.getParts()) {
      Envelope partEnv = getPartEnvelope(part);

      // Keeps the first part with an extent, then replaces it only when strictly wider, so ties
      // keep the earlier part.
      if (partEnv != null && (doublePart == null || (partEnv.getWidth() > xWide))) {
        xWide = partEnv.getWidth();
        doublePart = part;
        result = partEnv;
      }
    }

    // doublePart and result are set together, so this equals returning result.
    return (doublePart == null) ? null : result;
  }

  private static Envelope getPartEnvelope(ImmutablePart part) {
    // Wraps a single part in a polygon to measure it alone.
    return new Polygon(new PointCollection(part.getPoints())).getExtent();
  }

  /**
   * Blocks until the loadable object is done loading.
   *
   * @param loadable the object to load
   * @throws IOException if the object fails to load
   */
  public static void waitForLoad(Loadable loadable) throws IOException {
    final CountDownLatch latch = new CountDownLatch(1);

    // A failed loadable must be retried; loadAsync on it would not load again.
    if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
      loadable.retryLoadAsync();
    } else {
      loadable.loadAsync();
    }
    // Listener is added after the load starts; a done-loading listener added to an already loaded
    // object still fires, so the latch is released either way.
    loadable.addDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        latch.countDown();
        // Removes itself so repeated waits do not pile up listeners on the loadable.
        loadable.removeDoneLoadingListener(this);
      }
    });

    try {
      latch.await();
    } catch (InterruptedException e) {
      // Interruption is reported as IOException so callers handle it like a load failure.
      throw new IOException("Thread interrupted while waiting for dependent object to load", e);
    }

    if (loadable.getLoadStatus() == LoadStatus.FAILED_TO_LOAD) {
      throw new IOException("Loading of dependent object failed", ExceptionUtil.unwrap(loadable.getLoadError()));
    }
  }

  public static Calendar toCalendar(long time) {
    // Long.MIN_VALUE is the "not set" sentinel used by the adapters.
    return time != Long.MIN_VALUE ? DateUtil.toCalendar(time) : null;
  }

  public static GsonBuilder createGson() {
    // A null user makes the PortalUserAdapter create a fresh PortalUser per parse.
    return createGsonForUser(null);
  }

  public static GsonBuilder createGsonForUser(PortalUser portalUser) {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapterFactory(new CommonTypeAdapterFactory());
    gsonBuilder.registerTypeAdapter(Basemap.class, new BasemapAdapter());
    gsonBuilder.registerTypeAdapter(Geometry.class, new GeometryAdapter());
    gsonBuilder.registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter());
    gsonBuilder.registerTypeAdapter(PortalGroup.Access.class, new PortalGroupAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalGroup.SortField.class, new PortalGroupSortFieldAdapter());
    gsonBuilder.registerTypeAdapter(PortalInfo.class, new PortalInfoAdapter());
    gsonBuilder.registerTypeAdapter(PortalInfo.Access.class, new PortalInfoAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalItem.Access.class, new PortalItemAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter());
    // The given user is filled in place by every PortalUser parsed with this builder.
    gsonBuilder.registerTypeAdapter(PortalUser.class, new PortalUserAdapter(portalUser));
    gsonBuilder.registerTypeAdapter(PortalUser.Access.class, new PortalUserAccessAdapter());
    gsonBuilder.registerTypeAdapter(PortalUser.Role.class, new PortalUserRoleAdapter());
    gsonBuilder.registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter());
    return gsonBuilder;
  }

  /**
   * Adds entries to {@code jsonObject} for the given object's unsupported JSON properties.
   *
   * @param jsonSerializable the object to process
   * @param jsonObject       the JSON object to add the properties to
   */
  public static void addUnsupportedJson(JsonSerializable jsonSerializable, JsonObject jsonObject) {
    Map<String, Object> unsupportedJson = jsonSerializable.getUnsupportedJson();
    for (Map.Entry<String, Object> entry : unsupportedJson.entrySet()) {
      JsonElement jsonValue = objectToJson(entry.getValue());
      jsonObject.add(entry.getKey(), jsonValue);
    }
  }

  /**
   * Separates unsupported properties from unrecognized ones.
   *
   * @param unsupportedPropertyNames     known JSON properties that aren't supported by the API
   * @param jsonAttributes               the input properties
   * @param unsupportedJsonProperties    an output map containing known unsupported properties
   * @param unrecognizedJsonProperties   an output map containing unrecognized properties
   */
  public static void splitUnsupportedProperties(String[] unsupportedPropertyNames,
      Map<String, JsonElement> jsonAttributes, Map<String, Object> unsupportedJsonProperties,
      Map<String, Object> unrecognizedJsonProperties) {
    for (String name : unsupportedPropertyNames) {
      // remove() mutates the caller's map, which is why the second loop sees only unrecognized
      // keys.
      JsonElement json = jsonAttributes.remove(name);
      // Names absent from the input are skipped, so the output holds only keys actually present.
      if (json == null) {
        continue;
      }
      unsupportedJsonProperties.put(name, jsonToObject(json));
    }
    for (Map.Entry<String, JsonElement> entry : jsonAttributes.entrySet()) {
      unrecognizedJsonProperties.put(entry.getKey(), jsonToObject(entry.getValue()));
    }
  }

  public static String getStringValue(Map.Entry<String, JsonElement> attribute) {
    // A JSON null becomes a Java null rather than the text "null".
    return attribute.getValue().isJsonNull() ? null : attribute.getValue().getAsString();
  }

  public static Object jsonToObject(JsonElement json) {
    Object result;
    // Primitives map to Boolean, a Number or String; JSON null and anything else map to null.
    if (json.isJsonArray()) {
      result = jsonArrayToList(json);
    } else if (json.isJsonObject()) {
      result = jsonObjectToMap(json);
    } else if (json.isJsonPrimitive()) {
      if (json.getAsJsonPrimitive().isBoolean()) {
        result = json.getAsBoolean();
      } else if (json.getAsJsonPrimitive().isNumber()) {
        result = json.getAsNumber();
      } else if (json.getAsJsonPrimitive().isString()) {
        result = json.getAsString();
      } else {
        result = null;
      }
    } else {
      result = null;
    }
    return result;
  }

  public static JsonElement objectToJson(Object obj) {
    // Types not listed, including Integer, Long and null, become JSON null; numbers survive only
    // as Double.
    JsonElement jsonValue = JsonNull.INSTANCE;
    if (obj instanceof Map) {
      jsonValue = mapToJsonObject(obj);
    } else if (obj instanceof List) {
      jsonValue = listToJsonArray(obj);
    } else if (obj instanceof String) {
      jsonValue = new JsonPrimitive((String) obj);
    } else if (obj instanceof Double) {
      jsonValue = new JsonPrimitive((Double) obj);
    } else if (obj instanceof Boolean) {
      jsonValue = new JsonPrimitive((Boolean) obj);
    }
    return jsonValue;
  }

  /**
   * Obtains the filename portion of the given thumbnail path.
   *
   * @param thumbnailPath the value of the {@code thumbnail} property, if any
   * @return the filename part of the thumbnail path, or {@code null} if the thumbnail path is not set. Thumbnail
   * filenames must start with {@code "thumbnail/"} and end with a supported filename extension.
   */
  public static String extractThumbnailFileName(String thumbnailPath) {
    // Example: "thumbnail/a.png" gives "a.png"; "images/a.png" or "thumbnail/a.bmp" give null.
    if (thumbnailPath == null || !thumbnailPath.startsWith("thumbnail/")) {
      return null;
    }
    String fileName = thumbnailPath.substring("thumbnail/".length());
    return ThumbnailFormat.fromFilename(fileName) != null ? fileName : null;
  }

  /**
   * Adds a thumbnail entry to the item package, if needed.
   *
   * @param thumbnailData the thumbnail data, or {@code null} if no thumbnail data is set on the item
   * @param packageWriter the package being constructed
   * @param portalItem    the portal item containing the thumbnail
   * @return the new thumbnail path, or {@code null} if there is no thumbnail data or the item already has a valid
   * thumbnail filename
   */
  public static String addThumbnailEntry(byte[] thumbnailData, PackageWriter packageWriter, PortalItem portalItem) {
    String thumbnailPath = null;
    if (thumbnailData != null) {
      String thumbnailFileName = extractThumbnailFileName(portalItem.getThumbnailFileName());
      ThumbnailFormat format;
      // A valid existing filename is reused and no new path is returned, so the item's thumbnail
      // property stays as is.
      if (thumbnailFileName != null) {
        format = ThumbnailFormat.fromFilename(thumbnailFileName);
      } else {
        // A new name is derived from the image bytes, e.g. PNG data gives
        // "thumbnail/thumbnail.png".
        format = ThumbnailFormat.fromImageData(thumbnailData);
        thumbnailFileName = "thumbnail." + format.getFilenameExtension();
        thumbnailPath = "thumbnail/" + thumbnailFileName;
      }
      packageWriter.addEntry("thumbnail", format.getMimeType(), thumbnailFileName, thumbnailData);
    }
    return thumbnailPath;
  }
}
