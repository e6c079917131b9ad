/*
 * Describes the presentation properties part by three values: its content type, the relationship
 * type that links it, and a schema built from the schemaFiles array.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

public class PresentationPropsPart extends PresentationPartBase
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
    public static final String[] schemaFiles = {""};
    /**
     * Built once when the class loads; schemaFiles is declared just above, so it is already set
     * when createSchema runs.
     */
    public static final TabStopList schema = createSchema(PresentationPropsPart.schemaFiles);

    @Override
    public String getContentType()
    {
        return "application/vnd.openxmlformats-officedocument.presentationml.presProps+xml";
    }

    @Override
    public RelationshipType getRelationshipType()
    {
        return relationshipType;
    }

    @Override
    public TabStopList getSchema()
    {
        return schema;
    }

}
