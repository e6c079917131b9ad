/*
 * An element member that also records an index into a flat array.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

class XmlTypeMapMemberExpandable extends XmlTypeMapMemberElement
{
	private int flatArrayIndex;

	public int getFlatArrayIndex()
	{
		return flatArrayIndex;
	}
}
