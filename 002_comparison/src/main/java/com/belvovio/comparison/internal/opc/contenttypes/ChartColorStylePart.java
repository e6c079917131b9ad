/*
 * Describes the chart color-style part by its content type, relationship type and schema, deriving
 * directly from PartDescriptor rather than from a spreadsheet part base.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

/// ChartColorStyle package part
public class ChartColorStylePart extends PartDescriptor
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");

    public static final String[] schemaFiles = {""};
    /**
     * Built once when the class loads, from the schemaFiles array declared just above, which is
     * already set at that point.
     */
    public static final TabStopList schema = createSchema(ChartColorStylePart.schemaFiles);

    @Override
    public String getContentType()
    {
        return "application/vnd.ms-office.chartcolorstyle+xml";
    }

    @Override
    public TabStopList getSchema()
    {
        return schema;
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }
}
