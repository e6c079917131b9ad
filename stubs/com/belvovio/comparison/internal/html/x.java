// Stand-in for the HTML engine's head element under the name the product code uses
// (internal.html.x), which stands nowhere in the tree.
package com.belvovio.comparison.internal.html;

import org.jsoup.nodes.Element;

public class x extends HtmlHeadElement {

    public x(Element element) {
        super(element);
    }
}
