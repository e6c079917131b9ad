/*
 * Typed collection of the node type 4 children of a parent, with item access, lookup by header or
 * footer type, and array export.
 */
package com.belvovio.comparison.internal.c.a.w;

import java.util.ArrayList;

public class HeaderFooterCollection extends NodeCollection<HeaderFooter>
{
	HeaderFooterCollection(CompositeNode parent)
	{
		super(parent, 4, false);
	}

	@Override
	public HeaderFooter get(int index)
	{
		return (HeaderFooter)super.get(index);
	}

	public HeaderFooter getByHeaderFooterType(int headerFooterType)
	{
		// A linear scan in which the first match wins if types repeat. It returns null when
		// nothing matches, including when the collection is empty.
		for (HeaderFooter headerFooter : this)
			if (headerFooter.getHeaderFooterType() == headerFooterType)
				return headerFooter;

		return null;
	}

	@Override
	public HeaderFooter[] toArray()
	{
		ArrayList list = toNodeList();
		// The zero-length array makes toArray allocate a HeaderFooter array of the right runtime
		// type, sized to the list.
		HeaderFooter[] arr = new HeaderFooter[0];
		return (HeaderFooter[])((ArrayList)list).toArray(arr);
	}
}
