/*
 * Ordered rule list that can be read by position or enumerated.
 */
package com.belvovio.comparison.internal.c.a.h.dom.css;

import com.belvovio.comparison.internal.bundled.dotnet.html.collections.IDOMCollectionIndexer;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMIndexerAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.internal.ms.System.Collections.Generic.IGenericEnumerable;

@DOMObjectAttribute
@DOMNameAttribute
@DOMIndexerAttribute
public interface ICSSRuleList extends IDOMCollectionIndexer<ICSSRule>, IGenericEnumerable<ICSSRule>
{
    /**
     * Upper bound for indexing. Valid positions run from 0 to getLength() minus 1.
     */
    @DOMNameAttribute
    int getLength();

    /**
     * Nullable, so a lookup can come back null. A caller looping over 0 to getLength() minus 1
     * should still check each result.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    ICSSRule get_Item(int index);
}
