/*
 * Describes WAV audio media parts: it reports the audio/wav content type and one shared audio
 * relationship type, and takes everything else from MediaPart.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class AudioPart extends MediaPart
{

    @Override
    public String getContentType()
    {
        return "audio/wav";
    }

    public static final RelationshipType audioRelType = new RelationshipType(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public RelationshipType getRelationshipType()
    {
        return audioRelType;
    }
}
