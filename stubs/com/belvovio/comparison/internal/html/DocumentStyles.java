// Stand-in for the HTML engine's element base (internal.html.DocumentStyles); the tree's copy needs
// the whole engine core (see the README). An HtmlElement with the registry of the events it takes
// on (the jsoup-based engine fires none).
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventRegistry;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class DocumentStyles extends HtmlElement {

    public final EventRegistry listeners = new EventRegistry();

    public DocumentStyles(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
    }
}
