/*
 * Describes the audio media part by a fixed content type and the audio relationship type; both
 * getters return constants, so every instance reports the same values.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents audio part.
 */
public class AudioType extends MediaPart {
    public static final RelationshipType audioRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType() {
        return "audio/unknown";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return AudioType.audioRelationshipType;
    }
}
