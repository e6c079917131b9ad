/*
 * Implements the ":only-of-type" CSS pseudo-class. An element matches only when it has a parent
 * and neither its earlier nor its later siblings share both its namespace and local name. Element
 * type equality is decided with StringFormatter.sameText on those two strings.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;

final class OnlyOfTypePseudoClass extends PseudoClass
{
    @Override
    final boolean matches(final Element2 element, final int n) {
        final Element2 parent;
        // Parentless elements, such as the document root, never match.
        if ((parent = element.getParent()) == null) {
            return false;
        }
        // Scans backwards through the preceding siblings; any sibling with the same type rules the
        // element out.
        for (Element2 previousSibling = element.getPreviousSibling(); previousSibling != null; previousSibling = previousSibling.getPreviousSibling()) {
            if (StringFormatter.sameText(previousSibling.getNamespace(), element.getNamespace()) && StringFormatter.sameText(previousSibling.getLocalName(), element.getLocalName())) {
                return false;
            }
        }
        // Then scans forwards through the following siblings with the same test.
        for (Element2 nextSibling = element.getNextSibling(); nextSibling != null; nextSibling = nextSibling.getNextSibling()) {
            if (StringFormatter.sameText(nextSibling.getNamespace(), element.getNamespace()) && StringFormatter.sameText(nextSibling.getLocalName(), element.getLocalName())) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    final String selectorText() {
        return ":only-of-type";
    }
    
    @Override
    protected final String name() {
        return "only-of-type";
    }
}
