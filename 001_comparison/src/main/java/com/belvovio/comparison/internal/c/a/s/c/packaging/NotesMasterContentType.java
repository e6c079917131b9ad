/*
 * Notes master part kind for presentations, built on CadFormatReader; it supplies a fixed
 * content-type string and a relationship type held in one static constant shared by every
 * instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class NotesMasterContentType extends CadFormatReader {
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
