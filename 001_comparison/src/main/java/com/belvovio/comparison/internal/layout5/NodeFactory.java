/*
 * Produces a new ComparisonNode around the same stored element on every call; the DocumentContext
 * argument is ignored.
 */
package com.belvovio.comparison.internal.layout5;

final class NodeFactory implements ContextFactories.Factory {
    private final ComparisonElement element;

    public NodeFactory(ComparisonElement element) {
        this.element = element;
    }

    public final ComparisonNode createNode(DocumentContext context) {
        return new ComparisonNode(element);
    }

    @Override
    public Object create(DocumentContext context) {
        return createNode(context);
    }
}
