/*
 * Abstract base for part kinds; toString yields the content-type string.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class ContentType {
    public abstract String getContentType();

    public abstract RelationshipType getRelationshipType();

    /**
     * Parts count as text by default; the font, PNG and SVG kinds override this to false.
     */
    public boolean isTextPart() {
        return true;
    }

    @Override
    public String toString() {
        return getContentType();
    }
}
