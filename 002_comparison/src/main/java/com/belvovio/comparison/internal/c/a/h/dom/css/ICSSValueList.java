package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.c.a.h.collections.IDOMCollectionIndexer;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * The ICSSValueList interface provides the abstraction of an ordered collection
 * of CSS values.
 **/
@DOMIndexerAttribute()
@DOMNameAttribute
@DOMObjectAttribute()
public interface ICSSValueList extends IDOMCollectionIndexer<CSSValue> {

    /**
     * The number of CSSValues in the list.
     *
     * @return The length.
     */
    @DOMNameAttribute
    int getLength();

    /**
     * Used to retrieve a CSSValue by ordinal index.
     *
     * @param index Index into the collection.
     * @return The <see cref="CSSValue" /> at the corresponding ordinal position.
     */
    @DOMNameAttribute
    CSSValue get_Item(int index);
}
