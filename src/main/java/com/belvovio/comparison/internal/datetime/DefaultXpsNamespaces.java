/*
 * Supplies the standard XPS namespace URIs, used when XpsWriterBase is built with
 * writeSpaceForClass18 false.
 */
package com.belvovio.comparison.internal.datetime;

final class DefaultXpsNamespaces extends XpsNamespaces
{    
    @Override
    public final String getDocumentStructureNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/documentstructure";
    }
    
    /**
     * The base, schema and markup namespaces share one URI; only the document-structure and
     * resource-key namespaces differ.
     */
    @Override
    public final String getNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }
    
    @Override
    public final String getSchemaNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }
    
    @Override
    public final String getMarkupNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06";
    }
    
    @Override
    public final String getResourceKeyNamespace()
    {
        return "http://schemas.microsoft.com/xps/2005/06/resourcedictionary-key";
    }
}
