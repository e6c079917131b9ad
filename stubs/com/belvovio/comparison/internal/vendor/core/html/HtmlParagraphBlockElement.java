// Stand-in for the HTML engine's paragraph element (internal.vendor.core.html), which stands
// nowhere in the tree. An HtmlElement over a jsoup P element.
package com.belvovio.comparison.internal.vendor.core.html;

import com.belvovio.comparison.internal.html.HtmlElement;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;

public class HtmlParagraphBlockElement extends HtmlElement {

    public HtmlParagraphBlockElement(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }
}
