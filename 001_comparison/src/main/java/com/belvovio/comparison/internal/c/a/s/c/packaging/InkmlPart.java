/*
 * Describes InkML ink parts: they report the application/inkml+xml content type, reuse the
 * customXml relationship type, and keep a schema set built once from Inkml.xsd.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public class InkmlPart extends PresentationNamespacePart
{

    /**
     * PresentationPart.addPart finds this type at index position 19, accepts it and stores the
     * part nowhere.
     */
    @Override
    public String getContentType()
    {
        return "application/inkml+xml";
    }

    public static final RelationshipType customXmlRelType = new RelationshipType(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");

    @Override
    public RelationshipType getRelationshipType()
    {
        return customXmlRelType;
    }

    public static final String[] inkmlSchemaNames = new String[] { "Inkml.xsd", };

    public static final SchemaSet inkmlSchemaSet = createSchemaSet(inkmlSchemaNames);

    @Override
    public SchemaSet getSchemaSet()
    {
        return inkmlSchemaSet;
    }
}
