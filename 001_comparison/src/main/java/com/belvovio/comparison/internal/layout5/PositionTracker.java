/*
 * Keeps a running position counter for a document. The counter can be rebuilt by assigning
 * sequential ids over the layout tree, restored from the highest-ordered node, or advanced while
 * the cursor has more to read.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;

final class PositionTracker {
    private int counter;
    private final Document2 context;

    public PositionTracker(Document2 context, int countValue) {
        this.context = context;
        this.counter = countValue;
    }

    public final void restoreFrom(NodeSequence<LayoutNode> nodes) {
        LayoutNode maxNode = ItemExtremes.max(LayoutNode.class, nodes, new LayerOrderComparator());
        if (maxNode != null) {
            counter = maxNode.getValueAs(Integer.class, PropertyTags.integerTag1.getTag());
        }
    }

    public final int advance() {
        // Returns 0 without touching the counter once the cursor is exhausted; otherwise it
        // increments first, so a counter of 5 yields 6.
        return context.getCursor().hasMore() ? ++counter : 0;
    }

    public final void recalculate() {
        try (CloseableGuard guard = new CloseableGuard(context)) {
            SequentialIdAssigner idAssigner = new SequentialIdAssigner(context);
            TreeWalker.visitTree(context.getLayoutNodes(), idAssigner, 0);
            counter = idAssigner.getNextId() - 1;
        }
    }
}
