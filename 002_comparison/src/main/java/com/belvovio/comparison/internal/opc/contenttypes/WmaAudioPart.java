/*
 * Media part for audio/x-ms-wma. Its audio relationship type is the same as the WAV parts', so
 * only the content type distinguishes it.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

public class WmaAudioPart extends MediaPartBase
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");

    @Override
    public String getContentType()
    {
        return "audio/x-ms-wma";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }
}
