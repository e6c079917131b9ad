/*
 * Image type for JPEG: extension "jpeg" and MIME type image/jpeg, marked not compressible.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class JpegImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "jpeg";
  }

  @Override
  public String getContentType() {
    return "image/jpeg";
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
