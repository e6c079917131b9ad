/*
 * Image type for BMP: extension "bmp" and MIME type image/bmp.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class BmpImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "bmp";
  }

  @Override
  public String getContentType() {
    return "image/bmp";
  }
}
