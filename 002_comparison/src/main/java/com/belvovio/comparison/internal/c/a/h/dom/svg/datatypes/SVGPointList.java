/*
 * A typed list of SVGPoint items. Its deep clone builds a new list and appends a separate copy of
 * each point in iteration order, so moving a copied point never moves an original point.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;

import java.util.Iterator;

/**
 * Represents a list of SVG point instances.
 * 
 * @see SVGPoint
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public class SVGPointList extends SVGListBase<SVGPoint> {
	@Override
	public Object deepClone() {
		SVGPointList list = new SVGPointList();
		for (Iterator<SVGPoint> iterator = this.iterator(); iterator.hasNext(); ) {
			SVGPoint point = iterator.next();
			// Each appended point is a fresh copy, so no SVGPoint instance is shared between the
			// two lists.
			list.appendItem((SVGPoint)point.deepClone());
		}
		return list;
	}
}
