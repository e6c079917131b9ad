/*
 * Indexed list of style sheet entries with a length and getRule lookup. It is iterable both as a
 * NodeCollection of CssStyleSheet and as an ItemCollection of CssHrefRule, so one object offers
 * two element views.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Collection;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemCollection;

@Internal
@Exposed
@Collection
public interface CssRuleList extends com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection<CssStyleSheet>, ItemCollection<CssHrefRule> {
    @Exposed
    int getLength();

    @Exposed
    CssStyleSheet getRule(int index);
}
