/*
 * Image type for PICT: extension "pict" and MIME type image/pict.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class PictImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "pict";
  }

  @Override
  public String getContentType() {
    return "image/pict";
  }
}
