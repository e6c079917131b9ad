/*
 * Media part for audio/x-wav. It has the same audio relationship type as WavAudioPart and differs
 * from it only in content type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WaveAudioPart extends MediaPartBase
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType()
    {
        return "audio/x-wav";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }
}
