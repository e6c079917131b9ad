/*
 * Describes an image part with extension wdp and content type image/vnd.ms-photo, non-text; each
 * getRelationshipType call builds a fresh RelationshipType object.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class HdPhotoPart extends ImagePart {
    @Override
    public String getExtension() {
        return "wdp";
    }

    @Override
    public String getContentType() {
        return "image/vnd.ms-photo";
    }

    @Override
    public boolean isTextPart() {
        return false;
    }

    @Override
    public RelationshipType getRelationshipType() {
        return new RelationshipType("http://schemas.microsoft.com/office/2007/relationships/hdphoto");
    }
}
