/*
 * Implements :root by matching an element whose parent node is its owner document, that is, the
 * document's top-level element.
 */
package com.belvovio.comparison.internal.c.a.h.f.selector;

import com.belvovio.comparison.internal.dom.XmlElement2;

public class RootEvaluator extends PseudoClass {
    public RootEvaluator() {
        super("root");
    }

    @Override
    public boolean matches(XmlElement2 el, String parentText) {
        return el.getParentNode() == el.ownerDocument;
    }
}
