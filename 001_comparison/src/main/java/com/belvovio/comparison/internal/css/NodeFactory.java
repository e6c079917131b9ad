/*
 * Pool of 13 entries, each created as an IntNode built from its slot index.
 */
package com.belvovio.comparison.internal.css;

final class NodeFactory extends ObjectPool {
    NodeFactory() {
        super(13);
    }

    @Override
    protected final Object create(int index) {
        return new IntNode(index);
    }
}
