/*
 * Wraps a node for comparison by passing it to the base class and keeping it typed as bM.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.fields2.bM;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonSpecialNode;

/**
 * Wraps a document node for comparison with another document.
 */
public class ComparisonRun2 extends ComparisonNode implements IComparisonNode, IComparisonSpecialNode {
    /**
     * Holds the same object that was given to the base constructor.
     */
    private final bM run;

    public ComparisonRun2(bM node) {
        super(node);
        run = node;
    }
}
