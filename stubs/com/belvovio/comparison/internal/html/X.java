// Stand-in for the HTML engine's style element under the name the product code uses
// (internal.html.X), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class X extends HtmlElement {

    public X(Element element) {
        super(element);
    }
}
