/*
 * Decides whether an element name and namespace are covered by this member's element list. An
 * unnamed entry accepts any element; otherwise both the name and the namespace must match one
 * entry.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

class XmlTypeMapMemberAnyElement extends XmlTypeMapMemberExpandable
{
	public boolean isElementDefined(String name, String ns)
	{
		for (XmlTypeMapElementInfo elem : (Iterable<XmlTypeMapElementInfo>)getElementInfo())
		{
			// An unnamed entry ends the search at once, before any later named entries are
			// checked.
			if (elem.isUnnamedAnyElement())
			{
				return true;
			}
			if (StringExtensions.equals(elem.getElementName(), name))
			{
				if (StringExtensions.equals(elem.getNamespace(), ns))
				{
					return true;
				}
			}
		}
		return false;
	}
}
