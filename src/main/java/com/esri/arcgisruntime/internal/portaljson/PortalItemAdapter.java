package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Internal 'glue' to support JSON deserialization of com.esri.arcgisruntime.portal.PortalItem via
 * the API.
 */
public final class PortalItemAdapter implements JsonDeserializer {

  /** Portal associated with the deserialized items. */
  private final Portal mPortal;

  /**
   * Initializes a new instance of this class.
   *
   * @param portal the {@link Portal} to be associated with the {@link PortalItem}.
   */
  public PortalItemAdapter(final Portal portal) {
    // Stored unchecked, and given to every item this adapter reads.
    mPortal = portal;
  }
  /**
   * Deserialize Json element into PortalItem object.
   */
  public PortalItem readItem(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    // Parsing is left to PortalItem.fromJson on the text form, which attaches the stored portal to
    // the item.
    return PortalItem.fromJson(json.toString(), mPortal);
  }

  @Override
  public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
      throws JsonParseException {
    return readItem(json, typeOfT, context);
  }
}
