/*
 * Table-styles part kind for presentations, built on OfficeRelationshipBase. The content type is a
 * fixed string, while the relationship type and the schema set built from dml-tableStyle.xsd are
 * static constants created once at class load and returned by every instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class PresentationTableStylesContentType extends OfficeRelationshipBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
    public static final String[] schemaFileNames = new String[]{"dml-tableStyle.xsd"};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.tableStyles+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public SchemaSet getSchema() {
        return schema;
    }
}
