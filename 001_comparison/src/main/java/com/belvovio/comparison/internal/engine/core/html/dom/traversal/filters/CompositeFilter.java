/*
 * Combines two LayoutRenderer filters into one, so a traversal can apply both at once; combine
 * avoids a wrapper when one side is null.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters;

import com.belvovio.comparison.internal.dom.Node2;

/**
 * Represents a composite filter
 */
public class CompositeFilter extends LayoutRenderer {

    private LayoutRenderer first;
    private LayoutRenderer second;

    public CompositeFilter(LayoutRenderer first, LayoutRenderer second) {
        this.first = first;
        this.second = second;
    }

    public static LayoutRenderer combine(LayoutRenderer first, LayoutRenderer second) {
        // With one null argument the other is returned unwrapped; with both null, the result is
        // null.
        if (first == null || second == null) {
            if (first != null) {
                return first;
            }
            return second;
        }
        return new CompositeFilter(first, second);
    }

    // Results: 1 = accept, 2 = reject, 3 = skip; reject wins over skip, skip over accept.
    @Override
    public short acceptNode(Node2 node) {
        // Both filters always run, with no short cut. Example: if first returns skip and second
        // returns accept, the result is 3.
        short result1 = first.acceptNode(node);
        short result2 = second.acceptNode(node);

        if (result1 == 2 || result2 == 2) {
            return 2;
        }

        if (result1 == 3 || result2 == 3) {
            return 3;
        }

        return 1;
    }
}
