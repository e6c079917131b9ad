/*
 * Matches an element with a parent element when everything after it is neither an element nor a
 * text node with non-whitespace content. Comments and other node types are ignored.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.Text2;
import com.belvovio.comparison.internal.dom.XmlElement2;

public class NoSubstantialAfterPseudoClass extends PseudoClass {

    public NoSubstantialAfterPseudoClass() {
        super("no-substantial-after");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // No parent, or a non-element parent, rules out a match before any siblings are read.
        if (element.getParentNode() == null || (element.getParentNode().getNodeType() & 0xffff) != 1)
            return false;

        Node2 current = element.getNextSibling();
        while (current != null) {
            if (current.getNodeType() == 1)
                return false;

            // Type 3 nodes are cast to Text2 for the whitespace test. For example, a trailing "  "
            // text node still allows a match, but "x" does not.
            if (current.getNodeType() == 3 && !((Text2) current).isWhitespaceOnly()) {
                return false;
            }

            current = current.getNextSibling();
        }

        return true;
    }

}
