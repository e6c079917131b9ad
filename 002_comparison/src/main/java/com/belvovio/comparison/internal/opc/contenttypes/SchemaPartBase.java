/*
 * Base for parts that carry an XML schema. Subclasses supply the schema, namespaces default to
 * null unless overridden, and createSchema passes file lists to SchemaLoader.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.shapes.ms.system.xml.TabStopList;

public abstract class SchemaPartBase extends BasePart
{
    public abstract TabStopList getSchema();

    public Dictionary2<String, String> getNamespaces() {return null;}

    public static TabStopList createSchema(String[] schemaFiles)
    {
        return SchemaLoader.createSchema(schemaFiles);
    }
}
