/*
 * A Filter that accepts an element node when a Guid built from the node's name equals the expected
 * Guid's value.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.system.Guid;

class TypeFilter2 implements Filter {
    private Guid expectedGuid;

    public final boolean matchesName(ElementNode elementNode) {
        return new Guid(elementNode.getName()).equals(expectedGuid.getValue());
    }

    @Override
    public boolean matches(Object item) {
        // Every item must be an ElementNode; any other type fails the cast with a
        // ClassCastException.
        return this.matchesName((ElementNode) item);
    }
}
