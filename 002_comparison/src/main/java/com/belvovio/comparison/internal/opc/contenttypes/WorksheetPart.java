/*
 * Describes the spreadsheet worksheet part by three values: its content type, the relationship
 * type that links it, and a schema built from its one schema file.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

public class WorksheetPart extends SheetPartContentType
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
    public static final String[] schemaFiles = {"sml-sheet.xsd"};
    /**
     * Static fields initialize in order, so schemaFiles must stay above this line or createSchema
     * would receive null.
     */
    public static final TabStopList schema = createSchema(WorksheetPart.schemaFiles);

    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }

    @Override
    public final TabStopList getSchema()
    {
        return schema;
    }
}
