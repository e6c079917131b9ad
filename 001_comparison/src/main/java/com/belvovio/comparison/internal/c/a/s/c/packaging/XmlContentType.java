/*
 * Generic XML part kind in the presentation namespace family. It has a static schema set but no
 * relationship type, so getRelationshipType returns null, and anyone looking up parts by this kind
 * receives a null relationship type.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class XmlContentType extends PresentationNamespacePart {
    public static final String[] schemaFileNames = new String[]{""};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);


    @Override
    public String getContentType() {
        return "application/xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return null;
    }

    @Override
    public SchemaSet getSchema() {
        return schema;
    }
}
