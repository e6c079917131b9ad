/*
 * Fallback image type with the generic extension "image" and MIME type image/unknown.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class UnknownImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "image";
  }

  @Override
  public String getContentType() {
    return "image/unknown";
  }
}
