/*
 * Slide part type for notes slide parts, linked through the notesSlide relationship type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class NotesSlideContentType
  extends SlidePartContentType
{
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }
}
