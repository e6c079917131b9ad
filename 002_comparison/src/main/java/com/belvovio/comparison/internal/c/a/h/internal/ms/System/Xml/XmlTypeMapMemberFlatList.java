/*
 * An expandable element member that also carries a ListMap for its items.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

class XmlTypeMapMemberFlatList extends XmlTypeMapMemberExpandable
{
	private ListMap listMap;

	public ListMap getListMap()
	{
		return listMap;
	}
}
