/*
 * Describes presentation notes-slide parts through a fixed content type and one relationship type
 * that every instance shares, and inherits all reading behaviour from CadFormatReader.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class NotesSlidePart extends CadFormatReader
{

    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.presentationml.notesSlide+xml";
    }

    public static final RelationshipType notesSlideRelType = new RelationshipType(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");

    @Override
    public RelationshipType getRelationshipType()
    {
        return notesSlideRelType;
    }
}
