/*
 * Describes the ActiveX control part kind: a fixed content-type string plus a relationship type
 * and schema set that are shared static values.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class ActiveXContentType extends EmailEntry {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
    public static final String[] schemaFileNames = new String[]{"activeX.xsd"};
    /**
     * Built once from activeX.xsd when the class loads, so every instance returns the same
     * SchemaSet object.
     */
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.ms-office.activeX+xml";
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
