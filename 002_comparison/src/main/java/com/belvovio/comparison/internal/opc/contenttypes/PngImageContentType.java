/*
 * Image type for PNG: extension "png" and MIME type image/png, marked not compressible.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class PngImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "png";
  }

  @Override
  public String getContentType() {
    return "image/png";
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
