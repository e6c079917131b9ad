/*
 * Slide part kind for presentations, built on CadFormatReader like the notes master kind; it
 * supplies the slide content type and one static relationship type shared by every instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class SlideContentType extends CadFormatReader {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slide+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
