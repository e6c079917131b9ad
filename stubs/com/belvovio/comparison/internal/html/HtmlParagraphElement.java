// Stand-in for the HTML engine's the heading elements H1 to H6 (internal.html.HtmlParagraphElement); the tree's copy needs the whole
// engine core. An HtmlElement over a jsoup element.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class HtmlParagraphElement extends HtmlElement {

    public HtmlParagraphElement(Element element) {
        super(element);
    }
}
