// Stand-in for the engine's composite node under its other name (CompositeNode); see CompositeNode.
// It holds the members that nodes of this package override under their obfuscated names.
package com.belvovio.comparison.internal.css;

public abstract class bh<T> extends com.belvovio.comparison.internal.core.api.words.CompositeNode<T> {
    protected bh(Document3<?> doc) {
        super(doc);
    }

    /** A copy of this node, with its children when deep. */
    Node a(boolean deep, akO context) {
        return cloneNode(deep);
    }

    /** Whether child may be inserted here. */
    boolean a(Node child) {
        return true;
    }

    /** Visits this node: the visitor's start call, the children, then its end call. */
    boolean d(cj visitor) throws Exception {
        int action = b(visitor);
        if (action == 2) {
            return false;
        }
        if (action == 0) {
            for (DocNode child : new java.util.ArrayList<>(children)) {
                if (!child.a(visitor)) {
                    return false;
                }
            }
        }
        return c(visitor) != 2;
    }
}
