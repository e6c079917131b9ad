/*
 * Matches an element with a parent element when no later sibling element has the same qualified
 * name. For example, in p, div, p, the second p matches and the first does not.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.thirdparty.html.core.impl.system.runtime.StringUtils;

public class LastOfTypePseudoClass extends PseudoClass {
    public LastOfTypePseudoClass() {
        super("last-of-type");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoElement) {
        // Root-level elements, with no element parent, are excluded, the same as in the other
        // structural pseudo-classes.
        if( element.getParentNode() == null  || (element.getParentNode().getNodeType() & 0xffff) != 1 )
            return false;

        Node2 current = element.getNextSibling();
        while (current != null) {
            if (current.getNodeType() == 1 && StringUtils.equals(((XmlElement2) current).getQualifiedName(), element.getQualifiedName())) {
                return false;
            }
            current =  current.getNextSibling();
        }

        return true;
    }
}
