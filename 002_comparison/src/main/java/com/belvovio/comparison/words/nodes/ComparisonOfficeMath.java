/*
 * Wraps a node for comparison and carries a settable int position alongside it.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.fields2.dC;
import com.belvovio.comparison.words.contracts.nodes.IComparisonOfficeMath;

/**
 * Represents an office math node for comparison.
 */
public class ComparisonOfficeMath extends ComparisonCompositeNode implements IComparisonOfficeMath {

    private final dC officeMath;
    private int position;

    public ComparisonOfficeMath(dC node) {
        super(node);
        officeMath = node;
    }

    @Override
    public IComparisonOfficeMath deepClone() {
        // The copy wraps the same node, not a copy of it, and its position starts at 0 rather than
        // at this one's value.
        return new ComparisonOfficeMath(officeMath);
    }

    @Override
    public int getposition() {
        return position;
    }

    @Override
    public void setposition(int value) {
        position = value;
    }
}
