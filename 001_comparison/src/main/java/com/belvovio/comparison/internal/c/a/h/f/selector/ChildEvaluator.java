/*
 * Matches the CSS child pattern (first > second): the element must satisfy the second selector and
 * its direct parent element must satisfy the first. Unlike the sibling and descendant forms, the
 * parent is checked before the element itself.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.lang.TypeUtils;
import com.belvovio.comparison.internal.core.lib.html.engine.platform.system.StringUtils;

public class ChildEvaluator extends CombiningEvaluator {
    public ChildEvaluator(Selector sc1, Selector sc2) {
        super(sc1, sc2);
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getSelectorText() {
        return StringUtils.concat(getFirst().getSelectorText(), " > ", getSecond().getSelectorText());
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        // tryCast yields null when the parent is not an XmlElement2, which gives no match.
        XmlElement2 p = TypeUtils.tryCast(el.getParentNode(), XmlElement2.class);
        // the parent must be an element node
        if (p == null || p.getNodeType() != 1) {
            return false;
        }
        // The parent is tested with null text, while the element keeps the caller's parentText.
        return getFirst().matches(p, null) && getSecond().matches(el, parentText);
    }
}
