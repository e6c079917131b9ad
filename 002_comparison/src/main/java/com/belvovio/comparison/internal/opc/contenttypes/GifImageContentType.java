/*
 * Image type for GIF: extension "gif" and MIME type image/gif, marked not compressible.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class GifImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "gif";
  }

  @Override
  public String getContentType() {
    return "image/gif";
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
