/*
 * Lets a visitor walk a div and its subtree. acceptVisitor opens with visitDivision, walks the
 * children through the inherited visitChildren, then closes with endVisitDivision. Each open is
 * paired with a close around the children, and none of the presentation-rule checks of the base
 * acceptVisitor apply.
 */
package com.belvovio.comparison.internal.core.engine.pdf.html.elements;

import com.belvovio.comparison.internal.core.engine.pdf.html.api.DivElement;
import com.belvovio.comparison.internal.c.a.pd.e.html.DocumentImpl;
import com.belvovio.comparison.internal.core.engine.pdf.html.dom.ElementOwner;
import com.belvovio.comparison.internal.c.a.pd.e.tableborders.ElementVisitor;

/**
 * Div element
 */
public class HtmlDivElement extends HtmlElement implements DivElement {
    /**
     * Initializes a new instance of the HtmlDivElement class
     */
    public HtmlDivElement(ElementOwner owner, DocumentImpl ownerDoc) {
        super(owner, ownerDoc);
    }

    @Override
    public void acceptVisitor(ElementVisitor visitor) {
        visitor.visitDivision(this);
        visitChildren(visitor);
        visitor.endVisitDivision(this);
    }
}
