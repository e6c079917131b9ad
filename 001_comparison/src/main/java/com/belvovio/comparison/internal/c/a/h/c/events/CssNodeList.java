package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Collection;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Reference;
import com.belvovio.comparison.internal.core.engine.html.framework.platform.system.collections.generic.ItemCollection;

@Internal
@Exposed
@Collection
public interface CssNodeList extends com.belvovio.comparison.internal.shaded.vendor.html.collections.NodeCollection<CssNode>, ItemCollection<CssNode> {
    @Exposed
    int getLength();

    @Exposed
    @Reference
    CssNode getNode(int index);
}
