/*
 * Matches the CSS descendant pattern (first second): the element must satisfy the second selector
 * and some ancestor element, at any depth, must satisfy the first. Type and context handling come
 * from CombiningEvaluator.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.core.lib.html.dom.Node;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class DescendantEvaluator extends CombiningEvaluator {
    public DescendantEvaluator(Selector sc1, Selector sc2) {
        super(sc1, sc2);
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(getFirst().getSelectorText(), " ", getSecond().getSelectorText());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // The element is tested first so the ancestor walk is skipped when it cannot match.
        if (!getSecond().matches(el, parentText)) {
            return false;
        }

        Selector up = getFirst();

        // walk up through the element ancestors
        for (Node parent = el.getParentNode(); parent != null && parent.getNodeType() == 1; parent = parent.getParentNode()) {
            // The nearest matching ancestor ends the search with true; ancestors are tested with
            // null text, and the walk stops at the first non-element parent.
            if (up.matches((XmlElement2) parent, null)) {
                return true;
            }
        }

        return false;
    }
}
