/*
 * Collects a parse result for one Document2 node: the node is fixed in the constructor through a
 * private setter, subclasses read it via getNode and supply getResult.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.readers;

import com.belvovio.comparison.internal.dom.Document2;

public abstract class ResultHolder<T> {
    public abstract T getResult();

    protected ResultHolder(Document2 domNode) {
        setNode(domNode);
    }

    protected Document2 getNode() {
        return node;
    }

    private void setNode(Document2 value) {
        node = value;
    }

    private Document2 node;
}
