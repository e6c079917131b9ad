/*
 * A typed list of SVGNumber items. Its deep clone builds a new list and appends a separate copy of
 * each number in iteration order, so changes to the copies never reach the original list's
 * numbers.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;

import java.util.Iterator;

/**
 * Represents a list of SVG number instances.
 * 
 * @see SVGNumber
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public class SVGNumberList extends SVGListBase<SVGNumber> {
	@Override
	public Object deepClone() {
		SVGNumberList list = new SVGNumberList();
		for (Iterator<SVGNumber> iterator = this.iterator(); iterator.hasNext(); ) {
			SVGNumber number = iterator.next();
			// A fresh copy is appended, so no SVGNumber instance is shared between the two lists.
			list.appendItem((SVGNumber)number.deepClone());
		}
		return list;
	}
}
