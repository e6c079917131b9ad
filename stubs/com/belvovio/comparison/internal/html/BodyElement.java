// Stand-in for the HTML engine's the body element (internal.html.BodyElement); the tree's copy needs the whole
// engine core. An HtmlElement over a jsoup element.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class BodyElement extends HtmlElement {

    public BodyElement(Element element) {
        super(element);
    }
}
