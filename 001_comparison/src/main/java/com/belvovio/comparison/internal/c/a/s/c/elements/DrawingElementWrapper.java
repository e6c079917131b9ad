/*
 * A drawing element that adds nothing of its own; both constructors hand off to
 * NamespaceDeclarations, the reader form passing the reader through.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.sheets.system.runtime.text.XmlReader;

public class DrawingElementWrapper extends NamespaceDeclarations
{
	public DrawingElementWrapper(XmlReader reader)
    {
        super(reader);
    }

	public DrawingElementWrapper()
    {
        super();
    }
}
