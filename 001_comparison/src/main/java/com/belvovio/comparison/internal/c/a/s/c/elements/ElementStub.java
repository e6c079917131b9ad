/*
 * Adds no state or behaviour of its own; both constructors only defer to NamespaceDeclarations.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.shared.office.markup.runtime.system.xml.XmlReader;

public class ElementStub extends NamespaceDeclarations
{
    public ElementStub(XmlReader reader)
    {
        super(reader);
    }

    public ElementStub()
    {
    }
}
