/*
 * Iterates the fields under a node by walking its child nodes of kind 22 and building a Field from
 * each begin node. A non-composite node yields an empty collection.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.Iterator;

public class FieldIterable implements Iterable<Field> {
    private NodeCollection nodes;

    FieldIterable(Node2 forNode) {
        this.nodes = forNode.isComposite() ? ((ChildList) forNode).getChildNodes(22, true) : NodeCollections.EMPTY;
    }

    @Override
    public Iterator iterator() {
        return new FieldIterator(this.nodes);
    }

    static final class FieldIterator implements Iterator {
        private NodeCollection nodes;
        private int index;
        private Section current;

        FieldIterator(NodeCollection e) {
            this.nodes = e;
            // Starts at -1 so the first hasNext reads position 0.
            this.index = -1;
            this.current = null;
        }

        @Override
        public final Object next() {
            try {
                if (this.current == null) {
                    throw new IllegalStateException("The operation can not be performed until successful movement to the next item.");
                }
                return this.current.createField();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public final boolean hasNext() {
            // hasNext is what advances: each true result moves index and current on by one node,
            // so callers must pair one hasNext with one next. A null from get marks the end, and
            // checked exceptions are rethrown wrapped in RuntimeException.
            try {
                Node2 nextRange = this.nodes.get(this.index + 1);
                if (nextRange == null) {
                    return false;
                }
                this.index++;
                this.current = (Section) nextRange;
                return true;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
