/*
 * Read-only indexed view over CssValue items: a length plus getValue by position, with iteration
 * through NodeCollection. CssValueList implements it.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Collection;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;

@Internal
@Exposed
@Collection
public interface CssValueCollection extends com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection<CssValue> {
    @Exposed
    int getLength();

    @Exposed
    CssValue getValue(int index);
}
