/*
 * A typed list of SVGLength items. Its deep clone builds a new list and appends a separate copy of
 * each element in iteration order, so changes to the copies never reach the original lengths.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;

import java.util.Iterator;

/**
 * Represents a list of SVG length instances.
 * 
 * @see SVGLength
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public class SVGLengthList extends SVGListBase<SVGLength> {
	@Override
	public Object deepClone() {
		SVGLengthList list = new SVGLengthList();
		for (Iterator<SVGLength> iterator = this.iterator(); iterator.hasNext(); ) {
			SVGLength length = iterator.next();
			// Each appended item is a fresh copy, so no SVGLength instance is shared between the
			// two lists.
			list.appendItem((SVGLength)length.deepClone());
		}
		return list;
	}
}
