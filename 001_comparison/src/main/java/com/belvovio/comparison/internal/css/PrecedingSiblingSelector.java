/*
 * Lists the nodes that come before a given node. It takes an anchor from firstOrNull, collects
 * from that anchor with axis code 2, and keeps the items that precede the given node.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.engine.document.internal.ListUtil;

import java.util.ArrayList;

final class PrecedingSiblingSelector extends ListFilter
{
    public PrecedingSiblingSelector(final DataModelQuery dataModelQuery, final boolean b) {
        super(dataModelQuery, b);
    }
    
    @Override
    public final ArrayList<ModelNode> collectItems(final ModelNode node) {
        final ModelNode firstOrNull;
        // With no anchor there is nothing to collect, so an empty list is returned.
        if ((firstOrNull = this.firstOrNull(node)) == null) {
            return new ArrayList<ModelNode>();
        }
        final ArrayList<ModelNode> collectOf;
        // If the given node is not in the collected list, the whole list is returned.
        if (!(collectOf = this.collectOf(2, firstOrNull)).contains(node)) {
            node.getKind();
            this.isRecursive();
            return collectOf;
        }
        // For example, a collected list [a, b, c, d] with the node c gives [a, b].
        return ListUtil.getRange(collectOf, 0, collectOf.indexOf(node));
    }
}
