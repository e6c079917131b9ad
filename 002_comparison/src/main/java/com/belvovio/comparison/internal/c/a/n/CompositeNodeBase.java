package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

/**
 * Represents base class for a document node that can have child nodes.
 */

public abstract class CompositeNodeBase extends Node implements ICompositeNode {
    protected CompositeNodeBase(int type) {
        super(type);
    }

    protected CompositeNodeBase(Document document, int type) {
        super(document, type);
    }

    /**
     * Returns a collection that contains all child nodes of the specified type.
     * 
     * @param type
     *            {@link Class} Type type to look for.
     * @param <T1>
     *            Type of the nodes.
     * @return Collection of child nodes of the requested type.
     */
    /*package*/ abstract <T1 extends Node> List<T1> getChildNodesInternal(Class<T1> type);

    @Override
    protected void setDocument(Document value) {
        super.setDocument(value);

        // Every descendant at every depth gets the new document, not only the direct children.
        for (Node child : this.getChildNodesInternal(Node.class)) {
            child.setDocument(value);
        }
    }
}
