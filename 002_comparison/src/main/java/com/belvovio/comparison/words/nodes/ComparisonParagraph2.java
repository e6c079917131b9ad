/*
 * Wraps a node for comparison by passing it to the base class and keeping it typed as aM.
 */
package com.belvovio.comparison.words.nodes;

import com.belvovio.comparison.internal.fields2.aM;
import com.belvovio.comparison.words.contracts.nodes.IComparisonMarkupNode;
import com.belvovio.comparison.words.contracts.nodes.IComparisonNode;

/**
 * Wraps a document node for comparison with another document.
 */
public class ComparisonParagraph2 extends ComparisonNode implements IComparisonNode, IComparisonMarkupNode {
    /**
     * Holds the same object that was given to the base constructor.
     */
    private final aM paragraph;

    public ComparisonParagraph2(aM node) {
        super(node);
        paragraph = node;
    }
}
