/*
 * Slide part type for notes master parts, linked through the notesMaster relationship type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class NotesMasterContentType
  extends SlidePartContentType
{
  public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");

  @Override
  public String getContentType() {
    return "application/vnd.openxmlformats-officedocument.presentationml.notesMaster+xml";
  }

  @Override
  public RelationshipType getRelationshipType() {
    return relationshipType;
  }
}
