/*
 * Extended chart part kind in the presentation namespace family. Its relationship type and schema
 * set are static constants created once at class load and shared by every instance, and the
 * getters return them unchanged next to a fixed content-type string.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class ChartExContentType extends PresentationNamespacePart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.microsoft.com/office/2014/relationships/chartEx");
    public static final String[] schemaFileNames = new String[]{""};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.chartex+xml";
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
