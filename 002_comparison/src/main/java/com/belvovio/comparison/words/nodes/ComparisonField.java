/*
 * Wraps a node for comparison by handing it to the base class and keeping it under its own type,
 * so getFieldType can read it without a cast.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.fields2.bR;
import com.belvovio.comparison.words.contracts.nodes.IComparisonField;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

public class ComparisonField extends ComparisonNode implements IComparisonNode, IComparisonField {
    private final bR field;

    public ComparisonField(bR node) {
        super(node);
        field = node;
    }

    @Override
    public int getFieldType() {
        return Integer.valueOf(field.getFieldType());
    }
}
