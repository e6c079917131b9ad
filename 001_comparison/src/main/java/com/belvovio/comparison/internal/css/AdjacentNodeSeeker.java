package com.belvovio.comparison.internal.css;

/**
 * Node seeker of type 12 that accepts attached type-8 items matched by {@link NodeMatcher}.
 */
final class AdjacentNodeSeeker extends NodeSeekerBase {
    AdjacentNodeSeeker(NodeContext context, int combinatorType) {
        super(context, combinatorType);
    }

    /**
     * Accepts only attached type-8 nodes that NodeMatcher also matches; null is rejected.
     */
    @Override
    final boolean accepts(NodeItem node) {
        if (node == null || node.getType() != 8) {
            return false;
        }
        if (this.isDetached() || node.isDetached() || !NodeMatcher.matches(this, node)) {
            return false;
        }
        return true;
    }

    @Override
    final MarkdownItem createItem() {
        return new NodeMatcher();
    }

    // Returns the anchor when it is an attached type-7 item placed directly before this position.
    final SiblingNode findPrecedingSibling() {
        NodeItem nodeItem = (NodeItem)this.getAnchor();
        if (nodeItem == null || nodeItem.isDetached()) {
            return null;
        }
        if (nodeItem.getType() != 7) {
            return null;
        }
        // The anchor must sit directly before this position: an anchor at index 4 matches only
        // position 5.
        if (nodeItem.getIndex() + 1 != this.getPosition()) {
            return null;
        }
        return (SiblingNode)nodeItem;
    }

    @Override
    final int getType() {
        return 12;
    }

    @Override
    protected final boolean isContainer() {
        return false;
    }
}
