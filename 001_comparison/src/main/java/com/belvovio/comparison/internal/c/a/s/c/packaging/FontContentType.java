/*
 * Embedded font part kind with a fixed content type and one shared relationship type, reported as
 * non-text, unlike the default in ContentType.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class FontContentType extends PartBase {

    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");

    @Override
    public String getContentType() {
        return "application/x-fontdata";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public boolean isTextPart() {
        return false;
    }
}
