/*
 * Adapts a NodeTraverser to java.util.Iterator, starting from the traverser's start node. hasNext
 * asks the traverser to advance from the current node and keeps the result in next, and nextNode
 * then makes that result current. If the current node has been detached, the walk resumes from the
 * node that advance last returned.
 */
package com.belvovio.comparison.internal.css;

import java.util.Iterator;

final class NodeIterator<T extends DocNode> implements Iterator<T> {
    private NodeTraverser source;
    private T current;
    private T next;
    private T prev;
    
    NodeIterator(final NodeTraverser source) {
        this.source = source;
        this.reset();
    }
    
    /**
     * Calls hasNext itself, so callers need not call it first. It throws when no node follows or
     * when the traverser comes back to its start node.
     */
    public final T nextNode() {
        this.hasNext();
        this.current = this.next;
        if (this.current != this.source.getStartNode() && this.current != null) {
            return this.current;
        }
        throw new IllegalStateException("Invalid position of the enumerator.");
    }
    
    @Override
    public final boolean hasNext() {
        // current becomes null once a step has found no further node, and every later call then
        // answers false.
        if (this.current == null) {
            return false;
        }
        this.next = this.current;
        // A node removed from the tree has no parent; continue from the last known position instead.
        if (this.current != this.source.getStartNode() && this.current.getParentNode() == null) {
            this.next = this.prev;
        }
        if (this.next != this.source.getStartNode() && this.next.getParentNode() == null) {
            throw new IllegalStateException("Document structure was changed.");
        }
        try {
            // Checked exceptions from the traverser are rethrown as RuntimeException. The casts to
            // T are unchecked.
            this.prev = (T) this.source.advance(this.next);
            this.next = (T) this.source.getCurrent();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        return this.next != null;
    }
    
    private void reset() {
        this.current = (T) this.source.getStartNode();
    }
    
    /**
     * Counts nodes by repeating the hasNext step and moving next into current directly, without
     * the start-node check that nextNode makes.
     */
    public static <T extends DocNode> int countNodes(final NodeTraverser parent) {
        final NodeIterator<T> iter = new NodeIterator<T>(parent);
        int result = 0;
        for (; iter.hasNext(); iter.current = iter.next, ++result) {}
        return result;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final T next() {
        return nextNode();
    }
}
