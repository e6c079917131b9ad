package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Adds nothing to NamespaceDeclarations; reading and writing come from it.
 */
public class DerivedElement extends NamespaceDeclarations
{
    public DerivedElement(XmlReader reader)
    {
        super(reader);
    }

    public DerivedElement()
    {
    }
}
