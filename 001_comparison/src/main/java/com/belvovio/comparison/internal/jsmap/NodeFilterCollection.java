/*
 * Holds a list of NodeFilter objects and, for a given node, returns a CompositeIterable that pairs
 * the list with a predicate calling each filter's matches on that node.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.c.a.h.f.iter.CompositeIterable;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ItemCollection;

public class NodeFilterCollection
{
    private ElementList<NodeFilter> filters = new ElementList<NodeFilter>();

    /**
     * Returns this so several add calls can be chained.
     */
    public NodeFilterCollection add(NodeFilter filter)
    {
        this.filters.addItem(filter);
        return this;
    }

    public ItemCollection<NodeFilter> matchingNodes(final XmlElement2 node)
    {
        // The node is captured by the anonymous ValueGetter; invoke casts each item to NodeFilter
        // and returns the Boolean from matches.
        return new CompositeIterable<>(this.filters, new ValueGetter()
        {
            public Boolean test(NodeFilter filter)
            {
                return filter.matches(node);
            }

            @Override
            public Object invoke(Object item)
            {
                return test((NodeFilter) item);
            }
        });
    }
}
