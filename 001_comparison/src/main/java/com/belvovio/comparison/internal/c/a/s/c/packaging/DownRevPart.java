/*
 * Describes a presentation-namespace part that uses the downRev relationship type but reports the
 * DrsConnector content type. Its relationship type and schema set are static fields shared by
 * every instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public class DownRevPart extends PresentationNamespacePart
{
    public static final RelationshipType downRevRelType = new RelationshipType(
            "http://schemas.microsoft.com/office/2006/relationships/downRev");

    @Override
    public String getContentType()
    {
        return "application/vnd.ms-office.DrsConnector+xml";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return downRevRelType;
    }

    /**
     * This one-element list goes to createSchemaSet unchanged, and all instances share the result.
     */
    public static final String[] downRevSchemaNames = new String[] { "", };
    public static final SchemaSet downRevSchemaSet = createSchemaSet(downRevSchemaNames);

    @Override
    public SchemaSet getSchemaSet()
    {
        return downRevSchemaSet;
    }
}
