/*
 * Describes the spreadsheet connections part with a fixed content type, one shared relationship
 * type and a schema set that is built once, when the class loads, from a single schema name.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public class ConnectionsPart extends BasePart
{

    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml";
    }

    public static final RelationshipType connectionsRelType = new RelationshipType(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");

    @Override
    public RelationshipType getRelationshipType()
    {
        return connectionsRelType;
    }

    public static final String[] connectionsSchemaNames = new String[] { "sml-externalConnections.xsd", };

    /**
     * Built from the name list through the inherited createSchemaSet; getSchemaSet is final, so
     * subclasses always return this same set.
     */
    public static final SchemaSet connectionsSchemaSet = createSchemaSet(connectionsSchemaNames);

    @Override
    public final SchemaSet getSchemaSet()
    {
        return connectionsSchemaSet;
    }
}
