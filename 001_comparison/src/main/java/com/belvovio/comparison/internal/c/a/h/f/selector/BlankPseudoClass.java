/*
 * Matches an element that has no element children and whose text children are whitespace only; any
 * other child node types are ignored.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class BlankPseudoClass extends PseudoClass {
    public BlankPseudoClass() {
        super("blank");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // An element with no children falls straight through to true.
        Node2 current = element.getFirstChild();
        while (current != null) {
            if (current.getNodeType() == 1)
                return false;
            if (current.getNodeType() == 3 && !((Text2) current).isWhitespaceOnly())
                return false;
            current = current.getNextSibling();
        }

        return true;
    }
}
