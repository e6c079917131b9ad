/*
 * Describes the ink-action part: its content type, its relationship type, and a schema set built
 * from the ink-action XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents ink action part.
 */
public class InkActionType extends PresentationNamespacePart {
    /**
     * Protected rather than public, so only subclasses and classes in this package read these
     * statics directly; other code goes through the getters.
     */
    protected static final RelationshipType inkActionRelationshipType =
            new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/inkAction");
    protected static final String[] inkActionXsdNames = new String[] { "InkAction.xsd" };
    /**
     * Must follow inkActionXsdNames, which the order of static initialization guarantees.
     */
    protected static final SchemaSet inkActionSchema = PresentationNamespacePart.createSchemaSet(inkActionXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.inkAction+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return InkActionType.inkActionRelationshipType;
    }

    @Override
    public SchemaSet getSchemaSet() {
        return InkActionType.inkActionSchema;
    }
}
