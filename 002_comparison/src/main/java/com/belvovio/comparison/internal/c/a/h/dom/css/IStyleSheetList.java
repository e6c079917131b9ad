package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.collections.IDOMCollectionIndexer;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;

/**
 * The StyleSheetList interface provides the abstraction of an ordered
 * collection of style sheets. The items in the StyleSheetList are accessible
 * via an integral index.
 **/
@DOMIndexerAttribute()
@DOMNameAttribute
@DOMObjectAttribute()
public interface IStyleSheetList extends IDOMCollectionIndexer<ICSSStyleSheet>, IGenericEnumerable<IStyleSheet> {

    /**
     * The number of StyleSheets in the list.
     */
    @DOMNameAttribute
    int getLength();

    /**
     * Used to retrieve a style sheet by ordinal index.
     */
    @DOMNameAttribute
    ICSSStyleSheet get_Item(int index);
}
