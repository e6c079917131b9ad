/*
 * Describes the spreadsheet sheet-metadata part: its content type, its relationship type, and a
 * schema set made once from the sheet-metadata XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents sheet metadata part.
 */

public class SheetMetadataType extends BasePart {
    public static final RelationshipType sheetMetadataRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
    public static final String[] sheetMetadataXsdNames = new String[] { "sml-sheetMetadata.xsd" };
    /**
     * Static fields initialize in order, so the name array above is already set when this runs.
     */
    public static final SchemaSet sheetMetadataSchema = createSchemaSet(sheetMetadataXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheetMetadata+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return SheetMetadataType.sheetMetadataRelationshipType;
    }

    /**
     * Final, so every subclass returns this one shared set.
     */
    @Override
    public final SchemaSet getSchemaSet() {
        return SheetMetadataType.sheetMetadataSchema;
    }
}
