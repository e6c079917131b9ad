/*
 * Audio part kind for MPEG audio that takes its behaviour from MediaPart and supplies only a
 * content-type string and one shared relationship type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class AudioContentType extends MediaPart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType() {
        return "audio/mpeg";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
