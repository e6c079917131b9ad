// Stand-in for the HTML engine's image element (internal.html.HtmlImageElement); the tree's copy
// needs the whole engine core. The source of a jsoup IMG element, as written.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class HtmlImageElement extends HtmlElement {

    public HtmlImageElement(Element element) {
        super(element);
    }

    public String getSrc() {
        return element().attr("src");
    }

    public void setSrc(String value) {
        setAttribute("src", value);
    }
}
