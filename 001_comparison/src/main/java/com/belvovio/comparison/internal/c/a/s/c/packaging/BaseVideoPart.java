/*
 * Base for video media parts: every subclass reports the one shared video relationship type and is
 * flagged as a non-text part.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class BaseVideoPart extends BaseMediaPart {
    public static final RelationshipType videoRelType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");

    @Override
    public RelationshipType getRelationshipType() {
        return videoRelType;
    }

    @Override
    public boolean isTextPart() {
        return false;
    }
}
