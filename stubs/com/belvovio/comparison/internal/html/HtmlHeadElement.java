// Stand-in for the HTML engine's the head element (internal.html.HtmlHeadElement); the tree's copy needs the whole
// engine core. An HtmlElement over a jsoup element.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class HtmlHeadElement extends HtmlElement {

    public HtmlHeadElement(Element element) {
        super(element);
    }
}
