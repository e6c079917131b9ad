package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.evaluation.ElementEvaluator;
import com.belvovio.comparison.internal.c.a.pd.e.helpers.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.SetFontFamilyOp;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Element;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Filter that accepts a node of the element type for which the evaluator returns true.
 */
public class ParagraphNodeFilter extends SetFontFamilyOp {
    private final ElementEvaluator evaluator;

    /**
     * Creates a new paragraph node filter.
     */
    public ParagraphNodeFilter(ElementEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * Tests whether a node is rejected, accepted or shall be ignored.
     */
    public short matches(Node node) {
        Element element = CssUtils.asType(node, Element.class);

        // Non-element nodes get 3, so tree iterators still look at their children.
        if (element == null) {
            return 3;
        }

        // The evaluator is always called with null as its second argument.
        return this.evaluator.evaluate(element, null) ? (short) 1 : (short) 3;
    }
}
