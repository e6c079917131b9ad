/*
 * Walks a Node tree depth-first without recursion and yields its leaf items in order: atomic
 * nodes, plus a null item for each node whose isAtomic call throws or whose type is 3. hasNext
 * does the advancing and queues found items in pending. getCurrent or next reads the head of that
 * queue, so hasNext must be called once before each read. Non-atomic nodes with no children are
 * passed over and produce no item.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.util;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Queue;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.Stack;
import com.belvovio.comparison.internal.c.a.pd.internal.tree.Node;

public final class NodeEnumerator implements Enumerator {

    /**
     * Path from the root to the node being walked; each frame records a node and its index within
     * its parent's children.
     */
    private final Stack<NodeEnumerator.Frame> stack;
    private final Queue<Node> pending;
    private final Node root;
    private Node current;
    /**
     * Index of current within its parent's children; it is 0 for the root.
     */
    private int childIndex = 0;

    public NodeEnumerator(Node pageRoot) {
        current = pageRoot;
        stack = new Stack<NodeEnumerator.Frame>();
        pending = new Queue<Node>();
        this.root = pageRoot;
    }

    private boolean isCurrentBroken() {
        try {
            current.isAtomic();
        } catch (RuntimeException e) {
            return true;
        }
        if (current.getType() == 3) {
            return true;
        }

        return false;
    }

    public final boolean hasNext() {
        // Drops the item handed out after the previous hasNext, so calling hasNext twice with no
        // read in between skips an item.
        if (pending.size() > 0) {
            pending.dequeue();
        }
        if (pending.size() > 0) {
            return true;
        }
        while ((current != null) || (stack.size() != 0)) {
            if (current != null) {
                if (isCurrentBroken()) {
                    // A frame with a null node is pushed so that popping it queues a null item;
                    // the broken node's children are never visited.
                    stack.push(new Frame(null, childIndex));
                    current = null;
                    childIndex = 0;
                    continue;
                }

                stack.push(new Frame(current, childIndex));
                childIndex = 0;
                if (current.isAtomic() || current.getType() == 3
                        || ((current.getChildren().size() < 1))) {
                    current = null;
                } else {
                    current = (Node) current.getChildren().get_Item(0);
                }
            } else {
                Frame frame = stack.pop();
                if (frame.node == null || frame.node.isAtomic()) {
                    pending.enqueue(frame.node);
                }
                // Climbs past every frame that was its parent's last child, then moves to the next
                // sibling; when the stack empties, the walk is over.
                while ((stack.size() != 0)
                        && (frame.childIndex == stack.peek().node.getChildren().size() - 1)) {
                    frame = stack.pop();
                }
                if (stack.size() != 0) {
                    current = (Node) stack.peek().node.getChildren().get_Item(frame.childIndex + 1);
                    childIndex = frame.childIndex + 1;
                }

                if (pending.size() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public final void reset() {
        current = root;
        childIndex = 0;
        stack.clear();
        pending.clear();
    }

    public final Node getCurrent() {
        if (pending.peek() != null) {
            return (Node) pending.peek().getValue();
        }
        return null;
    }

    public final void dispose() {

    }

    public void remove() {
        throw new java.lang.UnsupportedOperationException();
    }

    public Object next() {
        return getCurrent();
    }

    private static class Frame {
        public Frame(Node node, int childIndex) {
            this.node = node;
            this.childIndex = childIndex;
        }

        public Node node;
        public int childIndex;
    }

}
