/*
 * Abstract base for whole-package part kinds: every subclass shares the one static package
 * relationship type and has only getContentType left to implement.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

public abstract class PackageContentType extends PartBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
