/*
 * Image type for WMF: extension "wmf" and MIME type image/x-wmf.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WmfImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "wmf";
  }

  @Override
  public String getContentType() {
    return "image/x-wmf";
  }
}
