package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.css.RectangleValue;
import com.belvovio.comparison.internal.c.a.pd.e.css.Selector;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.SetFontFamilyOp;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

public class StyleNodeFilter extends SetFontFamilyOp {
    private Selector selector;

    public StyleNodeFilter(String cssSelector) {
        this.selector = Selector.parse(cssSelector);
    }

    public short matches(Node node) {
        // The cast relies on the type-1 check coming first. Non-matching nodes return 3, which
        // skips the node but lets nextMatchingNode descend into its children.
        if (node.getNodeType() == 1 && ((RectangleValue)node).getSelectorMatcher().matches(this.selector)) {
            return 1;
        }

        return 3;
    }
}
