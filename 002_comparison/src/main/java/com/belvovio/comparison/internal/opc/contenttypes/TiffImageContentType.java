/*
 * Image type for TIFF: extension "tiff" and MIME type image/tiff, marked not compressible.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class TiffImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "tiff";
  }

  @Override
  public String getContentType() {
    return "image/tiff";
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
