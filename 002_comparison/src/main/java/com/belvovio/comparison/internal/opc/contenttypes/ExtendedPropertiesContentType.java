/*
 * Document-properties content type for extended properties parts, linked through the
 * extended-properties relationship type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class ExtendedPropertiesContentType
  extends DocPropsContentType
{
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }
}
