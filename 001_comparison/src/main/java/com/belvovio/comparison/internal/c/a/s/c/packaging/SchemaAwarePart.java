/*
 * Base for part types that expose a schema set. By default it gives no schema locations and
 * reports no schemas, and its createSchemaSet returns null for every name list.
 */
package com.belvovio.comparison.internal.c.a.s.c.packaging;

import com.belvovio.comparison.internal.core.shared.slides.collections.generic.Dictionary;
import com.belvovio.comparison.internal.validation.constraints.SchemaSet;

public abstract class SchemaAwarePart extends ContentType
{

    public abstract SchemaSet getSchemaSet();

    public Dictionary<String, String> getSchemaLocations()
    {
        return null;
    }

    public boolean hasSchemas()
    {
        return false;
    }

    public static SchemaSet createSchemaSet(String[] schemaNames)
    {
        return null;
    }
}
