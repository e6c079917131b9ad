/*
 * Matches an element that has a parent element and no later sibling element; trailing text and
 * other nodes are ignored.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class LastChildPseudoClass extends PseudoClass {
    public LastChildPseudoClass() {
        super("last-child");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // No parent, or a non-element parent, means no match.
        if (element.getParentNode() == null || (element.getParentNode().getNodeType() & 0xffff) != 1)
            return false;

        Node2 current = element.getNextSibling();
        while (current != null) {
            if (current.getNodeType() == 1) {
                return false;
            }
            current = current.getNextSibling();
        }

        return true;
    }
}
