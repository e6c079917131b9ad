/*
 * Describes the spreadsheet dialog-sheet part: its content type, its relationship type, and a
 * schema set built from the listed sheet XSD name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

/**
 Class represents dialog sheet part.
 */
public class DialogSheetType extends BasePart {
    public static final RelationshipType dialogSheetRelationshipType =
            new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
    public static final String[] dialogSheetXsdNames = new String[] { "sml-sheet.xsd" };
    /**
     * Built once when the class loads, from the name array above. Static initializers run in
     * textual order, so that array must stay declared first; moved below, it would still be null
     * here.
     */
    public static final SchemaSet dialogSheetSchema = createSchemaSet(dialogSheetXsdNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return DialogSheetType.dialogSheetRelationshipType;
    }

    /**
     * Final, so subclasses cannot replace the shared schema set.
     */
    @Override
    public final SchemaSet getSchemaSet() {
        return DialogSheetType.dialogSheetSchema;
    }
}
