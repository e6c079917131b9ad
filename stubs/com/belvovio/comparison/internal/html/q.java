// Stand-in for the HTML engine's element under the name the product code uses (internal.html.q),
// which stands nowhere in the tree: a jsoup element (the one being wrapped, else a new one of the
// name) with its inline style (gHA), class name (cN), cloning (tB) and outer HTML (gKB).
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclarationImpl;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.u;
import org.jsoup.nodes.Element;

public class q extends Node2 {

    public q(QualifiedName name, HtmlDocument owner) {
        super(bind(name));
    }

    protected final Element element() {
        return (Element) node;
    }

    public CssStyleDeclaration gHA() {
        return new CssStyleDeclarationImpl(element());
    }

    public void cN(String className) {
        element().attr("class", className == null ? "" : className);
    }

    public u tB(boolean deep) {
        return cloneNode(deep);
    }

    /** The element's outer HTML. */
    public String gKB() {
        return element().outerHtml();
    }
}
