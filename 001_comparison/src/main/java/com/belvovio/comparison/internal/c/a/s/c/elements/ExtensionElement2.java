/*
 * A NamespaceDeclarations with no additions; its constructors either parse from a reader via super
 * or create an empty instance.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.system.array.xml.XmlReader;

public class ExtensionElement2 extends NamespaceDeclarations
{
    public ExtensionElement2(XmlReader reader)
    {
        super(reader);
    }

    public ExtensionElement2()
    {
    }
}
