/*
 * Describes the graphic-frame document part with a fixed content type and relationship type, plus
 * a schema set built once from its XSD name list.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents graphic frame part.
 */
public class GraphicFrameDocType extends PresentationNamespacePart {
    public static final RelationshipType graphicFrameRelationshipType =
            new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc");
    public static final String[] graphicFrameXsdNames = new String[] { "" };
    /**
     * Depends on the field above being assigned first, because static fields initialize top to
     * bottom.
     */
    public static final SchemaSet graphicFrameSchema = PresentationNamespacePart.createSchemaSet(graphicFrameXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.DrsE2oDoc+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return GraphicFrameDocType.graphicFrameRelationshipType;
    }

    /**
     * Not final, unlike the final schema getters in the spreadsheet part types, so a subclass may
     * substitute its own schema set.
     */
    @Override
    public SchemaSet getSchemaSet() {
        return GraphicFrameDocType.graphicFrameSchema;
    }

}
