/*
 * Links the layout nodes of a map into the context. The node keyed 0 becomes the context's first
 * node. The remaining nodes are then visited in layer order, each given the context, linked if not
 * yet linked and registered.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.Collections.IntegerMap;
import com.belvovio.comparison.internal.c.a.t.b.Collections.ItemCollection;

class SortedLinker extends LinkResolver2 {

    public SortedLinker(DocumentContext context, IntegerMap<Integer, LayoutNode> nodes) {
        super(context, nodes);
    }

    @Override
    public void link() {
        // With no node keyed 0 nothing is linked, and the context's first node is left unchanged.
        if (!getNodeMap().containsKey(0)) {
            return;
        }

        getContext().setFirstNode(getNodeMap().get_Item(0));
        getContext().getFirstNode().setContext(getContext());
        getContext().getFirstNode().setPrevious(null);

        // The remaining nodes are processed in layer order, after the first one.
        ItemCollection<LayoutNode> pageCollection = new ItemCollection<LayoutNode>(getNodeMap().getValues());
        pageCollection.sort(new LayerOrderComparator());

        // The loop starts at position 1, so the node sorted first is not given context, linked or
        // registered here.
        for (int i = 1; i < pageCollection.size(); i++) {
            LayoutNode node = pageCollection.get(i);
            node.setContext(getContext());

            // Nodes that are already linked are skipped by linkNode but still registered below.
            if (!node.isLinked()) {
                linkNode(node, pageCollection, i);
            }

            registerNode(node);
        }
    }
}
