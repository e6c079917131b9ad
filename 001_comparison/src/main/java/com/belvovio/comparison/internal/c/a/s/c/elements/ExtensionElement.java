/*
 * Has no behaviour of its own: both constructors defer to ContentTextNode.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.office.shared.system.array.base.XmlReader;

public class ExtensionElement extends ContentTextNode
{
	public ExtensionElement(XmlReader reader)
	{
		super(reader);
	}
	
	public ExtensionElement()
	{
	}
}
