package com.belvovio.comparison.internal.c.a.h.dom.svg.paths;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;
import com.belvovio.comparison.internal.shaded.engine.html.internal.ms.System.Collections.Generic.IGenericEnumerable;

/**
 * A list of path segments in drawing order. Each segment's coordinates are read relative to the
 * point its predecessors reach.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPathSegList extends SVGListBase<SVGPathSeg> 
{
	/** <summary>
	 Default constructor for SVGPathSegList
	 </summary>*/
	public SVGPathSegList()
	{
	}

	/** <summary>
	 Overloaded constructor to pre-populate the collection
	 </summary>*/
	public SVGPathSegList(IGenericEnumerable<SVGPathSeg> items)
	{
		super(items);
	}


	@Override
	public Object deepClone()
	{
		// An empty list yields an empty copy.
		SVGPathSegList copy = new SVGPathSegList();
		// deep-clone each item contained in this collection
		for (SVGPathSeg item : this)
		{
			// Each segment is cloned and appended in iteration order, so the copy keeps the same
			// order and shares no segment instance with this list.
			copy.appendItem((SVGPathSeg)item.deepClone());
		}

		return copy;
	}

}
