// Stand-in for the HTML engine's style declaration (internal.c.a.h.c.events.CssStyleDeclaration),
// which stands nowhere in the tree: the inline "style" attribute of a jsoup element, kept as given.
package com.belvovio.comparison.internal.c.a.h.c.events;

import org.jsoup.nodes.Element;

public class CssStyleDeclaration {

    private final Element element;

    public CssStyleDeclaration(Element element) {
        this.element = element;
    }

    /** The style attribute's text; empty when there is none. */
    public String getCSSText() {
        return element.attr("style");
    }

    public void setCSSText(String value) {
        element.attr("style", value == null ? "" : value);
    }
}
