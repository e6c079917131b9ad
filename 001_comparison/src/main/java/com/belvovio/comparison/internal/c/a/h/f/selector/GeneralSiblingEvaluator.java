/*
 * Matches the CSS general-sibling pattern (first ~ second): the element must satisfy the second
 * selector and some earlier element sibling, not just the nearest, must satisfy the first.
 * Non-element nodes are skipped during the backward walk.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.core.lib.html.dom.Node;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class GeneralSiblingEvaluator extends PairEvaluator {
    public GeneralSiblingEvaluator(Selector sc1, Selector sc2) {
        super(sc1, sc2);
    }

    @Override
    public int getType() {
        return 13;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(getFirst().getSelectorText(), " ~ ", getSecond().getSelectorText());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // The element is tested first so the sibling walk is skipped when it cannot match.
        if (!getSecond().matches(el, parentText)) {
            return false;
        }

        for (Node previousSibling = el.getPreviousSibling(); previousSibling != null; previousSibling = previousSibling.getPreviousSibling()) {
            if (previousSibling.getNodeType() == 1) {
                // Unlike the adjacent form, a failing sibling does not stop the walk; the first
                // matching one returns true.
                if (getFirst().matches((XmlElement2) previousSibling, null)) {
                    return true;
                }
            }
        }

        return false;
    }
}
