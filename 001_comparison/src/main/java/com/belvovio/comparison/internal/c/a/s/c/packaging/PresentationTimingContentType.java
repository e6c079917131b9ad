/*
 * Timing-information part kind in the presentation namespace family. Its relationship type and
 * schema set are static constants created once when the class loads, so every instance returns the
 * same objects; only the content-type string is specific to this class.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class PresentationTimingContentType extends PresentationNamespacePart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
    public static final String[] schemaFileNames = new String[]{""};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.presentationml.timingInfo+xml";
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
