/*
 * Chart colour-style part kind in the presentation namespace family. Its relationship type and
 * schema set are static constants created once when the class loads, so every instance returns the
 * same objects; only the content-type string is specific here.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class ChartColorStyleContentType extends PresentationNamespacePart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");
    public static final String[] schemaFileNames = new String[]{""};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.chartcolorstyle+xml";
    }

    @Override
    public SchemaSet getSchema() {
        return schema;
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }
}
