/*
 * Content type for legacy diagram text parts under the legacyDiagramText relationship.
 * isCompressible returns false.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class LegacyDiagramTextContentType extends ExtensionPartBase {
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }

  @Override
  public String getContentType() {
    return "application/vnd.ms-office.legacyDiagramText";
  }

  @Override
  public boolean isCompressible() {
    return false;
  }
}
