/*
 * Shared base for presentation main parts. It fixes the officeDocument relationship type and the
 * presentation schema, so each subclass supplies only its content type.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

public abstract class PresentationMainPart extends PresentationPartBase
{
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] schemaFiles = {"pml-presentation.xsd"};
    public static final TabStopList schema = createSchema(PresentationMainPart.schemaFiles);

    /**
     * Final, so every presentation main part reports the same relationship and schema.
     */
    @Override
    public final RelationshipType getRelationshipType()
    {
        return relationshipType;
    }

    @Override
    public final TabStopList getSchema()
    {
        return schema;
    }
}
