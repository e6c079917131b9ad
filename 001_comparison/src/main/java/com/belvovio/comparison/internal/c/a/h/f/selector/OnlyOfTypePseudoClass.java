/*
 * Matches an element with a parent element when no sibling on either side is an element with the
 * same qualified name.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public class OnlyOfTypePseudoClass extends PseudoClass {
    public OnlyOfTypePseudoClass() {
        super("only-of-type");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // No parent, or a non-element parent, means no match.
        if (element.getParentNode() == null || (element.getParentNode().getNodeType() & 0xffff) != 1)
            return false;

        Node2 current = element.getPreviousSibling();
        while (current != null) {
            // Only same-name elements stop the walk. For example, in p, div, span the div matches,
            // but in p, div, div neither div does.
            if (current.getNodeType() == 1 && StringUtils.equals(((XmlElement2) current).getQualifiedName(), element.getQualifiedName())) {
                return false;
            }
            current = current.getPreviousSibling();
        }

        // The same test is repeated on the following siblings; reaching the end on both sides
        // means the element is unique by name.
        current = element.getNextSibling();
        while (current != null) {
            if (current.getNodeType() == 1 && StringUtils.equals(((XmlElement2) current).getQualifiedName(), element.getQualifiedName())) {
                return false;
            }
            current = current.getNextSibling();
        }

        return true;
    }
}
