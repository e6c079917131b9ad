// Stand-in for the HTML engine's the DIV element (internal.html.DivElement); the tree's copy needs the whole
// engine core. An HtmlElement over a jsoup element.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class DivElement extends HtmlElement {

    public DivElement(Element element) {
        super(element);
    }
}
