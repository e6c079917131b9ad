/*
 * Matches a CSS adjacent-sibling pattern (first + second): an element matches when it satisfies
 * the second selector and its nearest preceding element sibling satisfies the first. Non-element
 * siblings such as text are skipped while walking backwards, and the sibling is tested with a null
 * text argument.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.core.lib.html.dom.Node;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class AdjacentSiblingEvaluator extends PairEvaluator {
    public AdjacentSiblingEvaluator(Selector sc1, Selector sc2) {
        super(sc1, sc2);
    }

    @Override
    public int getType() {
        return 12;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(getFirst().getSelectorText(), " + ", getSecond().getSelectorText());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // The element itself is tested first, so the sibling walk is skipped for elements that
        // cannot match.
        if (!getSecond().matches(el, parentText)) {
            return false;
        }

        // only the nearest preceding element sibling is checked
        for (Node previousSibling = el.getPreviousSibling(); previousSibling != null; previousSibling = previousSibling.getPreviousSibling()) {
            // Nodes whose type is not 1 (the DOM element type), such as text or comments, fall
            // through so the walk continues past them.
            if (previousSibling.getNodeType() == 1) {
                return getFirst().matches((XmlElement2) previousSibling, null);
            }
        }

        return false;
    }

    @Override
    public boolean isSiblingDependent() {
        // Only the right-hand selector decides this, and it is cast, so it must be an Evaluator.
        return ((Evaluator) getSecond()).isSiblingDependent();
    }
}
