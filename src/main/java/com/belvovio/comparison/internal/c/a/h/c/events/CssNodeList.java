/*
 * Declares a list of CSS nodes that is read by index. It also satisfies two generic collection
 * interfaces, and its size comes from getLength.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Collection;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Reference;
import com.belvovio.comparison.internal.vendor.markup.html.runtime.base.system.collections.generic.ItemCollection;

@Internal
@Exposed
@Collection
public interface CssNodeList extends com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection<CssNode>, ItemCollection<CssNode> {
    @Exposed
    int getLength();

    /**
     * Use getLength to bound the index passed here.
     */
    @Exposed
    @Reference
    CssNode getNode(int index);
}
