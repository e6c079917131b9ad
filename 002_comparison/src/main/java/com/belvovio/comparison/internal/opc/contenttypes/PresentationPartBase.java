/*
 * Gives presentation parts one prefix-to-namespace map, filled with two PowerPoint extension
 * prefixes when the class loads.
 */
package com.belvovio.comparison.internal.opc.contenttypes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary2;

public abstract class PresentationPartBase extends PartDescriptor
{
    /**
     * getNamespaces returns this one static map for every subclass instance.
     */
    public static Dictionary2<String, String> namespaces = new Dictionary2<>();
    static
    {
        namespaces.addItem("p14", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        namespaces.addItem("p15", "http://schemas.microsoft.com/office/powerpoint/2012/main");
    }

    @Override
    public Dictionary2<String, String> getNamespaces()
    {
        return namespaces;
    }
}
