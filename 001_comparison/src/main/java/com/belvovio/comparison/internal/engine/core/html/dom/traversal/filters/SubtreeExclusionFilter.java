/*
 * Passes every node except those that DomUtils.isDescendantOf relates to the stored root node.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.DomUtils;

/**
 * Represents a filter which excludes some elements
 */
public class SubtreeExclusionFilter implements NodeFilter {

    private Node2 root;

    public SubtreeExclusionFilter(Node2 root) {
        this.root = root;
    }

    @Override
    public long getWhatToShow() {
        // All 32 low bits are set, so no node type is masked out.
        return 4294967295L;
    }

    // Results: 1 = accept, 3 = skip.
    @Override
    public short acceptNode(Node2 node) {
        // Returns skip rather than reject, so a tree walker still searches the children of an
        // excluded node.
        if (DomUtils.isDescendantOf(root, node))
            return 3;
        return 1;
    }

}
