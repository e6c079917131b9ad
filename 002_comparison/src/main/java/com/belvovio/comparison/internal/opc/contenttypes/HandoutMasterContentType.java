/*
 * Slide part type for handout master parts, linked through the handoutMaster relationship type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class HandoutMasterContentType
  extends SlidePartContentType
{
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.presentationml.handoutMaster+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }
}
