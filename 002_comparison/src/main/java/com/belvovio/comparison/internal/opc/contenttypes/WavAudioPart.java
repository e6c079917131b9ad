/*
 * Media part for audio/wav. It shares its audio relationship type with WaveAudioPart and
 * WmaAudioPart, so only the content type tells them apart.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WavAudioPart extends MediaPartBase
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType()
    {
        return "audio/wav";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }
}
