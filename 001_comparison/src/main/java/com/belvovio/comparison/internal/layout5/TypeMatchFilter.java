/*
 * Filter that casts each value to ComparisonNode and accepts it only when its type equals the
 * expectedType field, which starts at 0.
 */
package com.belvovio.comparison.internal.layout5;

class TypeMatchFilter implements Filter {
    private int expectedType;

    @Override
    public boolean accepts(Object value) {
        return matches((ComparisonNode) value);
    }

    public final boolean matches(ComparisonNode node) {
        return node.getType() == expectedType;
    }
}
