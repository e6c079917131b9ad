/*
 * Matches an element exactly when getFirstChild returns null, so any child node of any kind
 * prevents a match.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;

public class EmptySelector extends PseudoClass {
    public EmptySelector() {
        super("empty");
    }

    @Override
    public boolean matches(XmlElement2 element, String pseudoID) {
        return element.getFirstChild() == null;
    }
}
