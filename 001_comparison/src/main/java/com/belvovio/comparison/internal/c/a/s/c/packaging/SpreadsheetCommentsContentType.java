/*
 * Part kind for spreadsheet cell comments. The schema set is built once from sml-comments.xsd at
 * class load and returned through a final getSchema, so subclasses keep it; the content type and
 * the static relationship type are fixed values.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class SpreadsheetCommentsContentType extends BasePart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
    public static final String[] schemaFileNames = new String[]{"sml-comments.xsd"};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml";
    }

    @Override
    public RelationshipType getRelationshipType() {
        return relationshipType;
    }

    @Override
    public final SchemaSet getSchema() {
        return schema;
    }
}
