/*
 * Abstract base for presentation comment parts: it fixes one schema set, built once from
 * pml-comments.xsd, and makes getSchema final so that subclasses cannot replace it.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.c.a.s.c.N.SchemaSet;

public abstract class PmlCommentsContentType extends SchemaBasedContentType {
    public static final String[] schemaFileNames = new String[]{"pml-comments.xsd"};
    public static final SchemaSet schema = createSchemaSet(schemaFileNames);

    @Override
    public final SchemaSet getSchema() {
        return schema;
    }
}
