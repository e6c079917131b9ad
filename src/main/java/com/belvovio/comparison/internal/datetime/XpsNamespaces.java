/*
 * Defines the namespace URIs an XPS writer uses; XpsWriterBase picks a subclass through its
 * constructor flag.
 */
package com.belvovio.comparison.internal.datetime;

abstract class XpsNamespaces
{
    public abstract String getDocumentStructureNamespace();

    public abstract String getNamespace();
    
    public abstract String getSchemaNamespace();
    
    public abstract String getMarkupNamespace();
    
    public abstract String getResourceKeyNamespace();
}
