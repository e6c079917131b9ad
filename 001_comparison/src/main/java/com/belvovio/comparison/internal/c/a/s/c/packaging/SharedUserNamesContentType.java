/*
 * Part kind for a shared workbook's user-names list. The schema set is built once from
 * sml-sharedWorkbookUserNames.xsd at class load, and getSchema is final, so subclasses keep this
 * schema while the content and relationship getters stay overridable.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public class SharedUserNamesContentType extends BasePart {
    public static final RelationshipType relationshipType = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames");
    public static final String[] schemaFileNames = new String[]{"sml-sharedWorkbookUserNames.xsd"};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public String getContentType() {
        return "application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml";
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
