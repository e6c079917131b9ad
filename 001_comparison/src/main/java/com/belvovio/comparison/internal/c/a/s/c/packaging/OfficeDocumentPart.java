/*
 * Base for parts under the officeDocument relationship, sharing one schema set, which subclasses
 * cannot override, built from the workbook schema name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public abstract class OfficeDocumentPart extends BasePart {
    public static final RelationshipType officeDocumentRelType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] schemaNames = new String[]{"sml-workbook.xsd"};
    /**
     * Must stay below schemaNames: static fields initialize in textual order, so moving it up
     * would pass null.
     */
    public static final SchemaSet schemaSet = createSchemaSet(schemaNames);

    @Override
    public RelationshipType getRelationshipType() {
        return officeDocumentRelType;
    }

    @Override
    public final SchemaSet getSchemaSet() {
        return schemaSet;
    }
}
