/*
 * Shared base for workbook main parts. It fixes the officeDocument relationship type and the
 * workbook schema, so each subclass supplies only its content type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

public abstract class WorkbookPartBase extends SheetPartContentType
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] schemaFiles = {"sml-workbook.xsd"};
    /**
     * Static fields initialize in order, so schemaFiles must stay above this line or createSchema
     * would receive null.
     */
    public static final TabStopList schema = createSchema(WorkbookPartBase.schemaFiles);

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
