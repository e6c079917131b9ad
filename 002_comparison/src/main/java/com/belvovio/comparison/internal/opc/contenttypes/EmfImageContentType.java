/*
 * Image type for EMF: extension "emf" and MIME type image/x-emf.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class EmfImageContentType
  extends ImageContentType
{
  @Override
  public String getExtension() {
    return "emf";
  }

  @Override
  public String getContentType() {
    return "image/x-emf";
  }
}
