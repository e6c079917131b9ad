/*
 * Base for image content types. All of them share the image relationship type, and each concrete
 * subclass supplies a file extension.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public abstract class ImageContentType extends MediaContentType {
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");

  public abstract String getExtension();

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }
}
