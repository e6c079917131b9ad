/*
 * Content type for embedded font data under the font relationship. isCompressible returns false,
 * so these parts are marked as not compressible.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class FontContentType
  extends ExtensionPartBase
{
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");

  @Override
  public String getContentType() {
    return "application/x-fontdata";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
