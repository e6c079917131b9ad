/*
 * A DOM-visible list of strings built on SVGListBase, created either empty or filled from an
 * enumerable, whose deepClone returns a new list with the same entries in the same order.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.collections.SVGListBase;
import com.belvovio.comparison.internal.vendor.markup.html.internal.ms.System.Collections.Generic.IGenericEnumerable;

@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public class SVGStringList extends SVGListBase<String> {
    public SVGStringList() {
    }

    public SVGStringList(IGenericEnumerable<String> enumerable) {
        super(enumerable);
    }

    @Override
    public Object deepClone() {
        SVGStringList list = new SVGStringList();
        // Appending one by one keeps the order, and Java strings are immutable, so sharing them
        // between the two lists still gives an independent copy.
        for (String current : this)
            list.appendItem(current);
        return list;
    }
}
