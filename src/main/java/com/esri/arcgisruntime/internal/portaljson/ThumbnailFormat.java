package com.esri.arcgisruntime.internal.portaljson;

import com.esri.arcgisruntime.internal.util.ArgumentChecks;
import com.esri.arcgisruntime.internal.util.ByteArrayUtil;

/**
 * The supported image formats for item thumbnails.
 */
public enum ThumbnailFormat {
  /** The GIF image format. */
  GIF("gif", "image/gif"),
  /** The JPEG image format. */
  JPEG("jpg", "image/jpeg"),
  /** The PNG image format. */
  PNG("png", "image/png");

  /**
   * Leading bytes compared against the start of the image data to recognize PNG.
   */
  private static final byte[] PNG_PREFIX = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};

  /**
   * Leading bytes compared against the start of the image data to recognize GIF.
   */
  private static final byte[] GIF_PREFIX = {'G', 'I', 'F'};

  private final String mFilename;
  private final String mMimeType;

  /**
   * Creates a new thumbnail format object.
   *
   * @param fileExtension the filename extension
   * @param mimeType      the MIME type associated with the format
   */
  ThumbnailFormat(String fileExtension, String mimeType) {
    mFilename = fileExtension;
    mMimeType = mimeType;
  }

  /**
   * Infers a thumbnail format from a filename.
   *
   * @param filename the filename to look for known extensions at the end of
   * @return the thumbnail format with the matching filename extension, or {@code null} if no format matches the
   * extension
   */
  public static ThumbnailFormat fromFilename(String filename) {
    ArgumentChecks.checkNotNull((Object) filename, "filename");

    // Only the text after the last dot counts; "a.b.png" gives "png" and a name with no dot gives
    // null.
    int pos = filename.lastIndexOf('.');
    if (pos >= 0) {
      String ext = filename.substring(pos + 1);
      for (ThumbnailFormat ft : values()) {
        // Case-sensitive: "PNG" or "jpeg" match no format.
        if (ft.getFilenameExtension().equals(ext)) {
          return ft;

        }
      }
    }
    return null;
  }

  /**
   * Obtains the filename extension associated with this thumbnail format.
   *
   * @return the filename extension associated with this format
   */
  public String getFilenameExtension() {
    return mFilename;
  }

  /**
   * Obtains the MIME type associated with this thumbnail format.
   *
   * @return the MIME type associated with this format
   */
  public String getMimeType() {
    return mMimeType;
  }

  /**
   * Infers the image format from a thumbnail image.
   *
   * @param thumbnailData the thumbnail image data
   * @return the thumbnail format of the specified image
   */
  public static ThumbnailFormat fromImageData(byte[] thumbnailData) {
    ArgumentChecks.checkNotNull((Object) thumbnailData, "thumbnailData");

    // PNG is tested first; data matching neither prefix is assumed to be JPEG, including empty or
    // non-image data.
    if (ByteArrayUtil.startsWith(thumbnailData, PNG_PREFIX)) {
      return PNG;
    } else if (ByteArrayUtil.startsWith(thumbnailData, GIF_PREFIX)) {
      return GIF;
    } else {
      return JPEG;
    }
  }
}
