// Stand-in for the HTML engine's image element (internal.html.HtmlImageElement); the tree's copy
// needs the whole engine core (see the README). The source of a jsoup IMG element, as written.
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class HtmlImageElement extends HtmlElement {

    public HtmlImageElement(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    public String getSrc() {
        return element().attr("src");
    }

    public void setSrc(String value) {
        setAttribute("src", value);
    }
}
