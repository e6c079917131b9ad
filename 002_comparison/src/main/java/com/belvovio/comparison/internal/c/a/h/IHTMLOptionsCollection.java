/*
 * Describes an indexed, enumerable collection of option elements. Items can be fetched by position
 * or by name, and the count comes from getLength. Implementations are also reachable through
 * IDOMCollectionIndexer and by enumeration.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.IDOMCollectionIndexer;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;

@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute

public interface IHTMLOptionsCollection extends IDOMCollectionIndexer<Element>, IGenericEnumerable<Element> {
    @DOMNameAttribute
    Element get_Item( int index);
    @DOMNameAttribute
    int getLength();
    @DOMNameAttribute
    Element namedItem( String name);
}
