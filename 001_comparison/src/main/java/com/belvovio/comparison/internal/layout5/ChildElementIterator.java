/*
 * Walks the element children of a node and skips every other kind of child node. hasNext does the
 * advancing itself: it finds the next element and stores it with setValue, so each read through
 * next() must follow a hasNext call that returned true.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.nodes.ElementNode;
import com.belvovio.comparison.internal.layout5.base.nodes.Node;

final class ChildElementIterator extends Cursor2<ElementNode> {
    private boolean started;
    private final Node source;

    public ChildElementIterator(Node container) {
        this.source = container;
    }

    @Override
    public boolean hasNext() {
        Node next;
        // The first call starts from the container's first child. Later calls continue from the
        // sibling after the element stored last.
        if (!started) {
            next = source.getFirstChild();
            started = true;
        } else if (next() != null) {
            next = next().getNextSibling();
        } else {
            return false;
        }

        // skip siblings that are not elements
        while (next != null && !Iterables.isOfType(next, ElementNode.class)) {
            next = next.getNextSibling();
        }
        if (next == null) {
            setValue(null);
            return false;
        }

        setValue((ElementNode) next);
        return true;
    }
}
