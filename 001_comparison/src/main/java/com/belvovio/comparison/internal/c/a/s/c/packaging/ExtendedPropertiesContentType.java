/*
 * Part kind for extended document properties. It extends the unschemed base, so no schema getter
 * is given here, and it returns a fixed content type and one shared static relationship type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class ExtendedPropertiesContentType extends UnschemedPartBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
