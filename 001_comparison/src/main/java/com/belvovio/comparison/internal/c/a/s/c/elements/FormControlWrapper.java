/*
 * Adds no behaviour; both constructors defer to NamespaceDeclarations, the reader one passing its
 * XmlReader through.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.common.shared.platform.system.xml.XmlReader;

public class FormControlWrapper extends NamespaceDeclarations
{
    public FormControlWrapper(XmlReader reader)
    {
        super(reader);
    }

    public FormControlWrapper()
    {
    }
}
