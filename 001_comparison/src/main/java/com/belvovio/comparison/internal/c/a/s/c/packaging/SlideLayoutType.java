/*
 * Describes the presentation slide-layout part by a constant content type and the slide-layout
 * relationship type; it defines no schema set of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

/**
 Class represents slide layout part.
 */
public class SlideLayoutType extends CadFormatReader {
    /**
     * A single shared instance, returned on every call.
     */
    public static final RelationshipType slideLayoutRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return SlideLayoutType.slideLayoutRelationshipType;
    }
}
