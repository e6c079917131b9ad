/*
 * Matches an element that has a parent element and no earlier sibling element; earlier text or
 * other non-element nodes are skipped.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class FirstChildPseudoClass extends PseudoClass {
    public FirstChildPseudoClass() {
        super("first-child");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // A missing parent, or a parent that is not an element (type 1), means no match, so a
        // document's root element is never a first child.
        if (element.getParentNode() == null || (element.getParentNode().getNodeType() & 0xffff) != 1)
            return false;

        Node2 prev = element.getPreviousSibling();
        while (prev != null) {
            if (prev.getNodeType() == 1)
                return false;
            prev = prev.getPreviousSibling();
        }

        return true;
    }
}
