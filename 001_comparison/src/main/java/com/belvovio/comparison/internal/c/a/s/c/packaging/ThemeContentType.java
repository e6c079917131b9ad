/*
 * Theme part kind with a fixed content-type string. Its relationship type and the schema set built
 * from dml-stylesheet.xsd are static constants, created once when the class loads and returned
 * unchanged by every instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class ThemeContentType extends OfficeRelationshipBase {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
    public static final String[] schemaFileNames = new String[]{"dml-stylesheet.xsd"};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.theme+xml";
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
